package co.taltevio.kisha.mvp.presenters;

import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.models.TemperatureUnit;

/**
 * Interface for SettingsPresenter.
 */
public interface SettingsPresenter {

    /**
     * Shows the local values, then fetches the remote settings.
     */
    void loadSettings();

    void onResume();

    void onPause();

    /**
     * Saves the push notification setting on the server.
     */
    void updateNotifications(boolean enabled);

    void onAddLocationClicked();

    void setTemperatureUnit(TemperatureUnit unit);

    void updateLocationsVisibility();

    void openLocationsList();

    void showSafeLocation(SafeLocation currentSafeLocation);

    void refreshSafeLocations();

    void onBoostClicked();

    void onLoginClicked();

    void onUnitClicked();

    void onLogout();

}
