/*
 * Persists settings in SharedPreferences and location rows in the SQLite SafeLocations table.
 * Simple values go through four put/get helpers that fetch the preferences file on each call.
 * Status changes reach listeners through onSharedPreferenceChanged, which this instance receives
 * only between registerStatusListeners and unregisterStatusListeners. Location rows are handled by
 * synchronized methods that open and close the database per call; the boost radius and last Kisha
 * locations share the table as hidden rows (visible 0, empty email), apart from user safe
 * locations. Weather reports are cached as JSON in a separate preferences file keyed by email.
 */
package co.taltevio.kisha.storage.impl;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.models.BoostRadiusStatus;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.models.TemperatureUnit;
import co.taltevio.kisha.models.WeatherReport;
import co.taltevio.kisha.storage.StorageManager;
import co.taltevio.kisha.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class StorageManagerImpl implements SharedPreferences.OnSharedPreferenceChangeListener, StorageManager {

    /**
     * Same preferences file name the session manager uses, so its login data key also reaches
     * onSharedPreferenceChanged here, where the switch ignores it.
     */
    private static final String SHARED_PREFERENCES_TAG = "lkjaflkasjfa";
    private static final String LOGIN_EMAIL_TAG = "login_email";
    private static final String WEATHER_CACHE_TAG = "WeatherReportCache";
    private static final String NOTIFICATIONS_DIALOG_TAG = "NotificationsDialogShown";
    private static final String PUSH_REGISTRATION_ID_TAG = "push_registration_id";
    private static final String KISHA_STATUS_TAG = "status";
    private static final String BOOST_RADIUS_STATUS_TAG = "boost_radius_status";
    private static final String TEMPERATURE_UNIT_TAG = "temperature_unit";
    private static final String NOTIFICATIONS_TAG = "notifications";

    /**
     * Row names for the two hidden location rows; together with visible = 0 and an empty email
     * they select the one row each save and remove method works on.
     */
    private static final String BOOST_RADIUS_LOCATION_TAG = "_boostRadius";
    private static final String LAST_KISHA_LOCATION_TAG = "_lastKishaLocation";

    /**
     * Static, so a registration through any instance replaces the listeners seen by every
     * instance, and the change callback reads whichever are set at call time.
     */
    private static volatile OnStatusChangeListener statusListener;
    private static volatile OnBoostRadiusStatusChangeListener boostRadiusListener;
    /**
     * One helper for the whole class, created when the class is loaded and shared by every
     * instance.
     */
    private static volatile SQLiteOpenHelper databaseHelper = new KishaDatabaseHelper();

    /**
     * commit writes synchronously, so a read right after this call sees the new value.
     */
    private void putStringPreference(String preferences, String key, String value) {
        KishaApplication.getInstance().getSharedPreferences(preferences, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    private void putBooleanPreference(String preferences, String key, boolean value) {
        KishaApplication.getInstance().getSharedPreferences(preferences, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .commit();
    }

    private String getStringPreference(String preferences, String key, String defValue) {
        return KishaApplication.getInstance().getSharedPreferences(preferences, Context.MODE_PRIVATE).getString(key, defValue);
    }

    private boolean getBooleanPreference(String preferences, String key, boolean defValue) {
        return KishaApplication.getInstance().getSharedPreferences(preferences, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    @Override
    public void setLoginEmail(String email) {
        putStringPreference(SHARED_PREFERENCES_TAG, LOGIN_EMAIL_TAG, email);
    }

    @Override
    public String getLoginEmail() {
        // Null until setLoginEmail has stored a value.
        return getStringPreference(SHARED_PREFERENCES_TAG, LOGIN_EMAIL_TAG, null);
    }

    @Override
    public String getPushRegistrationId() {
        // This class never writes this key, so the value comes only from whatever else stores it
        // under the same file and key; null when absent.
        return getStringPreference(SHARED_PREFERENCES_TAG, PUSH_REGISTRATION_ID_TAG, null);
    }

    // Storing "notifications" dialog's shown state

    @Override
    public void setNotificationsDialogShown(String email, boolean shown) {
        // Kept in its own preferences file with the email itself as key, so each user has a
        // separate flag; an email never recorded reads as false.
        putBooleanPreference(NOTIFICATIONS_DIALOG_TAG, email, shown);
    }

    @Override
    public boolean isNotificationsDialogShown(String email) {
        return getBooleanPreference(NOTIFICATIONS_DIALOG_TAG, email, false);
    }

    // Storing Kisha's status

    @Override
    public void setKishaStatus(KishaStatus status) {
        // Stores the enum constant name; a null status throws NullPointerException before anything
        // is written.
        putStringPreference(SHARED_PREFERENCES_TAG, KISHA_STATUS_TAG, status.name());
    }

    @Override
    public KishaStatus getKishaStatus() {
        // With nothing stored this yields DISCONNECTED; a stored name matching no constant makes
        // valueOf throw IllegalArgumentException.
        return KishaStatus.valueOf(getStringPreference(SHARED_PREFERENCES_TAG, KISHA_STATUS_TAG, KishaStatus.DISCONNECTED.name()));
    }

    // Storing Boost Radius status

    @Override
    public void setBoostRadiusStatus(BoostRadiusStatus status) {
        putStringPreference(SHARED_PREFERENCES_TAG, BOOST_RADIUS_STATUS_TAG, status.name());
    }

    @Override
    public BoostRadiusStatus getBoostRadiusStatus() {
        // Yields DISABLED when nothing is stored, with the same valueOf rule as getKishaStatus.
        return BoostRadiusStatus.valueOf(getStringPreference(SHARED_PREFERENCES_TAG, BOOST_RADIUS_STATUS_TAG, BoostRadiusStatus.DISABLED.name()));
    }

    @Override
    public void registerStatusListeners(OnStatusChangeListener statusListener, OnBoostRadiusStatusChangeListener boostRadiusListener) {
        final SharedPreferences sharedPreferences =
                KishaApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE);

        // The listeners are stored before this instance is registered, so a change arriving right
        // after registration already finds them.
        StorageManagerImpl.statusListener = statusListener;
        StorageManagerImpl.boostRadiusListener = boostRadiusListener;

        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Timber.d("onSharedPreferenceChanged(" + key + ")");

        // Only the two status keys produce callbacks; each reads the value back through its
        // getter, so the same default and valueOf rules apply to what the listener receives.
        switch (key) {
            case KISHA_STATUS_TAG:
                // Notifies about kisha status change
                if (null != statusListener) {
                    statusListener.onKishaStatusChanged(getKishaStatus());
                }

                break;

            case BOOST_RADIUS_STATUS_TAG:
                // Notifies about boost radius status change
                if (null != boostRadiusListener) {
                    boostRadiusListener.onBoostRadiusStatusChanged(getBoostRadiusStatus());
                }

                break;
        }
    }

    @Override
    public void unregisterStatusListeners() {
        final SharedPreferences sharedPreferences =
                KishaApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE);

        // Unregistering first stops further callbacks from the preferences before the listener
        // fields are cleared.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

        statusListener = null;
        boostRadiusListener = null;
    }

    // Setting preferred unit

    @Override
    public void setTemperatureUnit(TemperatureUnit unit) {
        putStringPreference(SHARED_PREFERENCES_TAG, TEMPERATURE_UNIT_TAG, unit.name());
    }

    @Override
    public TemperatureUnit getTemperatureUnit() {
        // Yields CELSIUS when no unit has been stored.
        return TemperatureUnit.valueOf(getStringPreference(SHARED_PREFERENCES_TAG, TEMPERATURE_UNIT_TAG, TemperatureUnit.CELSIUS.name()));
    }

    // Setting notifications enabled

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        putBooleanPreference(SHARED_PREFERENCES_TAG, NOTIFICATIONS_TAG, enabled);
    }

    @Override
    public boolean isNotificationsEnabled() {
        // Notifications count as off until a value has been stored.
        return getBooleanPreference(SHARED_PREFERENCES_TAG, NOTIFICATIONS_TAG, false);
    }

    // Boost Radius or last Kisha's location

    /**
     * Checks the DB for an existing location with given selection.
     *
     * @param selection     The selection for DB query
     * @param selectionArgs The selection arguments
     * @return Last row that matches the selection if found, {@code null} otherwise.
     */
    private synchronized SafeLocation queryLastSafeLocation(String selection, String... selectionArgs) {
        // getReadableDatabase opens the file, creating or upgrading it through the helper on first
        // use.
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // No ordering is given, so when several rows match, the one kept is whichever the cursor
        // yields last; with a single match it is that row.
        final Cursor cursor = db.query("SafeLocations", null, selection, selectionArgs, null, null, null);

        SafeLocation foundLocation = null;
        while (cursor.moveToNext()) {
            foundLocation = cursorToSafeLocation(cursor);
        }
        cursor.close();
        db.close();

        if (null != foundLocation) {
            logOperation("Read last location with condition: " + selection, foundLocation, 0);
        }

        return foundLocation;
    }

    @Override
    public boolean saveBoostRadiusLocation(Location location) {
        // Insert-or-update of the hidden boost radius row: with no row, one is inserted; otherwise
        // the found row keeps its id and only its coordinates change. Example: saving (10, 20)
        // inserts a row with visible 0; saving (11, 21) next updates that row, leaving one row at
        // (11, 21).
        final String selection = "visible = 0 AND name = ? AND email = ?";
        boolean result;

        final SafeLocation readLocation = queryLastSafeLocation(selection, BOOST_RADIUS_LOCATION_TAG, "");

        if (null == readLocation) {
            final SafeLocation saveLocation = new SafeLocation();
            saveLocation.setName(BOOST_RADIUS_LOCATION_TAG);
            saveLocation.setLatitude(location.getLatitude());
            saveLocation.setLongitude(location.getLongitude());
            // Disabled becomes visible = 0 in toContentValues, which keeps the row out of
            // getSafeLocations and lets the query above find it on the next save.
            saveLocation.setEnabled(false);

            result = addSafeLocation(saveLocation, "");
        } else {
            readLocation.setLatitude(location.getLatitude());
            readLocation.setLongitude(location.getLongitude());

            result = updateSafeLocation(readLocation, "");
        }

        return result;
    }

    @Override
    public boolean removeBoostRadiusLocation() {
        final String selection = "visible = 0 AND name = ? AND email = ?";
        final SafeLocation readLocation = queryLastSafeLocation(selection, BOOST_RADIUS_LOCATION_TAG, "");

        // False when no hidden row exists; otherwise true only if the delete removed a row.
        return null != readLocation && removeSafeLocation(readLocation);
    }

    @Override
    public Location getLastKishaLocation() {
        final String selection = "visible = 0 AND name = ? AND email = ?";
        final SafeLocation readLocation = queryLastSafeLocation(selection, LAST_KISHA_LOCATION_TAG, "");
        Location lastKishaLocation = null;

        if (null != readLocation) {
            // Only latitude and longitude are restored; every other Location field keeps its
            // default value.
            lastKishaLocation = new Location("");
            lastKishaLocation.setLatitude(readLocation.getLatitude());
            lastKishaLocation.setLongitude(readLocation.getLongitude());
        }

        return lastKishaLocation;
    }

    @Override
    public boolean saveLastKishaLocation(Location location) {
        final String selection = "visible = 0 AND name = ? AND email = ?";
        boolean result;

        // Same insert-or-update as saveBoostRadiusLocation, applied to the row named for the last
        // Kisha location.
        final SafeLocation readLocation = queryLastSafeLocation(selection, LAST_KISHA_LOCATION_TAG, "");

        if (null == readLocation) {
            final SafeLocation saveLocation = new SafeLocation();
            saveLocation.setName(LAST_KISHA_LOCATION_TAG);
            saveLocation.setLatitude(location.getLatitude());
            saveLocation.setLongitude(location.getLongitude());
            saveLocation.setEnabled(false);

            result = addSafeLocation(saveLocation, "");
        } else {
            readLocation.setLatitude(location.getLatitude());
            readLocation.setLongitude(location.getLongitude());

            result = updateSafeLocation(readLocation, "");
        }

        return result;
    }

    @Override
    public boolean removeLastKishaLocation() {
        final String selection = "visible = 0 AND name = ? AND email = ?";
        final SafeLocation readLocation = queryLastSafeLocation(selection, LAST_KISHA_LOCATION_TAG, "");

        // As in removeBoostRadiusLocation, the row is deleted and a second call returns false.
        return null != readLocation && removeSafeLocation(readLocation);
    }

    // Handling the database

    /**
     * Converts a {@link Cursor} from the DB and creates a {@link SafeLocation} object from it.
     *
     * @param cursor The {@link Cursor} to be converted
     * @return The converted {@link SafeLocation} object
     */
    private SafeLocation cursorToSafeLocation(Cursor cursor) {
        // The email column is not read back, and visible becomes the enabled flag: 1 gives true,
        // any other value false.
        return new SafeLocation(
                cursor.getLong(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getDouble(cursor.getColumnIndex("latitude")),
                cursor.getDouble(cursor.getColumnIndex("longitude")),
                cursor.getInt(cursor.getColumnIndex("visible")) == 1
        );
    }

    /**
     * Converts the {@link SafeLocation} into a {@link ContentValues} object for DB operations.
     *
     * @param safeLocation The {@link SafeLocation} to be converted
     * @param email        The email associated with the {@link SafeLocation}
     * @return The converted {@link ContentValues} object
     */
    private ContentValues toContentValues(SafeLocation safeLocation, String email) {
        final ContentValues values = new ContentValues();
        values.put("name", safeLocation.getName());
        values.put("latitude", safeLocation.getLatitude());
        values.put("longitude", safeLocation.getLongitude());
        // Stored as 1 or 0 because SQLite has no boolean column type.
        values.put("visible", safeLocation.isEnabled() ? 1 : 0);
        values.put("email", email);

        return values;
    }

    /**
     * Fetches the last inserted ID in the DB.
     *
     * @param db The {@link SQLiteDatabase} in which the last ID is queried
     * @return Last inserted ID in the DB
     */
    private long getLastInsertId(SQLiteDatabase db) {
        // last_insert_rowid reports the latest insert on this connection, so it must run on the
        // same db before it is closed. Since id is INTEGER PRIMARY KEY it aliases the rowid, so on
        // success this equals the value insert returned.
        final Cursor cursor = db.rawQuery("SELECT last_insert_rowid()", null);
        cursor.moveToNext();

        final long id = cursor.getLong(0);

        cursor.close();

        return id;
    }

    /**
     * Builds a description of the DB operation with all the necessary information about the operation.
     *
     * @param tag      The tag of the operation
     * @param location The location used in the operation
     * @param rows     The result of the operation
     */
    private void logOperation(String tag, SafeLocation location, long rows) {
        final StringBuilder builder = new StringBuilder();
        builder.append(tag + "\n")
                .append("Id: " + location.getLocationId() + "\n")
                .append("Name: " + location.getName() + "\n")
                .append("Latitude: " + location.getLatitude() + "\n")
                .append("Longitude: " + location.getLongitude() + "\n")
                .append("---\n")
                .append("Rows affected: " + rows)
        ;
    }

    @Override
    public synchronized List<SafeLocation> getSafeLocations(String email) {
        List<SafeLocation> list;
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Only rows with visible = 1 for this email are returned, so the hidden location rows
        // never appear; with no match the list is empty rather than null.
        final Cursor cursor = db.query("SafeLocations", null, "visible = 1 AND email = ?", new String[]{email}, null, null, null);

        list = new ArrayList<>();
        while (cursor.moveToNext()) {
            final SafeLocation safeLocation = cursorToSafeLocation(cursor);
            logOperation("Read safe location", safeLocation, 0);
            list.add(safeLocation);
        }
        cursor.close();
        db.close();

        return list;
    }

    @Override
    public synchronized boolean addSafeLocation(SafeLocation safeLocation, String email) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // insert returns -1 on failure instead of throwing, which is the value the checks below
        // compare against.
        final long rowId = db.insert("SafeLocations", null, toContentValues(safeLocation, email));
        final long lastId = getLastInsertId(db);
        // The id is written back into the passed object so later update and remove calls can
        // target the row. A failed insert leaves it unchanged.
        if (rowId != -1) {
            safeLocation.setLocationId(lastId);
        }
        db.close();
        logOperation("Add safe location", safeLocation, rowId);

        return rowId != -1;
    }

    @Override
    public synchronized boolean updateSafeLocation(SafeLocation safeLocation, String email) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Matches by id only and rewrites every column, including email with the passed value; no
        // row with that id means zero rows and a false result.
        final long rows = db.update("SafeLocations", toContentValues(safeLocation, email), "id = ?",
                new String[]{String.valueOf(safeLocation.getLocationId())});
        db.close();
        logOperation("Update safe location", safeLocation, rows);

        return rows != 0;
    }

    @Override
    public synchronized boolean removeSafeLocation(SafeLocation safeLocation) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Deletes by id alone; true only when a row with that id existed.
        final long rows = db.delete("SafeLocations", "id = ?",
                new String[]{String.valueOf(safeLocation.getLocationId())});
        db.close();
        logOperation("Remove safe location", safeLocation, rows);

        return rows != 0;
    }

    // Weather report

    @Override
    public void saveWeatherReport(String email, WeatherReport report) {
        // Separate preferences file keyed by the email. Each save replaces the
        // earlier report for that key, and this class never removes entries.
        putStringPreference(WEATHER_CACHE_TAG, email, GsonUtils.weatherNotificationGson.toJson(report));
    }

    @Override
    public WeatherReport getWeatherReport(String email) {
        // Gson returns null for a null JSON string, so an email with no cached report gives null.
        return GsonUtils.weatherNotificationGson.fromJson(getStringPreference(WEATHER_CACHE_TAG, email, null), WeatherReport.class);
    }

    @Override
    public String getCachedCity() {
        WeatherReport report = getWeatherReport(getLoginEmail());
        // Null when nothing is cached under the current login email.
        return report != null ? report.getLocation() : null;
    }
}
