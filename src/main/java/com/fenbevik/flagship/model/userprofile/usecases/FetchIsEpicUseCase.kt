/*
 * Tells whether the user is a MyChart (Epic) user.
 */
package com.fenbevik.flagship.model.userprofile.usecases

interface FetchIsEpicUseCase
