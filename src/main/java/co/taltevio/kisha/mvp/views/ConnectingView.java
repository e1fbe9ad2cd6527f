/*
 * Connecting screen contract: reports a found beacon, opens login with it, shows connection
 * progress and sets a result code.
 */
package co.taltevio.kisha.mvp.views;

import co.taltevio.kisha.models.KishaBeacon;

public interface ConnectingView extends KishaView {

    void onBeaconFound(KishaBeacon beacon);

    void openLogin(KishaBeacon beacon);

    @Override
    void finish();

    void showConnectionProgress();

    void setResult(int resultCode);
}
