package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' FusedLocationProviderApi. It hands on to the platform
 * LocationManager of the client's context: the last location is the newest last known fix of the
 * enabled gps and network providers, and updates come from the network provider, plus gps when the
 * request asks for high accuracy, delivered on the main looper.
 */
public class FusedLocationProviderApi {

    private final Map<LocationListener, List<android.location.LocationListener>> listeners =
            new HashMap<LocationListener, List<android.location.LocationListener>>();

    public Location getLastLocation(GoogleApiClient client) {
        return lastKnownLocation(client.getContext());
    }

    /** A listener already registered has its request replaced. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        List<String> providers = new ArrayList<String>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        List<android.location.LocationListener> platformListeners = new ArrayList<android.location.LocationListener>();
        LocationManager locationManager = locationManager(client.getContext());
        // One platform listener per provider, as the platform keeps one provider per listener.
        for (String provider : providers) {
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            locationManager.requestLocationUpdates(provider, request.interval, 0f, platformListener, Looper.getMainLooper());
            platformListeners.add(platformListener);
        }
        listeners.put(listener, platformListeners);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        List<android.location.LocationListener> platformListeners = listeners.remove(listener);
        if (platformListeners != null) {
            for (android.location.LocationListener platformListener : platformListeners) {
                locationManager(client.getContext()).removeUpdates(platformListener);
            }
        }
    }

    static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of the enabled gps and network providers, or null. */
    static Location lastKnownLocation(Context context) {
        LocationManager locationManager = locationManager(context);
        Location newest = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        }
        return newest;
    }
}
