/*
 * Drives the screen shown while the device is in its lost state. It reacts to KishaService status
 * events and to the user's recovery actions. The presenter registers itself as the service's
 * status listener in onResume and clears it in onPause. onBoostRadiusClicked swaps in a temporary
 * listener that only waits for boost radius to activate. A CONNECTED status clears the
 * notification and reports the device found, and any other event rechecks Bluetooth through
 * showBluetoothWarning. Each of the four click handlers cancels the current notification before
 * doing its work.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import android.location.Location;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.location.LocationManager;
import co.taltevio.kisha.models.BoostRadiusStatus;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.mvp.presenters.LostKishaPresenter;
import co.taltevio.kisha.mvp.views.LostKishaView;
import co.taltevio.kisha.service.KishaService;
import co.taltevio.kisha.utils.BluetoothUtils;
import co.taltevio.kisha.utils.NotificationUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implementation of LostKishaPresenter.
 */
public class LostKishaPresenterImpl extends PresenterTemplate<LostKishaView, Void>
        implements LostKishaPresenter, KishaService.OnKishaStatusChangedListener {

    @Inject
    public LostKishaPresenterImpl(LostKishaView view) {
        super(view, null);
    }

    @Override
    public void initView() {
        // Any status other than LOST_NO_BOOST_RADIUS shows the boost radius button.
        view.setBoostRadiusVisible(KishaService.getStatus() != KishaStatus.LOST_NO_BOOST_RADIUS);
    }

    @Override
    public void onResume() {
        // The screen only applies while the lost state awaits a refresh, otherwise it closes at
        // once. The listener is registered either way, and onPause clears it.
        if (!KishaService.isLostAwaitingRefresh()) {
            view.finish();
        }
        KishaService.setStatusListener(this);
    }

    @Override
    public void onPause() {
        // Clears the listener set in onResume, so no status callbacks reach a paused screen.
        KishaService.setStatusListener(null);
    }

    /**
     * While the lost state still awaits a refresh, a Bluetooth-off condition shows an alert, and
     * otherwise the screen closes. Outside that state, a Bluetooth-off condition shows a dialog
     * and the screen stays open, and nothing happens when Bluetooth needs no notice.
     */
    private void showBluetoothWarning() {
        if (KishaService.isLostAwaitingRefresh()) {
            if (BluetoothUtils.shouldNotifyBluetoothOff()) {
                view.showAlert(KishaApplication.getInstance().getString(R.string.app_name),
                        KishaApplication.getInstance().getString(R.string.bluetooth_off));
            } else {
                view.finish();
            }
        } else if (BluetoothUtils.shouldNotifyBluetoothOff()) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.app_name),
                    KishaApplication.getInstance().getString(R.string.bluetooth_off));
        }
    }

    @Override
    public void onStatusChanged(KishaStatus status) {
        Timber.d("onStatusChanged(" + status + ")");
        if (status == KishaStatus.CONNECTED) {
            // The lost notification is cleared before the found alert is shown.
            NotificationUtils.cancelNotification();
            view.showAlert(KishaApplication.getInstance().getString(R.string.app_name),
                    KishaApplication.getInstance().getString(R.string.found_kisha));
        } else {
            showBluetoothWarning();
        }
    }

    @Override
    public void onBoostRadiusChanged(BoostRadiusStatus status, boolean isInside) {
        // Boost radius, safe location, location availability and Bluetooth events all lead to the
        // same Bluetooth check, whatever their arguments.
        showBluetoothWarning();
    }

    @Override
    public void onSafeLocationChanged(SafeLocation location) {
        showBluetoothWarning();
    }

    @Override
    public void onLocationAvailabilityChanged(boolean available) {
        showBluetoothWarning();
    }

    @Override
    public void onBluetoothStateChanged(boolean enabled) {
        showBluetoothWarning();
    }

    @Override
    public void onBoostRadiusClicked() {
        // DISMISS NOTIFICATION IF HAS
        NotificationUtils.cancelNotification();

        // Location being off and a missing boost radius location both show the same boost radius
        // error dialog.
        if (!Core.getInstance().getLocationManager().isLocationEnabled()) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.boost_radius),
                    KishaApplication.getInstance().getString(R.string.boost_radius_error));
        } else if (!KishaService.hasBoostRadiusLocation()) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.boost_radius),
                    KishaApplication.getInstance().getString(R.string.boost_radius_error));
        } else {

            // Only the temporary listener below hides this progress, once boost radius leaves
            // DISABLED. If that never happens, the progress stays.
            view.showProgress();

            // Replaces this screen's listener with one that waits for boost radius to leave
            // DISABLED and then clears itself. Other status changes are ignored until onResume
            // registers this presenter again.
            KishaService.setStatusListener(new KishaService.OnKishaStatusChangedListener() {
                @Override
                public void onStatusChanged(KishaStatus status) {
                }

                @Override
                public void onBoostRadiusChanged(BoostRadiusStatus status, boolean isInside) {
                    if (status != BoostRadiusStatus.DISABLED) {
                        // Clears itself before updating the view, so a later boost radius event
                        // cannot show the activated alert a second time.
                        KishaService.setStatusListener(null);
                        view.hideProgress();
                        view.showAlert(KishaApplication.getInstance().getString(R.string.boost_radius),
                                KishaApplication.getInstance().getString(R.string.boost_radius_activated));
                    }
                }

                @Override
                public void onSafeLocationChanged(SafeLocation location) {
                }

                @Override
                public void onLocationAvailabilityChanged(boolean available) {
                }

                @Override
                public void onBluetoothStateChanged(boolean enabled) {
                }
            });

            // The listener is set before activating, so a change reported during activation
            // reaches it, and it alone shows the alert.
            KishaService.activateBoostRadius();
        }
    }

    @Override
    public void onCreateSafeLocationClicked() {
        // DISMISS NOTIFICATION IF HAS
        NotificationUtils.cancelNotification();

        // Check if location is enabled
        if (!Core.getInstance().getLocationManager().isLocationEnabled()) {
            // Progress is hidden in this branch too, so the dialog does not appear over a running
            // indicator.
            view.hideProgress();
            view.showDialog(KishaApplication.getInstance().getString(R.string.create_safe_location),
                    KishaApplication.getInstance().getString(R.string.create_safe_location_error));
        } else {
            view.showProgress();
            // Waits for a location fix, with progress shown, before opening the add safe location
            // screen.
            Core.getInstance().getLocationManager().requestLocation(new LocationManager.LocationCallback() {
                @Override
                public void onLocationReceived(Location location) {
                    view.hideProgress();
                    view.openAddSafeLocation();
                }
            });
        }

    }

    @Override
    public void onFindUmbrellaClicked() {
        // DISMISS NOTIFICATION IF HAS
        NotificationUtils.cancelNotification();

        view.navigateToLastKishaLocation();
    }

    @Override
    public void onDisconnectClicked() {
        // DISMISS NOTIFICATION IF HAS
        NotificationUtils.cancelNotification();

        // The service is deactivated before the alert tells the user the device is disconnected.
        KishaService.deactivate();
        view.showAlert(KishaApplication.getInstance().getString(R.string.app_name),
                KishaApplication.getInstance().getString(R.string.disconnected_from_kisha));
    }

    @Override
    public void onSafeLocationCreated() {
    }

}
