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
     * Passes the found beacon on to the view as connected.
     */
    void onBeaconFound(KishaBeacon beacon);

}
