/*
 * Declares session-based verification steps. A caller gets an AccountVerificationSession, either
 * asynchronously from getAccountVerificationSession or directly from
 * initAccountVerificationSession, and passes it into each later step. verifyAccount yields an
 * IdentityVerification, while the phone-number and validation steps only report completion or an
 * error.
 */
package com.fenbevik.flagship.feature.verification.account.io;

import com.fenbevik.flagship.coreverification.model.AccountVerificationSession;
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber;
import com.fenbevik.flagship.coreverification.model.IdentityVerification;
import com.fenbevik.flagship.coreverification.model.VerificationType;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;

public interface AccountVerificationRepository {

  Single<AccountVerificationSession> getAccountVerificationSession();

  /**
   * Returns the session directly, not through a Single, and is built from the chosen
   * VerificationType.
   */
  AccountVerificationSession initAccountVerificationSession(VerificationType verificationType);

  /**
   * The argument order is phoneNumber then zipCode; both are Strings, so a swap would still compile.
   */
  Single<IdentityVerification> verifyAccount(AccountVerificationSession accountVerificationSession,
                                             String firstName, String lastName, Date dateOfBirth,
                                             String phoneNumber, String zipCode);

  Completable startPhoneNumberVerification(AccountVerificationSession accountVerificationSession,
                                           IdentityPhoneNumber identityPhoneNumber, Boolean isTextMessage);

  /**
   * Follows startPhoneNumberVerification for the same session and takes the code as a plain
   * String.
   */
  Completable sendPhoneNumberVerificationCode(AccountVerificationSession accountVerificationSession,
                                              String code);

  /**
   * Takes only the session, so it depends on the earlier steps having been run on that session.
   */
  Completable validateIdentityVerification(AccountVerificationSession accountVerificationSession);

}
