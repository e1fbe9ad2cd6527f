/*
 * Main screen contract on top of KishaView: callers push the background, a status with its hint,
 * weather text and icon, temperatures, precipitation, last update and subtitle into it, and ask it
 * to open location, map or lost-Kisha screens or show boost-radius and logout dialogs.
 */
package co.taltevio.kisha.mvp.views;

import android.graphics.drawable.Drawable;

import co.taltevio.kisha.models.SafeLocation;

public interface MainView extends KishaView {

    void setBackground(Drawable background);

    void openEditSafeLocation(SafeLocation location);

    void showStatus(String status, String hint);

    void showWeatherText(String text);

    void showWeatherIcon(int iconId);

    /**
     * Takes the main and side temperatures as CharSequence, so styled text can be passed as well
     * as plain strings.
     */
    void showTemperature(CharSequence temp, CharSequence sidetemp);

    void showPrecipitation(String precipitation);

    void showLocationAndTemperature(String text);

    void showLastUpdate(String lastUpdate);

    void showSubtitle(String subtitle);

    @Override
    void finish();

    void clearSubtitle();

    void openAddSafeLocation();

    void openLostKisha();

    void openMap();

    void requestEnableBluetooth();

    void showStopBoostRadiusDialog();

    void showDialogWithLogout(CharSequence title, CharSequence message);
}
