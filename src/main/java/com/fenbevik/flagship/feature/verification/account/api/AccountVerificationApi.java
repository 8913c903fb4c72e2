/*
 * Declares the remote account verification calls using RxJava types. verifyAccount emits an
 * IdentityVerification, and the three later calls take that result as input and only signal
 * completion or an error.
 */
package com.fenbevik.flagship.feature.verification.account.api;

import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber;
import com.fenbevik.flagship.coreverification.model.IdentityVerification;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;

public interface AccountVerificationApi {

  /**
   * Emits a single IdentityVerification or an error; sessionId is the last String, after
   * phoneNumber, and a swap would still compile.
   */
  Single<IdentityVerification> verifyAccount(String phrId, String firstName,
                                             String lastName, Date dateOfBirth, String phoneNumber, String sessionId);

  /**
   * isTextMessage is a boxed Boolean, so null is a possible value here.
   */
  Completable startPhoneNumberVerification(IdentityVerification identityVerification,
                                           IdentityPhoneNumber verifiedPhoneNumber, Boolean isTextMessage);

  Completable finishPhoneNumberVerification(IdentityVerification identityVerification,
                                            String code);

  /**
   * Completes without a value, so callers only learn success or failure.
   */
  Completable validateIdentityVerification(IdentityVerification identityVerification);
}
