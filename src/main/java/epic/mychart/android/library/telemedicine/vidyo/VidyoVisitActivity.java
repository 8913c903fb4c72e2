/*
 * Reports video visits as unavailable through this activity: isAvailable returns false,
 * createIntent returns null whatever its arguments, and an instance started anyway closes itself
 * right after creation.
 */
package epic.mychart.android.library.telemedicine.vidyo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.telemedicine.InitVideoResponse;

public class VidyoVisitActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public static boolean isAvailable() {
        return false;
    }

    /**
     * Callers always get null here, so a launch has to check the result or isAvailable first.
     */
    @Nullable
    public static Intent createIntent(@NonNull Context context, @NonNull Appointment appointment, @NonNull InitVideoResponse initVideoResponse) {
        return null;
    }
}
