/*
 * Drives the main screen: it shows a weather summary, the device status text and subtitle, and
 * Bluetooth prompts. Weather takes two steps: a cached report is drawn first, then a fresh
 * forecast is requested through the location manager and WeatherForecast, and the result is saved
 * and drawn by showWeather. Every storage read and write is keyed by the login email from the
 * session manager. The presenter attaches itself as the KishaService status listener in onResume
 * and detaches in onPause, so the status, subtitle and Bluetooth callbacks only reach the view
 * while the screen is in front.
 */
package co.taltevio.kisha.mvp.presenters.impl;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.activities.KishaActivity;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.drawable.CloudsDrawable;
import co.taltevio.kisha.drawable.SunDrawable;
import co.taltevio.kisha.location.LocationManager;
import co.taltevio.kisha.models.BoostRadiusStatus;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.models.TemperatureUnit;
import co.taltevio.kisha.models.WeatherImage;
import co.taltevio.kisha.models.WeatherReport;
import co.taltevio.kisha.mvp.presenters.MainPresenter;
import co.taltevio.kisha.mvp.views.MainView;
import co.taltevio.kisha.service.KishaService;
import co.taltevio.kisha.utils.ActivityUtils;
import co.taltevio.kisha.utils.BluetoothUtils;
import co.taltevio.kisha.utils.KishaUtils;
import co.taltevio.kisha.weather.WeatherForecast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves as the location-initialization callback, the service status listener and the forecast
 * callback at once, so every asynchronous result comes back into this one object.
 */
public class MainPresenterImpl extends PresenterTemplate<MainView, Void> implements LocationManager.InitializationCallback, MainPresenter, KishaService.OnKishaStatusChangedListener, WeatherForecast.ForecastCallback {


    @Inject
    public MainPresenterImpl(MainView view) {
        // No interactor is passed; weather, location, storage and session are all reached through
        // the Core singleton.
        super(view, null);
    }

    /**
     * autoActivate also runs the Bluetooth check. The cached report for the logged-in email is
     * drawn at once, so the screen has content while location initializes; onInitialized then
     * fetches fresh weather.
     */
    @Override
    public void start(boolean autoActivate) {
        // Passing this presenter means success arrives in onInitialized, which requests weather,
        // and failure arrives in onInitializationFailed.
        Core.getInstance().getLocationManager().initialize(this);

        if(autoActivate) {
            checkBluetooth();
        }

        WeatherReport report = Core.getInstance().getStorageManager().getWeatherReport(Core.getInstance().getSessionManager().getLoginData().getEmail());

        if(report != null) {
            showWeather(report);
        }
        else {
            view.setBackground(ActivityUtils.createGradientBackground());
        }

        // The add-safe-location screen opens once per email: the flag is stored right after
        // opening, so later starts skip it.
        if(!Core.getInstance().getStorageManager().isNotificationsDialogShown(Core.getInstance().getSessionManager().getLoginData().getEmail())){
            view.openAddSafeLocation();
            Core.getInstance().getStorageManager().setNotificationsDialogShown(Core.getInstance().getSessionManager().getLoginData().getEmail(), true);
        }
    }

    @Override
    public void onResume() {
        // Pushes the current status into the view before the listener is attached, so the status
        // text is right even if no change event arrives while resumed.
        onStatusChanged(KishaService.getStatus());

        Timber.d("onResumed.statusChangeListenerSetting " + this);
        KishaService.setStatusListener(this);

        // Reads the cache again because a forecast that finished while the activity was not
        // resumed was saved by onForecastLoaded but not drawn.
        WeatherReport report = Core.getInstance().getStorageManager().getWeatherReport(Core.getInstance().getSessionManager().getLoginData().getEmail());

        if(report != null) {
            showWeather(report);
        }

        // A refresh happens here only if location is on and the client is already connected;
        // otherwise onInitialized does the first refresh. With location off, the error state
        // replaces the screen only when no cached report exists, so cached weather stays visible.
        if(Core.getInstance().getLocationManager().isLocationEnabled()) {
            if (Core.getInstance().getLocationManager().isConnected()) {
                refreshWeather();
            }
        }
        else {
            if (report == null) {
                showLocationError();
            }
        }

        // Comes after setStatusListener, so status changes from this point reach onStatusChanged.
        KishaService.reactivate();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
        // Detaching keeps service events from updating a screen that is not visible; onResume
        // re-syncs by calling onStatusChanged directly.
        KishaService.setStatusListener(null);
    }

    @Override
    public void onInitialized() {
        // Location is ready at this point, so the first fresh forecast is requested here.
        refreshWeather();
    }

