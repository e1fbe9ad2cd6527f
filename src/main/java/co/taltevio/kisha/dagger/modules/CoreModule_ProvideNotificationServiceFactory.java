/*
 * Wraps CoreModule.provideNotificationService, so each get() constructs a new
 * GcmNotificationService. The factory keeps only the module reference and turns a null result into
 * a NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.messageing.NotificationService;

import dagger.internal.Factory;

public final class CoreModule_ProvideNotificationServiceFactory implements Factory<NotificationService> {
  private final CoreModule module;

  public CoreModule_ProvideNotificationServiceFactory(CoreModule module) {
    // The assert fires only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public NotificationService get() {
    NotificationService provided = module.provideNotificationService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NotificationService> create(CoreModule module) {
    return new CoreModule_ProvideNotificationServiceFactory(module);
  }
}
