/*
 * Checks the logged-in user's saved safe locations, read from the storage manager, against a
 * location or a geofence event. It also builds the geofence broadcast PendingIntent, gets the push
 * registration id from the cache or the notification service, hashes a Facebook user, parses a
 * rain percentage and logs out. The safe-location lookups read the email from the session's login
 * data, so they need a logged-in session.
 */
package co.taltevio.kisha.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.messageing.NotificationService;
import co.taltevio.kisha.models.FacebookUserInfo;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.models.WeatherReport;
import co.taltevio.kisha.service.KishaService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class KishaUtils {

    /**
     * Lowercase hex digits indexed by a 4-bit value, used by toHexString.
     */
    protected static final char[] hexDigits = "0123456789abcdef".toCharArray();

    private KishaUtils() {}

    public static List<SafeLocation> getNearbySafeLocations(Location location) {
        // Returns null, not an empty list, when no location is given.
        if (location == null) return null;

        List<SafeLocation> safeLocations = Core.getInstance().getStorageManager().getSafeLocations(Core.getInstance()
                .getSessionManager()
                .getLoginData()
                .getEmail());

        List<SafeLocation> toReturn = new ArrayList<SafeLocation>();

        Location safeLocationLocation;
        for (SafeLocation safeLocation : safeLocations) {
            // A Location built only from the stored latitude and longitude, so that distanceTo can
            // be used.
            safeLocationLocation = new Location("");
            safeLocationLocation.setLatitude(safeLocation.getLatitude());
            safeLocationLocation.setLongitude(safeLocation.getLongitude());

            // The limit is strictly under 50 m: a safe location 49.9 m away is included, one
            // exactly 50 m away is not.
            if (location.distanceTo(safeLocationLocation) < 50.0F) {
                toReturn.add(safeLocation);
            }
        }

        return toReturn;
    }

    public static boolean hasBoostRadius(GeofencingEvent geofencingEvent) {
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            // The boost-radius geofence is recognised by the fixed request id _boostRadius, and
            // one match among the triggering geofences is enough.
            if (geofence.getRequestId().equals("_boostRadius")) {
                return true;
            }
        }

        return false;
    }

    public static SafeLocation findSafeLocation(Geofence geofence) {
        for (SafeLocation safeLocation : Core.getInstance().getStorageManager().getSafeLocations(Core.getInstance()
                .getSessionManager()
                .getLoginData()
                .getEmail())) {
            // Safe-location geofences use the location's name as their request id, so the first
            // saved location with that name is returned, or null if none matches.
            if (safeLocation.getName().equals(geofence.getRequestId())) {
                return safeLocation;
            }
        }

        return null;
    }

    public static boolean isSafeLocationSaved(SafeLocation safeLocation) {
        if (safeLocation == null) {
            return false;
        }

        for (SafeLocation savedLocation : Core.getInstance().getStorageManager().getSafeLocations(Core.getInstance()
                .getSessionManager()
                .getLoginData()
                .getEmail())) {
            // Only the location id decides whether a location is saved; names and coordinates are
            // not compared.
            if (savedLocation.getLocationId() == safeLocation.getLocationId()) {
                return true;
            }
        }

        return false;
    }

    public static PendingIntent createGeofencePendingIntent() {
        Intent intent = new Intent("co.taltevio.kisha.ACTION_RECEIVE_GEOFENCE");

        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls return the same
        // PendingIntent, so geofences registered with one call's result match another's.
        return PendingIntent.getBroadcast(KishaApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * False when no last Kisha location is stored; uses the same 50 m limit as getNearbySafeLocations.
     */
    public static boolean isNearLastKishaLocation(Location location) {
        Location lastKishaLocation = Core.getInstance().getStorageManager().getLastKishaLocation();
        return lastKishaLocation != null && location.distanceTo(lastKishaLocation) < 50.0F;
    }

    /**
     * Turns each byte into two lowercase hex characters, high nibble first; & 0xFF maps a negative
     * byte into 0–255. For example, byte -85 becomes 171, 171 >>> 4 is 10 ('a') and 171 & 0x0F is
     * 11 ('b'), giving "ab".
     */
    private static String toHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static void requestRegistrationId(final NotificationService.RegistrationIdObtainedListener registrationIdObtainedListener) {
        // A stored non-empty id is passed to the listener at once, on the calling thread;
        // otherwise the notification service requests an id and calls the listener itself.
        final String registrationId = Core.getInstance().getStorageManager().getPushRegistrationId();

        if (!TextUtils.isEmpty(registrationId)) {
            registrationIdObtainedListener.onRegistrationIdObtained(registrationId);
        } else {
            Core.getInstance().getNotificationService().requestRegistrationId(registrationIdObtainedListener);
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 digest of "id_name". If UTF-8 were unsupported,
     * the exception is logged and the digest of no input is returned.
     */
    public static String createUserHash(FacebookUserInfo facebookUserInfo) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        String idString = String.format("%s_%s", facebookUserInfo.getId(), facebookUserInfo.getName());
        try {
            md.update(idString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            KishaApplication.logException(e);
            Timber.w("UTF-8 character encoding unsupported.");
        }

        return toHexString(md.digest());
    }

    public static int parsePercentage(WeatherReport report) {
        // Strips every % sign and parses the rest, so "40%" gives 40, while text that is not an
        // integer, such as "40.5%" or "n/a", gives 0.
        int percentage = 0;
        try {
            percentage = Integer.parseInt(report.getRain().replace("%", ""));
        } catch (NumberFormatException e) {}

        return percentage;
    }

    public static void disconnectKisha() {
        // Stops the service first, then clears the login data that the safe-location lookups
        // depend on.
        KishaService.deactivate();
        Core.getInstance().getSessionManager().setLoginData(null);
    }

}
