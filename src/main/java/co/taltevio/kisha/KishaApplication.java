/*
 * Starts app-wide services when the process starts and keeps a static reference to the running
 * Application, which other code reads through getInstance(). onCreate stores the instance first,
 * then starts Crashlytics through Fabric, Core, Timber logging, Stetho and the Facebook SDK, in
 * that order. The build type decides what is active. Crashlytics is off only in debug builds,
 * while Stetho and the debug log trees run in both debug and staging.
 */
package co.taltevio.kisha;

import android.app.Application;

import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.helpers.TimberLogger;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public class KishaApplication extends Application {

  private static KishaApplication instance;

  @Override public void onCreate() {
    super.onCreate();
    // Set before any initializer runs, so code reached from them that calls getInstance() gets
    // this object instead of null.
    setInstance(this);

    initFabric();

    Core.init();

    initTimber();
    initStetho();

    FacebookSdk.sdkInitialize(getApplicationContext());
  }

  private static void setInstance(KishaApplication kishaApplication) {
    instance = kishaApplication;
  }

  public static KishaApplication getInstance() {
    return KishaApplication.instance;
  }

  private void initTimber() {
    Timber.tag(getString(R.string.app_name));
    // Debug and staging plant two trees, so each log call goes to both Timber's DebugTree and
    // TimberLogger's; every other build type gets only the ProductionTree.
    if (BuildConfig.BUILD_TYPE.equals("debug") || BuildConfig.BUILD_TYPE.equals("staging")) {
      Timber.plant(new Timber.DebugTree());
      Timber.plant(new TimberLogger.DebugTree());
    } else {
      Timber.plant(new TimberLogger.ProductionTree());
    }
  }

  private void initStetho() {
    if (BuildConfig.BUILD_TYPE.equals("debug") || BuildConfig.BUILD_TYPE.equals("staging")) {
      Stetho.initialize(
          Stetho.newInitializerBuilder(this).enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
              .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
              .build()
      );
    }
  }

  private void initFabric() {
    if (!BuildConfig.BUILD_TYPE.equals("debug")) {
      Fabric.with(this, new Crashlytics());
    }
  }

  /**
   * This and logException do nothing in debug builds, matching initFabric, which never starts
   * Crashlytics there.
   */
  public static void logToCrashlytics(String message) {
    if (!BuildConfig.BUILD_TYPE.equals("debug")) {
      Crashlytics.log(message);
    }
  }

  public static void logException(Throwable exception) {
    if (!BuildConfig.BUILD_TYPE.equals("debug")) {
      Crashlytics.logException(exception);
    }
  }
}
