package co.taltevio.kisha.mvp.views;

import co.taltevio.kisha.models.SafeLocation;

import java.util.List;

/**
 * Settings screen contract; it covers both account actions and navigation to other screens.
 */
public interface SettingsView extends KishaView {

    void logout();

    void showLocations(List<SafeLocation> safeLocations);

    void addLocation(SafeLocation location);

    void showUserEmail(String email);

    void showDialogWithLogout(CharSequence message, CharSequence status);

    void showError(String userDisable);

    void setPushEnabled(boolean pushNotifications);

    void showLocationName(String address);

    /**
     * Redeclared from KishaView with the same signature; nothing changes.
     */
    @Override
    void finish();

    void openChangePassword();

    void openAbout();

    void openLocationPicker();

    void openWeatherImage();

    void clearCache();

    void showDeleteAccount();

    void deleteAccount();
}
