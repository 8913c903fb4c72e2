/*
 * One-off device location (the platform's last known location from the location manager).
 */
package epic.mychart.android.library.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Answers a location request at once with the newest last-known fix among the enabled providers,
 * without asking for a fresh fix.
 */
public class LocationService {
    private final LocationManager locationManager;

    private LocationService(Context context) {
        // The manager is taken from the application context, not from the context passed in.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationService getInstance(Context context) {
        // Each call builds a new instance; none is cached.
        return new LocationService(context);
    }

    /** Gives the last known location, or a timeout when there is none. */
    @SuppressLint("MissingPermission")
    public void requestLocation(LocationHelper.LocationListener listener) {
        // The caller must already hold location permission, or getLastKnownLocation throws
        // SecurityException.
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Providers with no fix are skipped, and a later fix time replaces the current best.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // Exactly one callback runs, before this method returns.
        if (best != null) {
            listener.onLocationReceived(best);
        } else {
            listener.onLocationTimeout();
        }
    }
}
