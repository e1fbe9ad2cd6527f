package co.taltevio.kisha.mvp.views;

import android.graphics.drawable.Drawable;

import co.taltevio.kisha.models.SafeLocation;

/**
 * Main weather screen; showTemperature takes a main and a side value as CharSequence so that
 * styled text can be passed.
 */
public interface MainView extends KishaView {

    void setBackground(Drawable background);

    void showLocation(SafeLocation location);

    void showWeatherSummary(String summary, String units);

    void showCityName(String name);

    void showWeatherIcon(int iconId);

    void showTemperature(CharSequence temp, CharSequence sidetemp);

    void showCountry(String country);

    void showStateName(String stateName);

    void showTime(String time);

    void showDate(String date);

    /**
     * Redeclared from KishaView with the same signature; nothing changes.
     */
    @Override
    void finish();

    void openSettings();

    void openSafeLocations();

    void openLogout();

    void openMap();

    void refreshWeather();

    void showEmptyState();

    void showDialogWithLogout(CharSequence title, CharSequence message);
}
