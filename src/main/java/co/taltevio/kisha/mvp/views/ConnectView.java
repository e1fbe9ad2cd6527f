package co.taltevio.kisha.mvp.views;

/**
 * Connect screen: on top of KishaView, it asks to enable Bluetooth and opens login or connecting.
 */
public interface ConnectView extends KishaView {

    void requestEnableBluetooth();

    void openLogin();

    void openConnecting();

}
