/*
 * The answer to a location request.
 */
package epic.mychart.android.library.location;

import android.location.Location;

import com.google.android.gms.common.api.ResolvableApiException;

/**
 * Callbacks for a location request: a location, a timeout, or a Play services settings problem
 * that needs resolving or that the user declined.
 */
public class LocationHelper {
    public interface LocationListener {
        void onLocationReceived(Location location);

        void onLocationTimeout();

        void onResolutionRequired(ResolvableApiException e);

        void onResolutionDenied();
    }
}
