/*
 * Implements the location contract on a Play services GoogleApiClient, using the fused location
 * and geofencing APIs. The other calls only act after initialize has connected the client: each
 * checks isConnected first and otherwise returns with no result and no callback. Callers that call
 * initialize while a connection is in progress wait in pendingCallbacks, and all of them are told
 * at once when it connects or fails. Location fixes come from the cached last location when there
 * is one, else from a single update request, and geofence operations report their Status to an
 * optional GeofenceChangeCallback.
 */
package co.taltevio.kisha.location.impl;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.location.LocationManager;
import co.taltevio.kisha.models.SafeLocation;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class GoogleServicesLocationManager implements LocationManager, LocationListener {

    /**
     * Created by initialize, and replaced there when the existing client is neither connected nor
     * connecting.
     */
    private GoogleApiClient apiClient;
    /**
     * Callers waiting on the current connection attempt; onConnected and onConnectionFailed each
     * drain and then clear it, so each caller is notified once.
     */
    private ArrayList<LocationManager.InitializationCallback> pendingCallbacks = new ArrayList<InitializationCallback>();
    private TrackLocationCallback trackCallback;

    public void initialize(final InitializationCallback callback) {
        // Three cases: an already connected client answers at once, a connect in progress just
        // queues the caller, and a missing or disconnected client falls through to building a new
        // one.
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                Timber.d("google api client initialized");
                callback.onInitialized();
                return;
            } else if (apiClient.isConnecting()) {
                Timber.d("google api client initializing");
                pendingCallbacks.add(callback);
                return;
            }
        }
        // Queued before connect so this caller is included when the connection callbacks drain the
        // list.
        pendingCallbacks.add(callback);
        apiClient = new GoogleApiClient.Builder(KishaApplication.getInstance())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Timber.d("Google api client onConnected");
                        for (InitializationCallback initializationCallback : pendingCallbacks) {
                            initializationCallback.onInitialized();
                        }
                        // Clearing after the loop keeps a later connection from notifying these
                        // callers again.
                        pendingCallbacks.clear();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        // Only logs; no queued or earlier caller is told about a suspension.
                        Timber.w("Google API client onConnectionSuspended()");
                        KishaApplication.logToCrashlytics("Google API client onConnectionSuspended()");
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Timber.w("Google API client onConncetionFailed()");
                        Timber.w("Has resolution: " + connectionResult.hasResolution());
                        Timber.w("Code: " + connectionResult.getErrorCode());
                        KishaApplication.logToCrashlytics("Google API client onConncetionFailed()");

                        // Every waiting caller gets the same error code, resolution flag and
                        // resolution intent; the intent is null when there is no resolution.
                        for (InitializationCallback initializationCallback : pendingCallbacks) {
                            initializationCallback.onInitializationFailed(connectionResult.getErrorCode(), connectionResult.hasResolution(), connectionResult.getResolution());
                        }

                        pendingCallbacks.clear();
                    }
                })
                .addApi(LocationServices.API)
                .build();

        Timber.d("google api client conneect");
        // connect is asynchronous; the outcome arrives later through one of the listeners
        // registered above.
        apiClient.connect();
    }

    public boolean isConnected() {
        return (apiClient != null && apiClient.isConnected());
    }

    public boolean isLocationEnabled() {
        // Starts at OFF so a missing setting reads as disabled.
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        String locationProviders;

        // From KitKat on the single LOCATION_MODE setting is read; older releases only expose the
        // allowed-providers string, which is empty when every provider is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(KishaApplication.getInstance().getContentResolver(),Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                Timber.w("No location settings found.");
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(KishaApplication.getInstance().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public Location getLastLocation() {
        // Null both when not connected and when the fused provider has no cached fix.
        return (!isConnected()) ? null : LocationServices.FusedLocationApi.getLastLocation(apiClient);
    }

    public void requestLocation(LocationCallback callback) {
        // Defaults to the high-accuracy priority.
        requestLocationWithPriority(callback, LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void requestLocationWithPriority(final LocationCallback callback, int priority) {
        // When not connected the callback is never called.
        if (isConnected()) {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            // A cached fix is returned at once; a live update is only requested when there is
            // none.
            if (lastLocation == null) {
                // Asks for updates every 5000 ms at the given priority, but the listener below
                // unregisters itself after the first fix, so the callback fires once.
                LocationRequest locationRequest = LocationRequest.create().setPriority(priority)
                        .setInterval(5000L);
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        Timber.d("Location manager onLocationChange: " + location);
                        callback.onLocationReceived(location);
                        // Removing this anonymous listener, not the manager, is what ends the
                        // one-shot request.
                        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                    }
                });
            } else {
                callback.onLocationReceived(lastLocation);
            }
        }
    }

    public void stopLocationUpdates() {
        if (isConnected()) {
            // Unregisters the manager's own LocationListener, the one whose updates go to
            // onLocationChanged below.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are forwarded only while a track callback is set; otherwise they are dropped.
        if (trackCallback != null) {
            trackCallback.onTrackedLocation(location);
        }
    }

    public void addGeofence(String geofenceIdTag, Location geofenceLocation, PendingIntent callbackIntent, final GeofenceChangeCallback changeCallback) {
        // With no connection, an empty tag or a null location nothing is registered and
        // changeCallback is never called.
        if (isConnected() && !TextUtils.isEmpty(geofenceIdTag) && geofenceLocation != null) {
            GeofencingRequest.Builder requestBuilder = new GeofencingRequest.Builder();
            // One circular fence of 50 m radius around the location, reporting both entry and
            // exit, kept until removed.
            requestBuilder.addGeofence(new Geofence.Builder()
                    .setRequestId(geofenceIdTag)
                    .setCircularRegion(geofenceLocation.getLatitude(), geofenceLocation.getLongitude(), 50.0f)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .build());
            // INITIAL_TRIGGER_ENTER makes the platform report an enter transition right away if
            // the device is already inside when the fence is added.
            requestBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
            // Transitions are delivered through callbackIntent; the Status here only says whether
            // the registration itself worked.
            PendingResult<Status> geofenceResult = LocationServices.GeofencingApi.addGeofences(apiClient, requestBuilder.build(), callbackIntent);
            geofenceResult.setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    // changeCallback may be null, in which case the result is ignored.
                    if (changeCallback != null) {
                        if (status.isSuccess()) {
                            Timber.d("addGeofence success");
                            changeCallback.onSuccess();
                        } else {
                            Timber.d("addGeofence fail");
                            changeCallback.onFailure();
                        }
                    }
                }
            });
        }
    }

    public void addGeofences(List<SafeLocation> safeLocationList, PendingIntent callbackIntent, final GeofenceChangeCallback changeCallback) {
        // An empty list returns without calling changeCallback; the list must not be null because
        // size() is called on it.
        if (isConnected() && safeLocationList.size() != 0) {
            GeofencingRequest.Builder requestBuilder = new GeofencingRequest.Builder();
            // Each location becomes a fence whose request id is its name, with the same 50 m
            // radius and transitions as addGeofence; isEnabled is not consulted.
            for (SafeLocation safeLocation : safeLocationList) {
                requestBuilder.addGeofence(new Geofence.Builder()
                        .setRequestId(safeLocation.getName())
                        .setCircularRegion(safeLocation.getLatitude(), safeLocation.getLongitude(), 50.0f)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .build());
            }
            requestBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
            // All fences go in one request, so a single Status covers the whole batch.
            PendingResult<Status> geofenceResult = LocationServices.GeofencingApi.addGeofences(apiClient, requestBuilder.build(), callbackIntent);
            geofenceResult.setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    if (changeCallback != null) {
                        if (status.isSuccess()) {
                            changeCallback.onSuccess();
                        } else {
                            changeCallback.onFailure();
                        }
                    }
                }
            });
        }
    }

    public void removeGeofence(String geofenceIdTag, final GeofenceChangeCallback changeCallback) {
        if (isConnected()) {
            // Removes by request id, so the tag must match the id given to addGeofence or the
            // location name used by addGeofences.
            PendingResult<Status> geofenceResult = LocationServices.GeofencingApi.removeGeofences(apiClient,Arrays.asList(geofenceIdTag));
            geofenceResult.setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    if (changeCallback != null) {
                        if (status.isSuccess()) {
                            changeCallback.onSuccess();
                        } else {
                            changeCallback.onFailure();
                        }
                    }
                }
            });
        }
    }

    public void removeGeofences(PendingIntent callbackIntent, final GeofenceChangeCallback changeCallback) {
        if (isConnected()) {
            // Removes every fence registered with this PendingIntent, whatever its id.
            PendingResult<Status> geofenceResult = LocationServices.GeofencingApi.removeGeofences(apiClient, callbackIntent);
            geofenceResult.setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    if (changeCallback != null) {
                        if (status.isSuccess()) {
                            changeCallback.onSuccess();
                        } else {
                            changeCallback.onFailure();
                        }
                    }
                }
            });
        }
    }

}
