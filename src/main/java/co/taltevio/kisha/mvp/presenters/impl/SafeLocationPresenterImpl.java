/*
 * Runs the add and edit safe-location screen. It sets the title and active state for a new or
 * existing entry, then takes coordinates from the stored entry or from a fresh location fix. Saves
 * and edits go to storage under the login email, and KishaService is then asked to refresh
 * geofences. Each service event leads to checkBluetoothState, except a CONNECTED status, which
 * shows the found-device dialog.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import android.location.Location;
import android.text.TextUtils;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.location.LocationManager;
import co.taltevio.kisha.models.BoostRadiusStatus;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.mvp.presenters.SafeLocationPresenter;
import co.taltevio.kisha.mvp.views.SafeLocationView;
import co.taltevio.kisha.service.KishaService;
import co.taltevio.kisha.utils.BluetoothUtils;
import co.taltevio.kisha.utils.TranslationUtils;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Safe-location screen presenter. It listens to KishaService only between onResume and
 * onPause.
 */
public class SafeLocationPresenterImpl extends PresenterTemplate<SafeLocationView, Void> implements LocationManager.LocationCallback, SafeLocationPresenter, KishaService.OnKishaStatusChangedListener {

    @Inject
    public SafeLocationPresenterImpl(SafeLocationView view) {
        super(view, null);
    }

    @Override
    public void onResume() {
        KishaService.setStatusListener(this);
    }

    @Override
    public void onPause() {
        KishaService.setStatusListener(null);
    }

    private void checkBluetoothState() {

        // When the device is lost and awaiting refresh, an alert appears if Bluetooth should be
        // reported off, and otherwise the screen closes. When it is not lost, only the
        // Bluetooth-off dialog may appear.
        if(KishaService.isLostAwaitingRefresh()) {
            if(BluetoothUtils.shouldNotifyBluetoothOff()){
                view.showAlert(KishaApplication.getInstance().getString(R.string.app_name), KishaApplication.getInstance().getString(R.string.bluetooth_off));
            }
            else {
                view.finish();
            }
        }
        else if(BluetoothUtils.shouldNotifyBluetoothOff()) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.app_name), KishaApplication.getInstance().getString(R.string.bluetooth_off));
        }
    }

    @Override
    public void onStatusChanged(KishaStatus status) {
        // Any status other than CONNECTED falls through to the Bluetooth check.
        if(status == KishaStatus.CONNECTED) {
            view.showDialog(KishaApplication.getInstance().getString(R.string.app_name), KishaApplication.getInstance().getString(R.string.found_kisha));
        }
        else {
            checkBluetoothState();
        }
    }

    @Override
    public void onBoostRadiusChanged(BoostRadiusStatus status, boolean isInside) {
        checkBluetoothState();
    }

    @Override
    public void onSafeLocationChanged(SafeLocation location) {
        checkBluetoothState();
    }

    @Override
    public void onLocationAvailabilityChanged(boolean isProvidersEnabled) {
        checkBluetoothState();
    }

    @Override
    public void onBluetoothStateChanged(boolean state) {
        checkBluetoothState();
    }

    @Override
    public void onLocationSelected(SafeLocation safeLocation) {
        // A null entry means adding: progress stays on until onLocationReceived delivers a fix,
        // and the screen starts inactive. An existing entry shows its name and starts active.
        if(safeLocation == null) {
            view.showProgress();
            view.showTitle(KishaApplication.getInstance().getString(R.string.add_new_location));
            view.setActive(false);
        }
        else {
            view.showTitle(KishaApplication.getInstance().getString(R.string.edit_location));
            view.showLocationName(safeLocation.getName());
            view.setActive(true);
        }
    }

    @Override
    public void loadCoordinates(SafeLocation location) {

        // A new entry triggers a location request with this presenter as the callback; an existing
        // entry uses its stored coordinates and makes no request.
        if(location == null){
            Core.getInstance().getLocationManager().requestLocation(this);
        }
        else {
            view.setCoordinates(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onLocationReceived(Location location) {

        // A null fix is ignored, which leaves the progress indicator showing.
        if(location != null) {
            view.hideProgress();
            view.setCoordinates(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onEditClicked() {
        view.hideCoordinates();
    }

    private boolean isDuplicateName(String name) {
        // A linear scan with case-sensitive String.equals, so "Home" does not match "home"; an
        // empty stored list returns false.
        boolean duplicatePlace = false;

        List<SafeLocation> safeLocations = Core.getInstance().getStorageManager().getSafeLocations(Core.getInstance().getSessionManager().getLoginData().getEmail());

        for (SafeLocation location : safeLocations) {
            duplicatePlace = location.getName().equals(name);
            if (duplicatePlace) {
                break;
            }
        }

        return duplicatePlace;
    }

    @Override
    public void saveLocation(SafeLocation safeLocation, boolean isEditing) {
        // Trimming means a name of only spaces is rejected; getName() must not be null here.
        if(TextUtils.isEmpty(safeLocation.getName().trim())){
            view.showDialog(KishaApplication.getInstance().getString(R.string.safe_locations), KishaApplication.getInstance().getString(R.string.safe_location_name_error));
        }
        else {
            //if editing save changes
            if (isEditing) {
                Core.getInstance().getStorageManager().updateSafeLocation(safeLocation, Core.getInstance().getSessionManager().getLoginData().getEmail());
                view.finishWithSuccess();
            }
            //else if duplicate name show dialog
            else if (isDuplicateName(safeLocation.getName())) {
                view.showDialog(KishaApplication.getInstance().getString(R.string.safe_locations), KishaApplication.getInstance().getString(R.string.safe_location_exists));
                // Returning here also skips refreshGeofences, since nothing was stored.
                return;
            }
            //else if adding new, add new
            else {
                Core.getInstance().getStorageManager().addSafeLocation(safeLocation, Core.getInstance().getSessionManager().getLoginData().getEmail());
                Timber.d("Translation: " + TranslationUtils.unescapeQuotes(KishaApplication.getInstance().getString(R.string.safe_location_created)));
                // The created message is unescaped before formatting, and the new name fills its
                // placeholder.
                view.showLocationAdded(KishaApplication.getInstance().getString(R.string.safe_locations), String.format(TranslationUtils.unescapeQuotes(KishaApplication.getInstance().getString(R.string.safe_location_created)), safeLocation.getName()));
            }

            // Runs after both the update and the add branches, so geofences follow the stored
            // list.
            KishaService.refreshGeofences();
        }
    }

    @Override
    public void onLocationEdited(SafeLocation location) {
        // Stores and applies an edit the same way as saveLocation's editing branch.
        Core.getInstance().getStorageManager().updateSafeLocation(location, Core.getInstance().getSessionManager().getLoginData().getEmail());
        view.finishWithSuccess();
        KishaService.refreshGeofences();
    }

    @Override
    public void onBackPressed() {
        // Back asks the view to run its save step instead of finishing directly.
        view.saveLocation();
    }
}
