/*
 * Safe-location editor contract: callers set coordinates, title, active flag and name, hide
 * coordinates, and trigger saving or a success finish.
 */
package co.taltevio.kisha.mvp.views;

public interface SafeLocationView extends KishaView {

    void setCoordinates(double lat, double lng);

    void showTitle(String title);

    void setActive(boolean isChecked);

    void showLocationName(String name);

    void showLocationAdded(CharSequence title, CharSequence message);

    void hideCoordinates();

    void finishWithSuccess();

    void saveLocation();
}
