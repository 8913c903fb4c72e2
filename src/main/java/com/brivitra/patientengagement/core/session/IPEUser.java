/*
 * The signed-in user of an organization: ids, session token and web-service URLs, and the
 * settings the user may change.
 */
package com.brivitra.patientengagement.core.session;

import android.graphics.Bitmap;

import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

public interface IPEUser extends IPEPerson {
    String getAccountId();

    String getAppID();

    String getDeviceID();

    String getIdentifier();

    String getLocaleString();

    IPEPatient getPatient();

    String getUsername();

    boolean isTimeout();

    String getToken(TokenType tokenType);

    String getWebServiceUrl(UrlType urlType);

    void setToken(String token, TokenType tokenType);

    void updateNickname(String nickname);

    void updatePhoto(Bitmap photo);

    void updateColorIndex(int colorIndex);

    boolean hasSecurityPoint(String securityPoint);
}
