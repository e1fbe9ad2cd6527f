package co.taltevio.kisha.mvp.presenters;

/**
 * Interface for ConnectPresenter.
 */
public interface ConnectPresenter {

    /**
     * Checks if bluetooth LE is supported and enabled.
     */
    void checkBluetooth();

    /**
     * Shows an error if connecting to kisha failed.
     */
    void onConnectResult(int resultCode);

    /**
     * Shows connect success if bluetooth is enabled.
     */
    void onBluetoothEnabled();

    /**
     * Navigates user to login screen.
     */
    void onLoginClicked();

}
