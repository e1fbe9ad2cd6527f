/*
 * Picks the next step of the connect flow from Bluetooth LE support and state, and reports a
 * failed connection from the result code the connecting screen returns. It has no interactor. When
 * Bluetooth is off, checkBluetooth asks the view to enable it, and onBluetoothEnabled checks the
 * state again before opening the connecting screen.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.mvp.presenters.ConnectPresenter;
import co.taltevio.kisha.mvp.views.ConnectView;
import co.taltevio.kisha.utils.BluetoothUtils;

/**
 * Implementation of ConnectPresenter.
 */
public class ConnectPresenterImpl extends PresenterTemplate<ConnectView, Void> implements ConnectPresenter {

    public ConnectPresenterImpl(ConnectView view) {
        super(view, null);
    }

    @Override
    public void checkBluetooth() {
        // Support is checked before the enabled state, so a device without Bluetooth LE gets the
        // error dialog and never an enable request.
        if (!BluetoothUtils.hasBluetoothLe()) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.app_name),
                    KishaApplication.getInstance().getString(R.string.ble_not_supported));
        } else if (!BluetoothUtils.isBluetoothEnabled()) {
            view.requestEnableBluetooth();
        } else {
            view.openConnecting();
        }
    }

    @Override
    public void onBluetoothEnabled() {
        // If Bluetooth is still off when this runs, nothing opens and no message is shown.
        if (BluetoothUtils.isBluetoothEnabled()) {
            view.openConnecting();
        }
    }

    @Override
    public void onConnectResult(int resultCode) {
        // 500 is the result set by the connecting screen when it fails
        if (resultCode == 500) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.app_name),
                    KishaApplication.getInstance().getString(R.string.cant_connect_to_kisha));
        }
    }

    @Override
    public void onLoginClicked() {
        view.openLogin();
    }
}
