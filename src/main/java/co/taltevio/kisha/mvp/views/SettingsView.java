/*
 * Settings screen contract: shows the user email, city, temperature unit, push flag and the
 * safe-location list, adds locations one at a time, and opens pickers, location adding, cache
 * clearing, account deletion and logout.
 */
package co.taltevio.kisha.mvp.views;

import co.taltevio.kisha.models.SafeLocation;

import java.util.List;

public interface SettingsView extends KishaView {

    void logout();

    void showLocations(List<SafeLocation> safeLocations);

    void addLocation(SafeLocation location);

    void showUserEmail(String email);

    void showDialogWithLogout(CharSequence title, CharSequence message);

    void showCity(String city);

    void setPushEnabled(boolean pushNotifications);

    void showTemperatureUnit(String unit);

    @Override
    void finish();

    void hideChangePassword();

    void openAddSafeLocation();

    void openLocationPicker();

    void showSafeLocationList();

    void clearCache();

    void showDeleteAccount();

    void showTemperatureUnitPicker();
}
