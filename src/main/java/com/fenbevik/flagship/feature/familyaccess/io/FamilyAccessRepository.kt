/*
 * The family-access repository that view models and the DI definitions take. Its implementation
 * (FamilyAccessRepositoryImpl) is still in pending/, so it declares no members yet.
 */
package com.fenbevik.flagship.feature.familyaccess.io

interface FamilyAccessRepository