    @Override
    public void onFinishRequested() {
        // The screen closes only when the service reports the device lost and awaiting refresh;
        // otherwise the request is ignored.
        if(KishaService.isLostAwaitingRefresh()){
            view.finish();
        }
    }

    /**
     * The int is passed to showPlayServicesError unchanged.
     */
    @Override
    public void onInitializationFailed(int errorCode, boolean resolvable, PendingIntent errorIntent) {
        // Clears any progress indicator before showing the Play services error.
        view.hideProgress();
        view.showPlayServicesError(errorCode);
    }

    /**
     * Progress is shown first and hidden by every outcome: the location-off branch here,
     * onForecastLoaded, or showError. This presenter is the forecast callback in both request
     * paths.
     */
    private void refreshWeather() {
        view.showProgress();

        if(Core.getInstance().getLocationManager().isLocationEnabled()){
            // With a last known location the forecast is requested right away; otherwise a one-off
            // location request is made and the forecast follows when the fix arrives.
            if(Core.getInstance().getLocationManager().getLastLocation() != null) {
                Core.getInstance().getWeatherForecast().requestForecast(Core.getInstance().getLocationManager().getLastLocation(), this);
            }
            else {
                // 104 is the low-power location priority
                Core.getInstance().getLocationManager().requestLocationWithPriority(new LocationManager.LocationCallback() {
                    @Override
                    public void onLocationReceived(Location location) {
                        // MainPresenterImpl.this is needed because inside the anonymous callback
                        // plain this is the LocationCallback, not the forecast callback.
                        Core.getInstance().getWeatherForecast().requestForecast(location, MainPresenterImpl.this);
                    }
                }, 104);
            }
        } else {
            view.hideProgress();
            showLocationError();
        }
    }

    private void showWeather(WeatherReport report) {
        // Buckets the precipitation percentage: below 25 is sunny, 25 to 69 is chance of rain, and
        // 70 or more is raining. For example, 40 picks the partly cloudy icon and clouds
        // background, while 70 falls into the last branch with the rain icon and gradient
        // background.
        int percentageInt = KishaUtils.parsePercentage(report);

        if (percentageInt < 25) {
            view.showWeatherIcon(WeatherImage.CLEAR_DAY.getDrawable());
            view.showWeatherText(KishaApplication.getInstance().getString(R.string.weather_sunny));

            SunDrawable sunDrawable = new SunDrawable();
            view.setBackground(sunDrawable);
        }
        else if (percentageInt >= 25 && percentageInt < 70) {
            view.showWeatherIcon(WeatherImage.PARTLY_CLOUDY_DAY.getDrawable());
            view.showWeatherText(KishaApplication.getInstance().getString(R.string.weather_chance_of_rain));

            CloudsDrawable cloudsDrawable = new CloudsDrawable();
            view.setBackground(cloudsDrawable);
        }
        else {
            view.showWeatherIcon(WeatherImage.RAIN.getDrawable());
            view.showWeatherText(KishaApplication.getInstance().getString(R.string.weather_raining));

            view.setBackground(ActivityUtils.createGradientBackground());
        }

        // report.getRain() fills the format argument of the precipitation string resource.
        view.showPrecipitation(String.format(KishaApplication.getInstance().getString(R.string.chance_of_precipitation), report.getRain()));

        // The quoted 'Last update: ' is literal text; hh is the 12-hour clock padded to two digits
        // and a is the AM/PM marker, formatted in the device locale. The timestamp is read as
        // milliseconds since the epoch, as Date(long) expects.
        SimpleDateFormat sdf = new SimpleDateFormat("'Last update: 'MMM d yyyy, hh:mm a", Locale.getDefault());
        String time = sdf.format(new Date(report.getTimestamp()));

        view.showLastUpdate(time);

        TemperatureUnit unit = Core.getInstance().getStorageManager().getTemperatureUnit();
        // A null location name becomes an empty string so toUpperCase does not throw.
        String location = report.getLocation() != null ? report.getLocation() : "";
        String temp = "";

        // Any unit other than FAHRENHEIT takes the Celsius string; the unit's own label is added
        // by the format call below, so value and label always agree.
        switch (unit) {
            case FAHRENHEIT: {
                temp = report.getTempFahrenheit();
                break;
            }
            default: {
                temp = report.getTempCelsius();
            }
        }

        view.showLocationAndTemperature(String.format(KishaApplication.getInstance().getString(R.string.location_and_temperature), location.toUpperCase(), temp, unit.getUnitLabel()));
    }

