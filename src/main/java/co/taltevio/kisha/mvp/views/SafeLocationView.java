package co.taltevio.kisha.mvp.views;

public interface SafeLocationView extends KishaView {

    /**
     * Latitude comes first, then longitude, both in degrees as doubles.
     */
    void setCoordinates(double lat, double lng);

    void showName(String name);

    void setActive(boolean isChecked);

    void showAddress(String address);

    void showLocationError(CharSequence result, CharSequence status);

    void hideMap();

    void showMap();

    void saveLocation();
}
