/*
 * Delegates to CoreModule.provideBeaconTracker on every get(), so each call returns a new
 * AltBeaconTrackerImpl. A null return is rejected with a NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.bluetooth.BeaconTracker;

import dagger.internal.Factory;

public final class CoreModule_ProvideBeaconTrackerFactory implements Factory<BeaconTracker> {
  private final CoreModule module;

  public CoreModule_ProvideBeaconTrackerFactory(CoreModule module) {
    // This check runs only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public BeaconTracker get() {
    BeaconTracker provided = module.provideBeaconTracker();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BeaconTracker> create(CoreModule module) {
    return new CoreModule_ProvideBeaconTrackerFactory(module);
  }
}
