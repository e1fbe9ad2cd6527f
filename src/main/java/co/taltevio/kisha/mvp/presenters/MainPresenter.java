package co.taltevio.kisha.mvp.presenters;

/**
 * Interface for MainPresenter.
 */
public interface MainPresenter {

    /**
     * Shows the cached weather; a reset also runs the Bluetooth check.
     */
    void start(boolean reset);

    void onResume();

    void onStop();

    void onPause();

    /**
     * Finishes the view only while the lost state awaits a refresh.
     */
    void onFinishRequested();

    void onBluetoothEnabled();

    /**
     * Activates or deactivates kisha by the stored connection state.
     */
    void checkBluetooth();

    void onInfoClicked();

    void onStatusClicked();

    void onLocationRetry();

    void stopService();

}
