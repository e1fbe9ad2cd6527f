/*
 * Turns Play Services geofence transition broadcasts into KishaService intents, and only while a
 * session is logged in. Errored events and transition types other than enter and exit are logged
 * and dropped. An enter or exit may start the service twice. First it sends a boost radius action
 * when KishaUtils.hasBoostRadius matches the event. Then it sends a safe location action carrying
 * the SafeLocation objects that match the triggering geofences.
 */
package co.taltevio.kisha.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.service.KishaService;
import co.taltevio.kisha.utils.KishaUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;

import timber.log.Timber;

public class GeofenceEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // With no logged-in user there are no saved locations to resolve, so the event is dropped
        // before it is parsed.
        if (!Core.getInstance().getSessionManager().isLoggedIn()) {
            return;
        }
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event.hasError()) {
            Timber.d("Geofence error.");
            return;
        }
        switch (event.getGeofenceTransition()) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                Timber.d("Enter geofence");
                handleEnterEvent(context, event);
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                Timber.d("Exit geofence");
                handleExitEvent(context, event);
                break;
            default:
                Timber.d("Unknown geofence event.");
        }
    }

    /**
     * The boost radius intent is sent before the safe location intent, and the safe location
     * intent is always sent, even with an empty list; KishaService reads an empty list as a cue to
     * recompute safe locations from the last known position.
     */
    private void handleEnterEvent(Context context, GeofencingEvent event) {
        if (KishaUtils.hasBoostRadius(event)) {
            Timber.d("Boost radius enter event");
            Intent i = new Intent(context, KishaService.class);
            i.setAction(KishaService.ACTION_ENTER_BOOST_RADIUS);
            context.startService(i);
        }

        Timber.d("Safe location enter event. Geofences: " + event.getTriggeringGeofences().size());

        // An ArrayList is used because KishaService reads the extra back as a Serializable and
        // casts it to ArrayList. Geofences with no matching saved SafeLocation, such as the boost
        // radius one, are skipped, so the list can be empty.
        ArrayList<SafeLocation> safeLocations = new ArrayList<>();
        for (Geofence geofence : event.getTriggeringGeofences()) {
            SafeLocation safeLocation = KishaUtils.findSafeLocation(geofence);
            if (safeLocation != null) {
                Timber.d("Adding safe location: " + safeLocation.getName());
                safeLocations.add(safeLocation);
            }
        }

        Intent i = new Intent(context, KishaService.class);
        i.setAction(KishaService.ACTION_ENTER_SAFE_LOCATION);
        i.putExtra(KishaService.EXTRA_SAFE_LOCATION, safeLocations);
        context.startService(i);

    }

    /**
     * Mirrors handleEnterEvent with the exit actions. If the only triggering geofence is the boost
     * radius, KishaService gets both an exit boost radius intent and an empty exit safe location
     * list.
     */
    private void handleExitEvent(Context context, GeofencingEvent event) {

        if (KishaUtils.hasBoostRadius(event)) {
            Timber.d("Boost radius exit event");
            Intent i = new Intent(context, KishaService.class);
            i.setAction(KishaService.ACTION_EXIT_BOOST_RADIUS);
            context.startService(i);
        }

        Timber.d("Safe location exit event. Geofences: " + event.getTriggeringGeofences().size());

        ArrayList<SafeLocation> safeLocations = new ArrayList<>();
        for (Geofence geofence : event.getTriggeringGeofences()) {
            SafeLocation safeLocation = KishaUtils.findSafeLocation(geofence);
            Timber.d("checking geofence: " + geofence.getRequestId());
            if (safeLocation != null) {
                Timber.d("Removing safe location: " + safeLocation.getName());
                safeLocations.add(safeLocation);
            }
        }

        Intent i = new Intent(context, KishaService.class);
        i.setAction(KishaService.ACTION_EXIT_SAFE_LOCATION);
        i.putExtra(KishaService.EXTRA_SAFE_LOCATION, safeLocations);
        context.startService(i);
    }

}
