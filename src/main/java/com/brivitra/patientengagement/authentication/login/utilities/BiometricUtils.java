/*
 * The device's biometric prompt (androidx.biometric) for passcode-free login.
 */
package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BiometricUtils {
    /**
     * A single rejected attempt calls none of these, because onAuthenticationFailed is not
     * overridden.
     */
    public interface IOnBiometricLogin {
        void onSuccess();

        void onCancel();

        void onMaxAttempts();
    }

    /**
     * Counts only BIOMETRIC_WEAK or stronger; any other status, such as no hardware or nothing
     * enrolled, gives false.
     */
    public static boolean isBiometricAvailable(Context context) {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * One overload takes a fragment and the other an activity, because BiometricPrompt is built
     * from either; both run their callbacks on the main executor.
     */
    public static void showBiometricPrompt(Fragment fragment, String title, IOnBiometricLogin listener) {
        new BiometricPrompt(fragment, ContextCompat.getMainExecutor(fragment.requireContext()), callback(listener)).authenticate(info(title));
    }

    public static void showBiometricPrompt(FragmentActivity activity, String title, IOnBiometricLogin listener) {
        new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback(listener)).authenticate(info(title));
    }

    private static BiometricPrompt.PromptInfo info(String title) {
        // Biometric-only prompts need a negative button. Tapping it arrives as an authentication
        // error, so it reaches onCancel.
        return new BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText("Cancel").build();
    }

    private static BiometricPrompt.AuthenticationCallback callback(final IOnBiometricLogin listener) {
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                listener.onSuccess();
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // Temporary and permanent lockout both map to onMaxAttempts; every other error,
                // including the user cancelling, maps to onCancel.
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                    listener.onMaxAttempts();
                } else {
                    listener.onCancel();
                }
            }
        };
    }
}