    /**
     * With a cached report, only the text changes to the weather error, keeping the icon, numbers
     * and background of the cached weather. With none, every field is cleared and the rain icon,
     * gradient and location-disabled title are shown.
     */
    private void showLocationError() {

        WeatherReport report = Core.getInstance().getStorageManager().getWeatherReport(Core.getInstance().getSessionManager().getLoginData().getEmail());

        if (report != null) {
            view.showWeatherText(KishaApplication.getInstance().getString(R.string.weather_error));
        }
        else {
            view.showWeatherIcon(R.drawable.rain);
            view.showWeatherText(KishaApplication.getInstance().getString(R.string.location_disabled_title));
            view.showPrecipitation("");
            view.showLocationAndTemperature("");
            view.showLastUpdate("");

            view.setBackground(ActivityUtils.createGradientBackground());
        }
    }

    /**
     * Same layout as showLocationError, except that the empty-cache case also uses the generic
     * weather error title.
     */
    private void showWeatherError() {
        WeatherReport report = Core.getInstance().getStorageManager().getWeatherReport(Core.getInstance().getSessionManager().getLoginData().getEmail());

        if (report != null) {
            view.showWeatherText(KishaApplication.getInstance().getString(R.string.weather_error));
        }
        else {
            view.showWeatherIcon(R.drawable.rain);
            view.showWeatherText(KishaApplication.getInstance().getString(R.string.weather_error));
            view.showPrecipitation("");
            view.showLocationAndTemperature("");
            view.showLastUpdate("");

            view.setBackground(ActivityUtils.createGradientBackground());
        }
    }

    @Override
    public void onForecastLoaded(WeatherReport report) {
        view.hideProgress();

        Timber.d("weather onSuccess");

        // Saved under the login email before drawing, so a later start or onResume can show it
        // even when it is not drawn now.
        Core.getInstance().getStorageManager().saveWeatherReport(Core.getInstance().getSessionManager().getLoginData().getEmail(), report);

        // Drawing is skipped while the activity is not resumed; onResume draws the saved copy
        // later.
        if(KishaActivity.isActivityResumed()) {
            showWeather(report);
        }
    }

    @Override
    public void showError(String title, String message){
        Timber.d("weather onError");

        view.hideProgress();

        showWeatherError();
    }

    @Override
    public void onAuthError(String title, String message) { view.showDialogWithLogout(title, message); }

    @Override public void onBluetoothEnabled() {
        // Checks again that Bluetooth is actually on, so activation starts only after the user
        // really enabled it.
        if(BluetoothUtils.isBluetoothEnabled()) {
            checkBluetooth();
        }
    }

