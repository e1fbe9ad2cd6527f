/*
 * Forwards every get() to CoreModule.provideStorageManager and keeps no instance itself, so the
 * module decides whether one StorageManager is reused. A null from the module throws.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.storage.StorageManager;

import dagger.internal.Factory;

public final class CoreModule_ProvideStorageManagerFactory implements Factory<StorageManager> {
  private final CoreModule module;

  public CoreModule_ProvideStorageManagerFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StorageManager get() {
    StorageManager provided = module.provideStorageManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StorageManager> create(CoreModule module) {
    return new CoreModule_ProvideStorageManagerFactory(module);
  }
}
