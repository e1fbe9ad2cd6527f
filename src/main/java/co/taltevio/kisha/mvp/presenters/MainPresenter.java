package co.taltevio.kisha.mvp.presenters;

/**
 * Interface for MainPresenter.
 */
public interface MainPresenter {

    /**
     * Shows the cached weather; autoActivate also runs the Bluetooth check.
     */
    void start(boolean autoActivate);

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

    void onSubtitleClicked();

    void onLocationRetry();

    void deactivateBoostRadius();

}
