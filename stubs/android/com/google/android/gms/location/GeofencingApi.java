package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' GeofencingApi. It keeps the fences added, each with its
 * PendingIntent, and listens to the platform gps and network providers of the client's context.
 * On each location (and on adding, from the last known one) it works out for every fence whether
 * the device is inside (Location.distanceBetween against the radius). A change to a transition the
 * fence asks for sends its PendingIntent, filled in with the transition and the ids of the fences
 * that made it, which GeofencingEvent.fromIntent reads back. A new fence's first state is reported
 * only when the request's initial trigger asks for it. Calls finish at once with success.
 */
public class GeofencingApi {

    private final List<Fence> fences = new ArrayList<Fence>();
    private final List<android.location.LocationListener> platformListeners = new ArrayList<android.location.LocationListener>();
    private Context context;
    private LocationManager locationManager;

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        List<String> requestIds = new ArrayList<String>();
        for (Geofence geofence : request.geofences) {
            requestIds.add(geofence.getRequestId());
        }
        // A fence added under a request id already in use replaces the older one.
        removeGeofences(client, requestIds);
        attach(client.getContext());
        for (Geofence geofence : request.geofences) {
            fences.add(new Fence(geofence, pendingIntent, request.initialTrigger));
        }
        Location lastLocation = FusedLocationProviderApi.lastKnownLocation(context);
        if (lastLocation != null) {
            onLocation(lastLocation);
        }
        return new PendingResult<Status>(Status.SUCCESS);
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
        Iterator<Fence> iterator = fences.iterator();
        while (iterator.hasNext()) {
            if (requestIds.contains(iterator.next().geofence.getRequestId())) {
                iterator.remove();
            }
        }
        stopUpdatesIfEmpty();
        return new PendingResult<Status>(Status.SUCCESS);
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        Iterator<Fence> iterator = fences.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().pendingIntent.equals(pendingIntent)) {
                iterator.remove();
            }
        }
        stopUpdatesIfEmpty();
        return new PendingResult<Status>(Status.SUCCESS);
    }

    /**
     * Another application context means a new run of the app (as in a new test), whose fences are
     * gone. Platform updates are requested while fences are kept.
     */
    private void attach(Context clientContext) {
        if (clientContext != context) {
            fences.clear();
            platformListeners.clear();
            context = clientContext;
            locationManager = FusedLocationProviderApi.locationManager(context);
        }
        if (!platformListeners.isEmpty()) {
            return;
        }
        // One platform listener per provider, as the platform keeps one provider per listener.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onLocation(location);
                }
            };
            locationManager.requestLocationUpdates(provider, 0L, 0f, platformListener, Looper.getMainLooper());
            platformListeners.add(platformListener);
        }
    }

    private void stopUpdatesIfEmpty() {
        if (fences.isEmpty()) {
            for (android.location.LocationListener platformListener : platformListeners) {
                locationManager.removeUpdates(platformListener);
            }
            platformListeners.clear();
        }
    }

    /** Sends one intent per PendingIntent and transition, naming the fences that made it. */
    private void onLocation(Location location) {
        Map<PendingIntent, ArrayList<String>> entered = new LinkedHashMap<PendingIntent, ArrayList<String>>();
        Map<PendingIntent, ArrayList<String>> exited = new LinkedHashMap<PendingIntent, ArrayList<String>>();
        for (Fence fence : fences) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    fence.geofence.latitude, fence.geofence.longitude, distance);
            boolean inside = distance[0] <= fence.geofence.radius;
            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            int reported = fence.inside == null ? fence.initialTrigger : fence.geofence.transitionTypes;
            if ((fence.inside == null || fence.inside != inside) && (reported & transition) != 0) {
                Map<PendingIntent, ArrayList<String>> changes = inside ? entered : exited;
                if (!changes.containsKey(fence.pendingIntent)) {
                    changes.put(fence.pendingIntent, new ArrayList<String>());
                }
                changes.get(fence.pendingIntent).add(fence.geofence.getRequestId());
            }
            fence.inside = inside;
        }
        send(entered, Geofence.GEOFENCE_TRANSITION_ENTER);
        send(exited, Geofence.GEOFENCE_TRANSITION_EXIT);
    }

    private void send(Map<PendingIntent, ArrayList<String>> changes, int transition) {
        for (Map.Entry<PendingIntent, ArrayList<String>> change : changes.entrySet()) {
            Intent fillIn = new Intent();
            fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
            fillIn.putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, change.getValue());
            try {
                change.getKey().send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                Log.w("GeofencingApi", "Geofence intent canceled", e);
            }
        }
    }

    /** A fence kept with its PendingIntent; inside is null until the first location. */
    private static final class Fence {

        final Geofence geofence;
        final PendingIntent pendingIntent;
        final int initialTrigger;
        Boolean inside;

        Fence(Geofence geofence, PendingIntent pendingIntent, int initialTrigger) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.initialTrigger = initialTrigger;
        }
    }
}
