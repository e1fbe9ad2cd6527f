package co.taltevio.kisha.mvp.presenters;

import co.taltevio.kisha.models.KishaBeacon;

/**
 * Interface for ConnectingPresenter.
 */
public interface ConnectingPresenter {

    /**
     * Start scanning for kisha.
     */
    void startScanning();

    /**
     * Passes the found beacon on to the view once the user finishes the setup.
     */
    void onFinishSetupClicked(KishaBeacon beacon);

}
