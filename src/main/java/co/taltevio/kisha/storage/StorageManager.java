package co.taltevio.kisha.storage;

import android.location.Location;

import co.taltevio.kisha.models.BoostRadiusStatus;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.models.TemperatureUnit;
import co.taltevio.kisha.models.WeatherReport;

import java.util.List;

/**
 * Basic interface for storage manager, which will be responsible for storing/retrieving all the data from the storage.
 */
public interface StorageManager {

    /**
     * Implement this interface if you want to be notified when the {@link KishaStatus} changes.
     */
    interface OnStatusChangeListener {

        /**
         * Notifies that the {@link KishaStatus} has changed.
         *
         * @param status New value of the status.
         */
        void onKishaStatusChanged(KishaStatus status);

    }

    /**
     * Implement this interface if you want to be notified when the {@link BoostRadiusStatus} changes.
     */
    interface OnBoostRadiusStatusChangeListener {

        /**
         * Notifies that the {@link BoostRadiusStatus} has changed.
         *
         * @param status New value of the status.
         */
        void onBoostRadiusStatusChanged(BoostRadiusStatus status);

    }

    /**
     * Stores the user's login email.
     *
     * @param email The email.
     */
    void setLoginEmail(String email);

    /**
     * Fetches user's login email.
     *
     * @return User's login email as stored in the storage
     */
    String getLoginEmail();

    /**
     * Fetches the push registration id from the storage.
     *
     * @return The push registration id from the storage or {@code null} if it is missing.
     */
    String getPushRegistrationId();

    /**
     * Changes the {@link KishaStatus} to provided {@code status} and notifies the {@link OnStatusChangeListener}, if set.
     *
     * @param status New value of the status.
     */
    void setKishaStatus(KishaStatus status);

    /**
     * Fetches current {@link KishaStatus} from the storage.
     *
     * @return Current status as stored in the storage.
     */
    KishaStatus getKishaStatus();

    /**
     * Changes the {@link BoostRadiusStatus} to provided {@code status} and notifies the {@link OnBoostRadiusStatusChangeListener}, if set.
     *
     * @param status New value of the status.
     */
    void setBoostRadiusStatus(BoostRadiusStatus status);

    /**
     * Fetches current {@link BoostRadiusStatus} from the storage.
     *
     * @return Current status as stored in the storage.
     */
    BoostRadiusStatus getBoostRadiusStatus();

    /**
     * Registers an instance of {@link OnStatusChangeListener}, which will listen for status changes and notify the instance.
     *
     * @param statusListener        The listener for kisha status changes
     * @param boostRadiusListener   The listener for boost radius status changes
     */
    void registerStatusListeners(OnStatusChangeListener statusListener, OnBoostRadiusStatusChangeListener boostRadiusListener);

    /**
     * Unregisters listeners, both {@link OnStatusChangeListener} and {@link OnBoostRadiusStatusChangeListener}.
     */
    void unregisterStatusListeners();

    /**
     * Sets the used {@link TemperatureUnit} to the storage.
     *
     * @param unit New {@link TemperatureUnit}
     */
    void setTemperatureUnit(TemperatureUnit unit);

    /**
     * Fetches the used {@link TemperatureUnit} from the storage.
     *
     * @return Used {@link TemperatureUnit} as in the storage
     */
    TemperatureUnit getTemperatureUnit();

    /**
     * Set whether or not to show notifications.
     *
     * @param enabled If {@code true}, notifications will be shown.
     */
    void setNotificationsEnabled(boolean enabled);

    /**
     * Check whether notifications are set to be shown.
     *
     * @return {@code true} if notifications are set to be shown, {@code false} otherwise.
     */
    boolean isNotificationsEnabled();

    /**
     * Attempts to save current location within boost radius.
     *
     * @param location Current location within boost radius area
     * @return {@code true} if the save was successful, {@code false} otherwise.
     */
    boolean saveBoostRadiusLocation(Location location);

    /**
     * Attempts to remove the saved boost radius location.
     *
     * @return {@code true} if the location was removed, {@code false} otherwise.
     */
    boolean removeBoostRadiusLocation();

    /**
     * Fetches the last saved Kisha location.
     *
     * @return Last Kisha location, or {@code null} if none is saved
     */
    Location getLastKishaLocation();

    /**
     * Attempts to remove the saved last Kisha location.
     *
     * @return {@code true} if the location was removed, {@code false} otherwise.
     */
    boolean removeLastKishaLocation();

    /**
     * Attempts to save the last Kisha location.
     *
     * @param location Last Kisha location.
     * @return {@code true} if the save was successful, {@code false} otherwise.
     */
    boolean saveLastKishaLocation(Location location);

    /**
     * Fetches a list of ALL the resident user's safe locations
     *
     * @param email Resident user's email
     * @return List of ALL the resident user's safe locations
     */
    List<SafeLocation> getSafeLocations(String email);

    /**
     * Adds a safe location for desired user
     *
     * @param safeLocation  Safe location to be added
     * @param email         Resident user's email
     */
    boolean addSafeLocation(SafeLocation safeLocation, String email);

    /**
     * Updates a safe location for desired user
     *
     * @param safeLocation  Safe location to be updated
     * @param email         Resident user's email
     */
    boolean updateSafeLocation(SafeLocation safeLocation, String email);

    /**
     * Removes a given safe location
     *
     * @param safeLocation Safe location to be removed
     */
    boolean removeSafeLocation(SafeLocation safeLocation);

    /**
     * Saves a {@link WeatherReport} for a given user in the storage.
     *
     * @param email Resident user's email
     * @param report Value that represents the {@link WeatherReport} for that user
     */
    void saveWeatherReport(String email, WeatherReport report);

    /**
     * Fetches a {@link WeatherReport} for a given user in the storage.
     *
     * @param email Resident user's email
     * @return Value that represents the {@link WeatherReport} for that user
     */
    WeatherReport getWeatherReport(String email);

    /**
     * The city of the last weather report cached for the login email, or null.
     */
    String getCachedCity();

    /**
     * Specify that a dialog for asking whether the user wants to enable notifications has been shown to the user.
     *
     * @param email User's email
     * @param shown {@code true} if the dialog has been shown, {@code false} otherwise
     */
    void setNotificationsDialogShown(String email, boolean shown);

    /**
     * Checks if the dialog for asking whether the user wants to enable notifications has been shown.
     *
     * @param email User's email
     * @return {@code true} if the dialog has been shown, {@code false} otherwise
     */
    boolean isNotificationsDialogShown(String email);

}
