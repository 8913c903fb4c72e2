/*
 * Keeps the family member registration session. Java, because FamilyAccessInMemoryStorage
 * overrides the getter as a function while FamilyAccessRepositoryImpl reads it as a property.
 */
package com.fenbevik.flagship.feature.familyaccess.storage;

import com.fenbevik.flagship.feature.familyaccess.api.model.FamilyMemberRegistrationSession;

import io.reactivex.Completable;

public interface FamilyAccessStorage {

    void storeFamilyAccessVerification(FamilyMemberRegistrationSession familyMemberRegistrationSession);

    FamilyMemberRegistrationSession getFamilyAccessVerificationSession();

    Completable clearFamilyAccessSession();
}
