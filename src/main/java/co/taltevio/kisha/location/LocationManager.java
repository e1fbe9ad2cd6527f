/*
 * Contract for the app's location services: setup that reports readiness asynchronously, one-off
 * location fixes, and registering or removing geofences with the outcome reported through a
 * success or failure callback.
 */
package co.taltevio.kisha.location;

import android.app.PendingIntent;
import android.location.Location;

import co.taltevio.kisha.models.SafeLocation;

import java.util.List;

public interface LocationManager {

    /*
     * Location manager interfaces
     */

    public interface InitializationCallback {
        public void onInitialized();

        /**
         * Passes the connection error code, whether the user can resolve the failure, and the
         * intent that starts that resolution.
         */
        public void onInitializationFailed(int errorCode, boolean hasResolution, PendingIntent resolutionIntent);
    }

    public interface GeofenceChangeCallback {
        public void onSuccess();

        public void onFailure();
    }

    public interface TrackLocationCallback {
        public void onTrackedLocation(Location location);
    }

    public interface LocationCallback {
        public void onLocationReceived(Location location);
    }

    /*
     * Initialization
     */

    public void initialize(InitializationCallback callback);

    public boolean isConnected();

    public boolean isLocationEnabled();


    /*
    * User location handling
    */

    public Location getLastLocation();

    /**
     * Delivers a single location to the callback rather than a stream of updates.
     */
    public void requestLocation(LocationCallback callback);

    /**
     * The priority is a LocationRequest priority constant; the shown implementation's
     * requestLocation passes the high-accuracy one.
     */
    public void requestLocationWithPriority(LocationCallback callback, int priority);

    public void stopLocationUpdates();


    /*
    * Geofence
    */

    public void addGeofence(String geofenceIdTag, Location geofenceLocation, PendingIntent callbackIntent, GeofenceChangeCallback changeCallback);

    public void addGeofences(List<SafeLocation> safeLocations, PendingIntent callbackIntent, GeofenceChangeCallback changeCallback);

    public void removeGeofence(String geofenceIdTag, GeofenceChangeCallback changeCallback);

    /**
     * Removes every geofence registered with the given intent, not just one.
     */
    public void removeGeofences(PendingIntent callbackIntent, GeofenceChangeCallback changeCallback);

}
