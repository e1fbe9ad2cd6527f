/*
 * Runs the beacon scan for the connecting screen with a 30-second limit and turns the first ranged
 * beacon into a KishaBeacon for the view. startScanning starts the scan and arms timeoutTask on
 * the shared main-thread handler. A ranged result cancels that task, while a timeout or a scan
 * error finishes the screen with result 500. Scan callbacks are posted to the main looper before
 * they touch the view.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import co.taltevio.kisha.bluetooth.BeaconScanListener;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.KishaBeacon;
import co.taltevio.kisha.mvp.presenters.ConnectingPresenter;
import co.taltevio.kisha.mvp.views.ConnectingView;

import java.util.Collection;

import javax.inject.Inject;

import org.altbeacon.beacon.Beacon;

/**
 * Implementation of ConnectingPresenter.
 */
public class ConnectingPresenterImpl extends PresenterTemplate<ConnectingView, Void>
        implements BeaconScanListener, ConnectingPresenter {

    /**
     * Runs when no beacon is ranged within the timeout. It stops scanning and finishes with result
     * 500, which ConnectPresenterImpl shows as a connect error.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Core.getInstance().getBeaconTracker().stopScanning();
            view.setResult(500);
            view.finish();
        }
    };
    /**
     * Shared by startScanning and onBeaconsRanged, so the timeout posted by one can be removed by
     * the other.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public ConnectingPresenterImpl(ConnectingView view) {
        super(view, null);
    }

    @Override
    public void startScanning() {
        view.showConnectionProgress();
        Core.getInstance().getBeaconTracker().startScanning(this);
        // 30000 ms gives the scan 30 seconds before timeoutTask ends the screen.
        handler.postDelayed(timeoutTask, 30000L);
    }

    @Override
    public void onFinishSetupClicked(KishaBeacon beacon) {
        view.openLogin(beacon);
    }

    @Override
    public void onBeaconsRanged(final Collection<Beacon> beacons) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(timeoutTask);
                // Takes the first beacon of the collection. The UUID comes from its first
                // identifier and the other two identifiers are passed as strings.
                Beacon beacon = beacons.iterator().next();
                view.onBeaconFound(new KishaBeacon(beacon.getId1().toUuidString(), beacon.getId2().toString(),
                        beacon.getId3().toString()));
            }
        });
    }

    @Override
    public void onScanError(RemoteException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.setResult(500);
                view.finish();
            }
        });
    }
}