    @Override
    public void checkBluetooth() {

        // The stored status works as a toggle: DISCONNECTED leads toward activation, and any other
        // status deactivates and resets the button text.
        switch(Core.getInstance().getStorageManager().getKishaStatus()){
            case DISCONNECTED: {
                if (!BluetoothUtils.hasBluetoothLe()) {
                    view.showDialog(KishaApplication.getInstance().getString(R.string.app_name), KishaApplication.getInstance().getString(R.string.ble_not_supported));
                }
                else {

                    // With Bluetooth off, nothing is activated and only view.requestEnableBluetooth is
                    // called.
                    if(!BluetoothUtils.isBluetoothEnabled()) {
                        view.requestEnableBluetooth();
                    }
                    else {
                        view.showStatus(KishaApplication.getInstance().getString(R.string.activating), "");
                        KishaService.activate();

                        // Sets a 30000 ms (30 s) timeout on the main looper: if the service is
                        // still CONNECTING by then, it is deactivated, the cannot-connect dialog
                        // is shown and the activate text returns. If it connected or was cancelled
                        // in the meantime, the runnable does nothing.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (KishaService.getStatus() == KishaStatus.CONNECTING) {
                                    KishaService.deactivate();
                                    view.showDialog(KishaApplication.getInstance().getString(R.string.app_name), KishaApplication.getInstance().getString(R.string.cant_connect_to_kisha));
                                    view.showStatus(KishaApplication.getInstance().getString(R.string.activate_kisha), "");
                                }
                            }
                        }, 30000L);
                    }
                }
                break;
            }
            default: {
                KishaService.deactivate();
                view.showStatus(KishaApplication.getInstance().getString(R.string.activate_kisha), "");

                break;
            }
        }
    }

    @Override
    public void onStatusChanged(KishaStatus status) {
        Timber.d("onStatusChanged(" + status + ")");

        // updateSubtitle reads KishaService.getStatus() itself, while updateStatus uses the passed
        // status; for DISCONNECTED both end up clearing the subtitle.
        updateSubtitle();
        updateStatus(status);
        updateBluetoothMessage();
    }

    @Override
    public void onBoostRadiusChanged(BoostRadiusStatus status, boolean isInside) {
        Timber.d("onBoostRadiusStatusChanged(" + status + "," + isInside + ")");

        // Boost radius, safe location, location availability and Bluetooth events only affect the
        // subtitle and Bluetooth prompts, so the status text is left alone.
        updateSubtitle();

        updateBluetoothMessage();
    }

    @Override
    public void onSafeLocationChanged(SafeLocation location) {
        Timber.d("onSafeLocationStatusChanged(" + location + ")");

        updateSubtitle();

        updateBluetoothMessage();
    }

    @Override
    public void onLocationAvailabilityChanged(boolean isProvidersEnabled) {
        Timber.d("onLocationProvidersChanged(" + isProvidersEnabled + ")");

        updateSubtitle();

        updateBluetoothMessage();
    }

    @Override
    public void onBluetoothStateChanged(boolean state) {
        Timber.d("onBluetoothStateChanged(" + state + ")");

        updateSubtitle();

        updateBluetoothMessage();
    }

    /**
     * The first matching condition wins: disconnected, location off, boost radius active, inside a
     * safe location. Anything else falls back to clearSubtitle.
     */
    private void updateSubtitle() {

        if (KishaService.getStatus() == KishaStatus.DISCONNECTED) {
            view.clearSubtitle();
        }
        else if(!Core.getInstance().getLocationManager().isLocationEnabled()){
            view.showSubtitle(KishaApplication.getInstance().getString(R.string.location_disabled_subtitle));
        }
        else if (KishaService.getBoostRadiusStatus() != BoostRadiusStatus.DISABLED) {
            view.showSubtitle(KishaApplication.getInstance().getString(R.string.boost_radius_enabled));
        }
        else if (KishaService.getCurrentSafeLocation() != null) {
            view.showSubtitle(KishaApplication.getInstance().getString(R.string.inside_safe_location));
        }
        else {
            view.clearSubtitle();
        }
    }

    private void updateStatus(KishaStatus status) {
        // CONNECTED and any status without its own case share the connected text and the
        // tap-to-deactivate hint.
        switch (status) {
            case DISCONNECTED: {
                view.clearSubtitle();

                view.showStatus(KishaApplication.getInstance().getString(R.string.activate_kisha), "");
                break;
            }
            case CONNECTING: {
                view.showStatus(KishaApplication.getInstance().getString(R.string.activating), "");
                break;
            }
            case CONNECTED:
            default: {
                view.showStatus(KishaApplication.getInstance().getString(R.string.connected_to_kisha), KishaApplication.getInstance().getString(R.string.tap_to_deactivate));
                break;
            }
        }
    }

    private void updateBluetoothMessage(){
        // When the device is lost and awaiting refresh, the lost screen opens, directly or from
        // the action of a Bluetooth-off dialog when Bluetooth should be reported off. Otherwise
        // only the Bluetooth-off dialog may appear.
        if (KishaService.isLostAwaitingRefresh()) {
            if(BluetoothUtils.shouldNotifyBluetoothOff()) {
                view.showDialogWithAction(KishaApplication.getInstance().getString(R.string.app_name), KishaApplication.getInstance().getString(R.string.bluetooth_off), new Runnable() {
                    @Override
                    public void run() {
                        view.openLostKisha();
                    }
                });
            }
            else {
                view.openLostKisha();
            }
        }
        else if(BluetoothUtils.shouldNotifyBluetoothOff()){
            view.showDialog(KishaApplication.getInstance().getString(R.string.app_name), KishaApplication.getInstance().getString(R.string.bluetooth_off));
        }
    }

    @Override
    public void onInfoClicked() {
        view.openMap();
    }

    @Override
    public void onSubtitleClicked() {
        // Boost radius is checked first; a tap when neither boost radius nor a current safe
        // location applies does nothing.
        if (KishaService.isBoostRadiusEnabled()) {
            view.showStopBoostRadiusDialog();
        } else if (KishaService.getCurrentSafeLocation() != null) {
            view.openEditSafeLocation(KishaService.getCurrentSafeLocation());
        }
    }

    @Override
    public void onLocationRetry() {
        // Retry runs the full refresh path, including the location-enabled check.
        refreshWeather();
    }

    @Override
    public void deactivateBoostRadius() {
        KishaService.deactivateBoostRadius();
    }
}
