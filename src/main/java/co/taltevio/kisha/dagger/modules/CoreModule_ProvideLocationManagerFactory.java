/*
 * Hands out location managers by calling CoreModule.provideLocationManager on every get(), which
 * constructs a new GoogleServicesLocationManager each time. A null from the module throws a
 * NullPointerException instead of being returned.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.location.LocationManager;

import dagger.internal.Factory;

public final class CoreModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final CoreModule module;

  public CoreModule_ProvideLocationManagerFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LocationManager get() {
    LocationManager provided = module.provideLocationManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocationManager> create(CoreModule module) {
    return new CoreModule_ProvideLocationManagerFactory(module);
  }
}
