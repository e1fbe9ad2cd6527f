/*
 * Fills the settings screen from the session and storage. It reads the push setting from the
 * server through ReadSettingsInteractor and writes changes through SaveSettingsInteractor. It also
 * handles the unit picker, the safe-location list and logout. It gets KishaService events only
 * between onResume and onPause, and each event runs the same Bluetooth check.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.models.BoostRadiusStatus;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.models.TemperatureUnit;
import co.taltevio.kisha.models.UserSettings;
import co.taltevio.kisha.mvp.interactors.ReadSettingsInteractor;
import co.taltevio.kisha.mvp.interactors.SaveSettingsInteractor;
import co.taltevio.kisha.mvp.presenters.SettingsPresenter;
import co.taltevio.kisha.mvp.views.SettingsView;
import co.taltevio.kisha.service.KishaService;
import co.taltevio.kisha.utils.BluetoothUtils;
import co.taltevio.kisha.utils.KishaUtils;

import javax.inject.Inject;

public class SettingsPresenterImpl extends PresenterTemplate<SettingsView, Void> implements SettingsPresenter, KishaService.OnKishaStatusChangedListener {

    /**
     * Both interactors are kept in their own fields because the template holds only one, which is
     * passed as null.
     */
    private ReadSettingsInteractor readSettingsInteractor;
    private SaveSettingsInteractor saveSettingsInteractor;

    @Inject
    public SettingsPresenterImpl(SettingsView view, ReadSettingsInteractor readSettingsInteractor, SaveSettingsInteractor saveSettingsInteractor) {
        super(view, null);

        this.readSettingsInteractor = readSettingsInteractor;
        this.saveSettingsInteractor = saveSettingsInteractor;
    }

    @Override
    public void loadSettings(){
        LoginData loginData = Core.getInstance().getSessionManager().getLoginData();

        // Without login data nothing is filled in and no server read starts.
        if (loginData != null) {
            view.showUserEmail(loginData.getEmail());

            // The unknown placeholder is followed a few lines later by the cached city from
            // storage.
            view.showCity(KishaApplication.getInstance().getString(R.string.unknown));

            view.showTemperatureUnit(Core.getInstance().getStorageManager().getTemperatureUnit().getLabel());

            view.showCity(Core.getInstance().getStorageManager().getCachedCity());


            // Facebook logins hide the change-password option.
            if(loginData.isLoggedInWithFacebook()) {
                view.hideChangePassword();
            }

            view.showProgress();
            readSettingsInteractor.readSettings(new ReadSettingsInteractor.ReadSettingsCallback() {
                @Override
                public void onResult(UserSettings result) {
                    view.hideProgress();

                    // A real result updates both the switch and the stored flag; a null result
                    // only turns the switch off and leaves storage untouched.
                    if (result != null) {
                        view.setPushEnabled(result.isPushNotificationsEnabled());
                        Core.getInstance().getStorageManager().setNotificationsEnabled(result.isPushNotificationsEnabled());
                    } else {
                        view.setPushEnabled(false);
                    }
                }

                @Override
                public void showError(String title, String message) {
                    view.hideProgress();
                    // SettingsPresenterImpl.this is required: a plain showError here would call
                    // the callback's own method and recurse.
                    SettingsPresenterImpl.this.showError(title, message);
                }

                @Override
                public void onAuthError(String title, String message) {
                    view.hideProgress();
                    showLogoutDialog(title, message);
                }
            });

            // Safe locations come from local storage and are shown without waiting for the server
            // read.
            view.showLocations(Core.getInstance().getStorageManager().getSafeLocations(Core.getInstance().getSessionManager().getLoginData().getEmail()));
        }
    }

    @Override
    public void onResume() {
        // Runs the Bluetooth check once before listening, since onStatusChanged only calls
        // updateBluetoothState.
        onStatusChanged(KishaService.getStatus());

        KishaService.setStatusListener(this);
    }

    @Override
    public void onPause() {
        KishaService.setStatusListener(null);
    }

    @Override
    public void updateNotifications(final boolean enabled) {
        view.showProgress();

        // Storage changes only on success; on error the switch is set back to !enabled, so the
        // view and storage stay consistent.
        saveSettingsInteractor.saveSettings(enabled, new SaveSettingsInteractor.SaveSettingsCallback() {
            @Override
            public void onResult(Void result) {
                view.hideProgress();

                Core.getInstance().getStorageManager().setNotificationsEnabled(enabled);
            }

            @Override
            public void showError(String title, String message) {
                view.hideProgress();

                view.setPushEnabled(!enabled);
                SettingsPresenterImpl.this.showError(title, message);
            }

            @Override
            public void onAuthError(String title, String message) {
                view.hideProgress();
                showLogoutDialog(title, message);
            }
        });
    }

    private void showLogoutDialog(String title, String message) {
        view.showDialogWithLogout(title, message);
    }

    @Override
    public void onAddLocationClicked() {
        view.openAddSafeLocation();
    }

    @Override
    public void setTemperatureUnit(TemperatureUnit unit) {
        // Stored first, so the main screen's showWeather uses the new unit the next time it draws.
        Core.getInstance().getStorageManager().setTemperatureUnit(unit);

        view.showTemperatureUnit(unit.getLabel());
    }

    @Override
    public void updateLocationsVisibility() {
        // The stored list is read with size(), so it must not be null. An empty list opens the
        // location picker; otherwise showSafeLocationList is called.
        if (Core.getInstance().getStorageManager().getSafeLocations(Core.getInstance().getSessionManager().getLoginData().getEmail()).size() == 0) {
            view.openLocationPicker();
        }
        else {
            view.showSafeLocationList();
        }
    }

    @Override
    public void openLocationsList() {
        view.showSafeLocationList();
    }

    @Override
    public void showSafeLocation(SafeLocation currentSafeLocation) {
        view.addLocation(currentSafeLocation);
    }

    @Override
    public void refreshSafeLocations() {
        view.showLocations(Core.getInstance().getStorageManager().getSafeLocations(Core.getInstance().getSessionManager().getLoginData().getEmail()));
    }

    @Override
    public void onBoostClicked() {
        view.clearCache();
    }

    @Override
    public void onLoginClicked() {
        view.showDeleteAccount();
    }

    @Override
    public void onUnitClicked() {
        view.showTemperatureUnitPicker();
    }

    @Override
    public void onLogout() {
        // The device is disconnected before the view logs out.
        KishaUtils.disconnectKisha();
        view.logout();
    }

    @Override
    public void onStatusChanged(KishaStatus status) {
        updateBluetoothState();
    }

    @Override
    public void onBoostRadiusChanged(BoostRadiusStatus status, boolean isInside) {
        updateBluetoothState();
    }

    @Override
    public void onSafeLocationChanged(SafeLocation safeLocation) {
        updateBluetoothState();
    }

    @Override
    public void onLocationAvailabilityChanged(boolean isProvidersEnabled) {
        updateBluetoothState();
    }

    @Override
    public void onBluetoothStateChanged(boolean state) {
        updateBluetoothState();
    }

    private void updateBluetoothState() {
        // When the device is lost and awaiting refresh, an alert appears if Bluetooth should be
        // reported off, and otherwise the screen closes. When it is not lost, only the
        // Bluetooth-off dialog may appear.
        if(KishaService.isLostAwaitingRefresh()) {
            if(BluetoothUtils.shouldNotifyBluetoothOff()) {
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
}
