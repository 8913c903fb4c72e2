package epic.mychart.android.library.prelogin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;

/**
 * Represents the different error scenarios of a SAML Authentication flow.
 *
 */
public enum SamlError {
    /**
     * An empty message makes getErrorMessageWithCode return an empty string, so success shows no
     * code.
     */
    SUCCESS(0) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return "";
        }
    },
    /**
     * Constants without a body use the default message from the base getErrorMessage.
     */
    PENDING(1),
    INVALID_CONFIGURATION(2) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            // With a blank organization name the generic wording is used instead of formatting an
            // empty name into the text.
            if (StringUtils.isNullOrWhiteSpace(organizationName)) {
                return context.getString(R.string.wp_login_saml_error_default_generic_identity_system);
            }
            return context.getString(R.string.wp_login_saml_error_default_identity_system, organizationName);
        }
    },
    CONFIGURATION_ABSENT(3),
    INVALID_CREDENTIAL(4) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            if (StringUtils.isNullOrWhiteSpace(organizationName)) {
                return context.getString(R.string.wp_login_saml_error_default_generic_identity_system);
            }
            return context.getString(R.string.wp_login_saml_error_default_identity_system, organizationName);
        }
    },
    SESSION_EXPIRED(5) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_prelogin_saml_error_session_expire);
        }
    },
    REPLAY_ATTACK(6) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            if (StringUtils.isNullOrWhiteSpace(organizationName)) {
                return context.getString(R.string.wp_login_saml_error_replay_attack_generic_identity_system);
            }
            return context.getString(R.string.wp_login_saml_error_replay_attack_identity_system, organizationName);
        }
    },
    UNKNOWN_ERROR(7) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            if (StringUtils.isNullOrWhiteSpace(organizationName)) {
                return context.getString(R.string.wp_login_saml_error_default_generic_identity_system);
            }
            return context.getString(R.string.wp_login_saml_error_default_identity_system, organizationName);
        }
    },
    NO_PATIENT_ACCOUNT(8) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_prelogin_saml_error_no_account);
        }
    },
    NO_MYCHART_ACCOUNT(9) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_prelogin_saml_error_no_account);
        }
    },
    NO_LOGIN_TOKEN(10),
    INVALID_IDP(11),
    PATIENT_ON_OTHER_DEPLOYMENT(12),
    DB_IN_SRO(13) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_prelogin_saml_error_readonly);
        }
    },
    LOGIN_FAILURE(14) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_prelogin_saml_error_login_failure);
        }
    },
    PASSWORD_EXPIRED(15),
    LOGIN_INACTIVE(16) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_prelogin_saml_error_login_inactive);
        }
    },
    LOGIN_DELETED(17) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_login_alert_login_deleted_error);
        }
    },
    LOGIN_EXPIRED(18) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_login_alert_login_expired_error);
        }
    },
    UNAUTHORIZED_WEB_SITE(19) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_prelogin_saml_error_unauthorized_website);
        }
    },
    NON_HOME_ACCESS(20) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_prelogin_saml_error_non_home_access);
        }
    },
    REHOME_OR_MERGE_IN_PROGRESS(21) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_prelogin_saml_error_rehome_or_merge_in_progress);
        }
    },
    REMOTELY_AUTHORIZED(22),
    REMOTE_AUTHORIZATION_FAILED(23) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_prelogin_saml_error_remote_authorization_failed);
        }
    },
    PROXY_ACCOUNT_ONLY(24) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_login_alert_proxy_account_only_error);
        }
    },
    MAXIMUM_ATTEMPTS_EXCEEDED(25) {
        @NonNull
        @Override
        public String getErrorMessage(Context context, String organizationName) {
            return context.getString(R.string.wp_login_alert_maximum_attampts_exceeded_error);
        }
    },
    /**
     * Each value must be unique: toSamlError returns the first constant whose value matches.
     */
    SAME_DEPLOYMENT_PROXY_LOGIN(26);

    // The value representing the SamlError
    private final int value;

    /**
     * @return the int value of the SamlError.
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns the error message for the {@link SamlError}
     *
     * @param context The application context required to retrieve the string resources
     * @param organizationName The name of the organization that the SAML error is generated from
     *
     * @return Returns the appropriate string message for the given SAML error
     */
    @NonNull
    public String getErrorMessage(Context context, String organizationName) {
        return context.getString(R.string.wp_prelogin_saml_error_default);
    }

    /**
     * Returns the error message formatted together with the error's value, or an empty string if there is no message
     *
     * @param context The application context required to retrieve the string resources
     * @param organizationName The name of the organization that the SAML error is generated from
     *
     * @return Returns the appropriate string message for the given SAML error
     */
    @NonNull
    public String getErrorMessageWithCode(Context context, String organizationName) {
        String errorMsgWoCode = getErrorMessage(context, organizationName);
        // A blank message yields "" rather than a code with no text; otherwise the message and the
        // numeric value are formatted into one string.
        return StringUtils.isNullOrWhiteSpace(errorMsgWoCode)
                ? "" : String.format(context.getString(R.string.wp_prelogin_saml_error_code), errorMsgWoCode, value);
    }

    /**
     * Finds the {@link SamlError} with the given value
     * @param samlError The int value of the SamlError
     * @return Returns the matching SamlError, or UNKNOWN_ERROR if none matches
     */
    public static SamlError toSamlError(final int samlError) {
        for (SamlError error : SamlError.values()) {
            if (error.getValue() == samlError) {
                return error;
            }
        }
        // Any unmatched value, negative or unknown, maps to UNKNOWN_ERROR rather than null.
        return UNKNOWN_ERROR;
    }

    SamlError(final int value) {
        this.value = value;
    }
}
