/*
 * An IntentService that runs the monitoring state machine. It tracks a Bluetooth beacon identified
 * by the login's major and minor values, keeps geofences around saved safe locations and a boost
 * radius around where the beacon was last lost, and reports changes to one static listener. Static
 * helpers and the two receivers send action intents, which onHandleIntent handles on its worker
 * thread. State is split between persistent values in StorageManager (status, boost radius status
 * and locations) and static fields here (safeLocations, boostRadiusEntered), which outlive service
 * instances. Activation registers storage listeners, beacon tracking, geofences and the Bluetooth
 * receiver, and deactivation undoes them. Every notify method posts to the main looper, so the
 * listener runs on the UI thread.
 */
package co.taltevio.kisha.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.bluetooth.BeaconTrackListener;
import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.location.LocationManager;
import co.taltevio.kisha.models.BoostRadiusStatus;
import co.taltevio.kisha.models.KishaStatus;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.models.SafeLocation;
import co.taltevio.kisha.receivers.BluetoothStateChangedReceiver;
import co.taltevio.kisha.storage.StorageManager;
import co.taltevio.kisha.utils.BluetoothUtils;
import co.taltevio.kisha.utils.KishaUtils;
import co.taltevio.kisha.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class KishaService extends IntentService {

    public static final String ACTION_ACTIVATE = "activate";
    public static final String ACTION_DEACTIVATE = "deactivate";
    public static final String ACTION_REACTIVATE = "reactivate";
    public static final String ACTION_ACTIVATE_BOOST_RADIUS = "activate_boost_radius";
    public static final String ACTION_DEACTIVATE_BOOST_RADIUS = "deactivate_boost_radius";
    public static final String ACTION_ENTER_SAFE_LOCATION = "enter_safe_location";
    public static final String ACTION_EXIT_SAFE_LOCATION = "exit_safe_location";
    public static final String ACTION_ENTER_BOOST_RADIUS = "enter_boost_radius";
    public static final String ACTION_EXIT_BOOST_RADIUS = "exit_boost_radius";
    public static final String ACTION_BLUETOOTH_STATE_CHANGED = "bluetooth_state_changed";
    public static final String ACTION_LOCATION_PROVIDERS_CHANGED = "location_providers_changed";
    public static final String ACTION_REFRESH_GEOFENCES = "refresh_geofences";

    public static final String EXTRA_SAFE_LOCATION = "safe_locations";

    /**
     * This receiver is static so that activation and reactivation register the same object that
     * performDeactivate later unregisters, even across IntentService instances.
     */
    private static BluetoothStateChangedReceiver bluetoothReceiver = new BluetoothStateChangedReceiver();
    /**
     * The no-argument constructor binds this handler to the Looper of the thread that first
     * initializes the class.
     */
    private static Handler handler = new Handler();
    /**
     * This fallback is posted 30000 ms after reactivation. If the tracker has not reported the
     * beacon by then, the beacon is treated as lost. onEnter and onExit both cancel it. It reads
     * beaconTrackListener only when it runs, so declaring that field later is fine.
     */
    private static Runnable beaconLostRunnable = new Runnable() {
        @Override
        public void run() {
            beaconTrackListener.onExit();
        }
    };

    private static OnKishaStatusChangedListener statusListener;

    /**
     * These are the safe locations the device is taken to be inside. The field stays null until a
     * method creates it on demand, which is why each writer checks for null first.
     */
    private static Set<SafeLocation> safeLocations;
    /**
     * This flag is true while inside the boost radius. Activation, reactivation, boost radius
     * deactivation and a found beacon reset it.
     */
    private static boolean boostRadiusEntered;

    public KishaService() {
        super("KishaService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without an action are ignored rather than matched against the switch.
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_ACTIVATE: performActivate(); break;
            case ACTION_DEACTIVATE: performDeactivate(); break;
            case ACTION_REACTIVATE: performReactivate(); break;

            case ACTION_ACTIVATE_BOOST_RADIUS: performActivateBoostRadius(); break;
            case ACTION_DEACTIVATE_BOOST_RADIUS: performDeactivateBoostRadius(); break;

            case ACTION_ENTER_SAFE_LOCATION: {
                // The cast relies on GeofenceEventReceiver putting an ArrayList of SafeLocation
                // under EXTRA_SAFE_LOCATION.
                performEnterSafeLocations((ArrayList<SafeLocation>) intent.getSerializableExtra(EXTRA_SAFE_LOCATION));
                 break;
            }
            case ACTION_EXIT_SAFE_LOCATION: {
                performExitSafeLocations((ArrayList<SafeLocation>) intent.getSerializableExtra(EXTRA_SAFE_LOCATION));
                break;
            }
            case ACTION_ENTER_BOOST_RADIUS: performEnterBoostRadius(); break;
            case ACTION_EXIT_BOOST_RADIUS: performExitBoostRadius(); break;

            case ACTION_BLUETOOTH_STATE_CHANGED: handleBluetoothStateChanged(); break;
            case ACTION_LOCATION_PROVIDERS_CHANGED: handleLocationProvidersChanged(); break;

            case ACTION_REFRESH_GEOFENCES: performGeofenceRefresh(); break;
        }
    }

    public static void activate() {
        Intent intent = new Intent(KishaApplication.getInstance(), KishaService.class);
        intent.setAction(KishaService.ACTION_ACTIVATE);
        KishaApplication.getInstance().startService(intent);
    }

    public static void deactivate() {
        Intent intent = new Intent(KishaApplication.getInstance(), KishaService.class);
        intent.setAction(KishaService.ACTION_DEACTIVATE);
        KishaApplication.getInstance().startService(intent);
    }

    public static void reactivate() {
        Intent intent = new Intent(KishaApplication.getInstance(), KishaService.class);
        intent.setAction(KishaService.ACTION_REACTIVATE);
        KishaApplication.getInstance().startService(intent);
    }

    public static void activateBoostRadius() {
        Intent intent = new Intent(KishaApplication.getInstance(), KishaService.class);
        intent.setAction(KishaService.ACTION_ACTIVATE_BOOST_RADIUS);
        KishaApplication.getInstance().startService(intent);
    }

    public static void deactivateBoostRadius() {
        Intent intent = new Intent(KishaApplication.getInstance(), KishaService.class);
        intent.setAction(KishaService.ACTION_DEACTIVATE_BOOST_RADIUS);
        KishaApplication.getInstance().startService(intent);
    }

    public static void refreshGeofences() {
        Intent intent = new Intent(KishaApplication.getInstance(), KishaService.class);
        intent.setAction(KishaService.ACTION_REFRESH_GEOFENCES);
        KishaApplication.getInstance().startService(intent);
    }

    /**
     * Rebuilds safe location state from the last known position, but only while status is neither
     * DISCONNECTED nor CONNECTING. The work runs in the initialize callback; if initialization
     * fails, nothing happens. With a last location, boost radius membership is decided by distance
     * instead of geofence events, and the set is replaced by the nearby safe locations. Without
     * one, the current set is only pruned. Listeners are notified only when something changed.
     */
    private void removeInvalidSafeLocations() {
        if (getStatus() == KishaStatus.DISCONNECTED || getStatus() == KishaStatus.CONNECTING) {
            return;
        }
        Core.getInstance().getLocationManager().initialize(new LocationManager.InitializationCallback() {
            @Override
            public void onInitialized() {
                boolean changedSafeLocation = false;
                if (Core.getInstance().getLocationManager().getLastLocation() != null) {
                    Timber.d("Boost radius manual geofencing.");
                    if (KishaUtils.isNearLastKishaLocation(Core.getInstance().getLocationManager().getLastLocation())) {
                        performEnterBoostRadius();
                    } else {
                        performExitBoostRadius();
                    }
                    // The existing set is emptied in place rather than replaced, so the static
                    // field keeps pointing at the same object.
                    if (safeLocations != null) {
                        safeLocations.clear();
                    } else {
                        safeLocations = new HashSet<SafeLocation>();
                    }
                    safeLocations.addAll(KishaUtils.getNearbySafeLocations(Core.getInstance().getLocationManager().getLastLocation()));
                    changedSafeLocation = true;
                } else if (safeLocations == null) {
                    safeLocations = new HashSet<>();
                }
                // This drops entries whose SafeLocation is no longer saved, for example one the
                // user deleted while inside it; removal goes through the iterator to avoid a
                // ConcurrentModificationException.
                Iterator<SafeLocation> iterator = safeLocations.iterator();
                while (iterator.hasNext()) {
                    Timber.d("Removing current safe location.");
                    SafeLocation currentSafeLocation = iterator.next();
                    if (!KishaUtils.isSafeLocationSaved(currentSafeLocation)) {
                        Timber.d("Removed location: " + currentSafeLocation.getName());
                        iterator.remove();
                        changedSafeLocation = true;
                    }
                }
                if (changedSafeLocation) {
                    notifyBoostRadiusChanged();
                    notifySafeLocationChanged();
                }
            }

            @Override
            public void onInitializationFailed(int errorCode, boolean resolvable, PendingIntent errorIntent) {

            }
        });
    }

    /**
     * Registers one geofence per safe location saved for the logged-in user's email, all sharing
     * one PendingIntent, and adds the boost radius geofence when a last lost location is stored.
     * removeInvalidSafeLocations is started first, but its work runs inside its own initialize
     * callback. Callers are the activation and reactivation init callbacks, boost radius
     * activation and ACTION_REFRESH_GEOFENCES.
     */
    private void performGeofenceRefresh() {
        if (Core.getInstance().getSessionManager().isLoggedIn()) {
            removeInvalidSafeLocations();
            Timber.d("performGeofenceRefresh()");
            List<SafeLocation> geofences = Core.getInstance().getStorageManager().getSafeLocations(Core.getInstance().getSessionManager().getLoginData().getEmail());
            Core.getInstance().getLocationManager().addGeofences(geofences, KishaUtils.createGeofencePendingIntent(), null);
            if (Core.getInstance().getStorageManager().getLastKishaLocation() != null) {
                Timber.d("Adding boost radius geofence.");
                // The same fixed ID is removed in removeBoostRadiusGeofence.
                Core.getInstance().getLocationManager().addGeofence("_boostRadius",
                        Core.getInstance().getStorageManager().getLastKishaLocation(),
                        KishaUtils.createGeofencePendingIntent(),
                        null);
            }
        }
    }

    /**
     * Removes the "_boostRadius" geofence once the location manager is initialized, passing the
     * callback through. If initialization fails, the geofence stays registered.
     */
    private static void removeBoostRadiusGeofence(final String geofenceId, final LocationManager.GeofenceChangeCallback callback) {
        Core.getInstance().getLocationManager().initialize(new LocationManager.InitializationCallback() {
            @Override
            public void onInitialized() {
                Core.getInstance().getLocationManager().removeGeofence("_boostRadius", callback);
            }

            @Override
            public void onInitializationFailed(int errorCode, boolean resolvable, PendingIntent errorIntent) {

            }
        });
    }

    /**
     * Removing by the shared PendingIntent clears every geofence this service added, safe
     * locations and boost radius alike.
     */
    private static void removeAllGeofences() {
        Core.getInstance().getLocationManager().initialize(new LocationManager.InitializationCallback() {
            @Override
            public void onInitialized() {
                Core.getInstance().getLocationManager().removeGeofences(KishaUtils.createGeofencePendingIntent(), null);
            }

            @Override
            public void onInitializationFailed(int errorCode, boolean resolvable, PendingIntent errorIntent) {

            }
        });
    }

    /**
     * Starts monitoring from scratch, and does nothing while logged out. It empties the in-memory
     * safe locations, clears the boost flag, drops the stored boost radius and last lost
     * locations, and disables the boost radius. It registers storage listeners before setting
     * CONNECTING, so that status change can reach the listener through them. Then it starts beacon
     * tracking, adds geofences once location is initialized and registers the Bluetooth receiver.
     */
    private void performActivate() {

        if (Core.getInstance().getSessionManager().isLoggedIn()) {
            Timber.d("performActivate()");
            safeLocations = new HashSet<>();
            boostRadiusEntered = false;

            Core.getInstance().getStorageManager().removeBoostRadiusLocation();
            Core.getInstance().getStorageManager().removeLastKishaLocation();
            Core.getInstance().getStorageManager().setBoostRadiusStatus(BoostRadiusStatus.DISABLED);

            Core.getInstance().getStorageManager().registerStatusListeners(new StorageManager.OnStatusChangeListener() {
                @Override
                public void onKishaStatusChanged(KishaStatus kishaStatus) {
                    notifyStatusChanged();
                }
            }, new StorageManager.OnBoostRadiusStatusChangeListener() {
                @Override
                public void onBoostRadiusStatusChanged(BoostRadiusStatus boostRadiusStatus) {
                    notifyBoostRadiusChanged();
                }
            });
            Core.getInstance().getStorageManager().setKishaStatus(KishaStatus.CONNECTING);
            LoginData loginData = Core.getInstance().getSessionManager().getLoginData();
            Core.getInstance().getBeaconTracker().startTracking(loginData.getBeaconMajor(), loginData.getBeaconMinor(), beaconTrackListener);
            Core.getInstance().getLocationManager().initialize(new LocationManager.InitializationCallback() {
                @Override
                public void onInitialized() {
                    performGeofenceRefresh();
                }

                @Override
                public void onInitializationFailed(int errorCode, boolean resolvable, PendingIntent errorIntent) {

                }
            });

            // The receiver is registered at runtime, so Bluetooth changes arrive only between
            // activation and performDeactivate.
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            KishaApplication.getInstance().registerReceiver(bluetoothReceiver, filter);
        }
    }

    /**
     * Tears monitoring down without a login check. Setting DISCONNECTED makes isActive false,
     * which stops BluetoothStateChangedReceiver from forwarding further changes. The in-memory
     * safe locations are left as they are.
     */
    private static void performDeactivate() {
        Timber.d("performDeactivate()");
        Core.getInstance().getBeaconTracker().stopTracking();
        Core.getInstance().getLocationManager().stopLocationUpdates();
        Core.getInstance().getStorageManager().setKishaStatus(KishaStatus.DISCONNECTED);
        Core.getInstance().getStorageManager().setBoostRadiusStatus(BoostRadiusStatus.DISABLED);


        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example on a second deactivate or one sent before activation.
        try {
            KishaApplication.getInstance().unregisterReceiver(bluetoothReceiver);
        } catch (IllegalArgumentException e) {
            // do nothing
        }

        removeAllGeofences();
        Core.getInstance().getStorageManager().unregisterStatusListeners();
    }

    /**
     * Resumes monitoring when the stored status says it is on (not DISCONNECTED or CONNECTING) but
     * the tracker is not running. Unlike performActivate, it keeps the stored status, boost radius
     * state and any safe locations already held. It does nothing if the tracker is already running
     * or no one is logged in.
     */
    private void performReactivate() {
        if (getStatus() == KishaStatus.DISCONNECTED || getStatus() == KishaStatus.CONNECTING || Core.getInstance().getBeaconTracker().isTracking() || !Core.getInstance().getSessionManager().isLoggedIn()) {
            return;
        }
        if (safeLocations == null) {
            safeLocations = new HashSet<>();
        }
        boostRadiusEntered = false;
        LoginData loginData = Core.getInstance().getSessionManager().getLoginData();
        Core.getInstance().getBeaconTracker().startTracking(loginData.getBeaconMajor(), loginData.getBeaconMinor(), beaconTrackListener);
        Core.getInstance().getLocationManager().initialize(new LocationManager.InitializationCallback() {
            @Override
            public void onInitialized() {
                performGeofenceRefresh();
            }

            @Override
            public void onInitializationFailed(int errorCode, boolean resolvable, PendingIntent errorIntent) {

            }
        });

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        KishaApplication.getInstance().registerReceiver(bluetoothReceiver, filter);

        Core.getInstance().getStorageManager().registerStatusListeners(new StorageManager.OnStatusChangeListener() {
            @Override
            public void onKishaStatusChanged(KishaStatus kishaStatus) {
                notifyStatusChanged();
            }
        }, new StorageManager.OnBoostRadiusStatusChangeListener() {
            @Override
            public void onBoostRadiusStatusChanged(BoostRadiusStatus boostRadiusStatus) {
                notifyBoostRadiusChanged();
            }
        });
        // For example, with status CONNECTED and the beacon out of range, no onEnter arrives
        // within 30000 ms, so the runnable calls onExit. That sets LOST and records a new last
        // lost location.
        handler.postDelayed(beaconLostRunnable, 30000);
    }

    /**
     * The boost radius is centred on the last lost location and starts as ENABLING; the first
     * boost radius enter or exit event promotes it to ENABLED. It returns false when logged out or
     * when no lost location is stored, and onHandleIntent ignores the result.
     */
    private boolean performActivateBoostRadius() {
        if (Core.getInstance().getSessionManager().isLoggedIn()) {
            Location lastKishaLocation = Core.getInstance().getStorageManager().getLastKishaLocation();
            if (lastKishaLocation != null) {
                Core.getInstance().getStorageManager().saveBoostRadiusLocation(lastKishaLocation);
                Core.getInstance().getStorageManager().setBoostRadiusStatus(BoostRadiusStatus.ENABLING);
                performGeofenceRefresh();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Clears the stored boost radius, the in-memory flag and the geofence, then tells the
     * listener. Both an exit from the boost radius and a found beacon reach this state.
     */
    private void performDeactivateBoostRadius() {
        Core.getInstance().getStorageManager().removeBoostRadiusLocation();
        Core.getInstance().getStorageManager().setBoostRadiusStatus(BoostRadiusStatus.DISABLED);
        boostRadiusEntered = false;
        removeBoostRadiusGeofence("_boostRadius", null);
        notifyBoostRadiusChanged();
    }

    /**
     * An empty list means no saved SafeLocation matched, for example when only the boost radius
     * triggered, so state is recomputed from the last location instead. Otherwise entries are
     * added, and HashSet collapses duplicates by SafeLocation equals and hashCode.
     */
    private void performEnterSafeLocations(List<SafeLocation> enteredSafeLocations) {
        if (Core.getInstance().getSessionManager().isLoggedIn()) {
            if (enteredSafeLocations.size() == 0) {
                removeInvalidSafeLocations();
            } else {
                if (safeLocations == null) {
                    safeLocations = new HashSet<>();
                }
                safeLocations.addAll(enteredSafeLocations);
                Timber.d("performEnterSafelocations: " + safeLocations);
                notifySafeLocationChanged();
            }
        }
    }

    /**
     * After removing the exited locations, the lost notification is shown again if the beacon is
     * LOST or LOST_NO_BOOST_RADIUS and the device is now outside every safe location and outside
     * the boost radius. An empty list takes the recompute path, as on enter.
     */
    private void performExitSafeLocations(List<SafeLocation> exitedSafeLocations) {
        if (Core.getInstance().getSessionManager().isLoggedIn()) {
            Timber.d("performExitSafeLocation:" + exitedSafeLocations);
            if (exitedSafeLocations.size() == 0) {
                removeInvalidSafeLocations();
            } else {
                if (safeLocations == null) {
                    safeLocations = new HashSet<>();
                }
                safeLocations.removeAll(exitedSafeLocations);
                if (getCurrentSafeLocation() == null && !boostRadiusEntered) {
                    if (Core.getInstance().getStorageManager().getKishaStatus() == KishaStatus.LOST ||
                            Core.getInstance().getStorageManager().getKishaStatus() == KishaStatus.LOST_NO_BOOST_RADIUS) {
                        NotificationUtils.showLostConnectionNotification();
                    }
                }
                notifySafeLocationChanged();
            }
        }
    }

    /**
     * The first boost radius event after ENABLING promotes it to ENABLED; the flag is set whatever
     * the stored status is.
     */
    private void performEnterBoostRadius() {
        if (Core.getInstance().getSessionManager().isLoggedIn()) {
            Timber.d("performEnterBoostRadius");
            if (Core.getInstance().getStorageManager().getBoostRadiusStatus() == BoostRadiusStatus.ENABLING) {
                Core.getInstance().getStorageManager().setBoostRadiusStatus(BoostRadiusStatus.ENABLED);
            }
            boostRadiusEntered = true;
            notifyBoostRadiusChanged();
        }
    }

    /**
     * The ENABLING to ENABLED promotion happens first. Leaving the boost radius then ends it only
     * if it was entered: the stored boost radius and geofence are removed, LOST becomes
     * LOST_NO_BOOST_RADIUS, and the lost notification is shown again if no safe location covers
     * the device. For example, an exit event while ENABLING and never entered only sets ENABLED.
     */
    private void performExitBoostRadius() {
        if (Core.getInstance().getSessionManager().isLoggedIn()) {
            Timber.d("performExitBoostRadius");
            if (Core.getInstance().getStorageManager().getBoostRadiusStatus() == BoostRadiusStatus.ENABLING) {
                Core.getInstance().getStorageManager().setBoostRadiusStatus(BoostRadiusStatus.ENABLED);
            }
            if (boostRadiusEntered) {
                boostRadiusEntered = false;
                performDeactivateBoostRadius();
                if (getStatus() == KishaStatus.LOST) {
                    Core.getInstance().getStorageManager().setKishaStatus(KishaStatus.LOST_NO_BOOST_RADIUS);
                }
                if (getCurrentSafeLocation() == null) {
                    if (Core.getInstance().getStorageManager().getKishaStatus() == KishaStatus.LOST ||
                            Core.getInstance().getStorageManager().getKishaStatus() == KishaStatus.LOST_NO_BOOST_RADIUS) {
                        NotificationUtils.showLostConnectionNotification();
                    }
                }
                notifyBoostRadiusChanged();
            }
        }
    }

    /**
     * Changes are reported only while outside the boost radius and every safe location; inside
     * them, Bluetooth changes are neither notified nor passed to the listener.
     */
    private void handleBluetoothStateChanged() {
        if (!isBoostRadiusEntered() && getCurrentSafeLocation() == null) {
            if (!BluetoothUtils.isBluetoothEnabled()) {
                NotificationUtils.showBluetoothOffNotification();
            }
            notifyBluetoothChanged();
        }
    }

    private void handleLocationProvidersChanged() {
        if (Core.getInstance().getSessionManager().isLoggedIn()) {
            notifyLocationChanged();
        }
    }

    /**
     * The status is read from StorageManager on each call, so it reflects writes from the
     * receivers and tracker callbacks too.
     */
    public static KishaStatus getStatus() {
        return Core.getInstance().getStorageManager().getKishaStatus();
    }

    public static BoostRadiusStatus getBoostRadiusStatus() {
        return Core.getInstance().getStorageManager().getBoostRadiusStatus();
    }

    /**
     * HashSet order is unspecified, so when two overlapping safe locations are both held, either
     * one may be reported.
     */
    public static SafeLocation getCurrentSafeLocation() {
        return safeLocations != null && safeLocations.size() != 0 ? safeLocations.iterator().next() : null;
    }

    public static boolean isBoostRadiusEntered() {
        return boostRadiusEntered;
    }

    /**
     * Any status other than DISCONNECTED counts as active, including CONNECTING, LOST and
     * LOST_NO_BOOST_RADIUS.
     */
    public static boolean isActive() {
        return getStatus() != KishaStatus.DISCONNECTED;
    }

    public static boolean isBoostRadiusEnabled() {
        return getBoostRadiusStatus() != BoostRadiusStatus.DISABLED;
    }

    public static boolean hasBoostRadiusLocation() {
        return Core.getInstance().getStorageManager().getLastKishaLocation() != null;
    }

    /**
     * True only while LOST or LOST_NO_BOOST_RADIUS. With an ENABLED boost radius, it also needs
     * the device to be outside it and a last location to exist. Otherwise the boost radius must
     * not be ENABLING and no safe location may be current. For example, LOST with the boost radius
     * DISABLED and no safe location gives true, while the same state with ENABLING gives false.
     */
    public static boolean isLostAwaitingRefresh() {
        return (getStatus() == KishaStatus.LOST || getStatus() == KishaStatus.LOST_NO_BOOST_RADIUS) &&
                (getBoostRadiusStatus() == BoostRadiusStatus.ENABLED ?
                        !isBoostRadiusEntered() && Core.getInstance().getLocationManager().getLastLocation() != null :
                        getBoostRadiusStatus() != BoostRadiusStatus.ENABLING && getCurrentSafeLocation() == null);
    }

    /**
     * Only one listener is kept: setting a new one replaces the old one, and null stops delivery.
     */
    public static void setStatusListener(OnKishaStatusChangedListener listener) {
        KishaService.statusListener = listener;
    }


    /**
     * A new main-looper Handler is made per call, so notifications raised on the IntentService
     * worker thread or the tracker callbacks reach the listener on the UI thread.
     */
    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The status is read when the runnable runs on the main thread, not when it is posted, so
     * several queued posts can all report the same latest state.
     */
    public static void notifyStatusChanged() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onStatusChanged(getStatus());
                }
            }
        });

    }

    public static void notifyBoostRadiusChanged() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onBoostRadiusChanged(getBoostRadiusStatus(), isBoostRadiusEntered());
                }
            }
        });
    }

    public static void notifySafeLocationChanged() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onSafeLocationChanged(getCurrentSafeLocation());
                }
            }
        });
    }

    public static void notifyLocationChanged() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onLocationAvailabilityChanged(Core.getInstance().getLocationManager().isLocationEnabled());
                }
            }
        });
    }

    public static void notifyBluetoothChanged() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onBluetoothStateChanged(BluetoothUtils.isBluetoothEnabled());
                }
            }
        });
    }

    /**
     * Beacon callbacks drive the connection status. On enter, a boost radius is no longer needed,
     * so it is cleared and its geofence removed. CONNECTING, LOST and LOST_NO_BOOST_RADIUS become
     * CONNECTED, and any other status is left unchanged. The found notification is shown only when
     * the beacon was lost outside a safe location.
     */
    private static BeaconTrackListener beaconTrackListener = new BeaconTrackListener() {
        @Override
        public void onEnter() {
            Timber.d("beaconInRange()");
            handler.removeCallbacks(beaconLostRunnable);
            // The status is read before the boost radius is cleared so the switch sees the value
            // from before this event.
            KishaStatus kishaStatus = Core.getInstance().getStorageManager().getKishaStatus();
            Core.getInstance().getStorageManager().removeBoostRadiusLocation();
            Core.getInstance().getStorageManager().setBoostRadiusStatus(BoostRadiusStatus.DISABLED);
            boostRadiusEntered = false;
            removeBoostRadiusGeofence("_boostRadius", null);

            switch (kishaStatus) {
                case CONNECTING: {
                    Core.getInstance().getStorageManager().setKishaStatus(KishaStatus.CONNECTED);
                    break;
                }
                case LOST:
                case LOST_NO_BOOST_RADIUS: {
                    if (KishaService.getCurrentSafeLocation() == null) {
                        NotificationUtils.showFoundNotification();
                    }
                    Core.getInstance().getStorageManager().setKishaStatus(KishaStatus.CONNECTED);
                    break;
                }
            }
        }

        // A lost signal is ignored while Bluetooth is off, leaving the status unchanged. Only
        // CONNECTED becomes LOST. The lost notification is skipped inside a safe location or the
        // boost radius. A location is then requested and saved as the last lost location, the
        // centre that performGeofenceRefresh and performActivateBoostRadius use for the boost
        // radius. A CONNECTING beacon that was never seen stays CONNECTING.
        @Override
        public void onExit() {
            handler.removeCallbacks(beaconLostRunnable);
            Timber.d("beaconLost()");
            if (!BluetoothUtils.isBluetoothEnabled()) {
                Timber.d("beaconLost(): Bluetooth disabled");
                return;
            }
            KishaStatus kishaStatus = Core.getInstance().getStorageManager().getKishaStatus();
            switch (kishaStatus) {
                case CONNECTED: {
                    Core.getInstance().getStorageManager().setKishaStatus(KishaStatus.LOST);
                    if (KishaService.getCurrentSafeLocation() == null) {
                        if (!boostRadiusEntered) {
                            NotificationUtils.showLostConnectionNotification();
                        }
                    }
                    Core.getInstance().getLocationManager().requestLocation(new LocationManager.LocationCallback() {
                        @Override
                        public void onLocationReceived(Location lastRecordedLocation) {
                            Core.getInstance().getStorageManager().saveLastKishaLocation(lastRecordedLocation);
                        }
                    });
                    break;
                }
                case CONNECTING: {
                    // do nothing
                    break;
                }

            }

        }
    };

    /**
     * Every method is called on the main thread through runOnMainThread.
     */
    public interface OnKishaStatusChangedListener {
        void onStatusChanged(KishaStatus status);
        /**
         * isInside carries the in-memory boostRadiusEntered flag, which can differ from the stored
         * status, for example ENABLED while outside.
         */
        void onBoostRadiusChanged(BoostRadiusStatus status, boolean isInside);
        void onSafeLocationChanged(SafeLocation activeSafeLocation);
        void onLocationAvailabilityChanged(boolean available);
        void onBluetoothStateChanged(boolean available);
    }

}
