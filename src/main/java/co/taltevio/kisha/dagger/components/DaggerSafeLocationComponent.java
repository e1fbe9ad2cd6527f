/*
 * Wires the safe-location screen. initialize() builds a view provider from SafeLocationModule,
 * gives it to the presenter provider, and wraps that provider in a members injector that inject()
 * applies to a SafeLocationActivity. Callers must set the module on the Builder before build().
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.SafeLocationActivity;
import co.taltevio.kisha.activities.SafeLocationActivity_MembersInjector;
import co.taltevio.kisha.dagger.modules.SafeLocationModule;
import co.taltevio.kisha.dagger.modules.SafeLocationModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.SafeLocationModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.presenters.SafeLocationPresenter;
import co.taltevio.kisha.mvp.views.SafeLocationView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerSafeLocationComponent implements SafeLocationComponent {
  private Provider<SafeLocationView> provideViewProvider;
  private Provider<SafeLocationPresenter> providePresenterProvider;
  private MembersInjector<SafeLocationActivity> safeLocationActivityMembersInjector;

  /**
   * Called only from Builder.build(), after safeLocationModule has been checked; the assert runs
   * only when JVM assertions are enabled.
   */
  private DaggerSafeLocationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows the dependencies: the view provider must be in place before the
   * presenter factory receives it, then the presenter provider before the injector.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        SafeLocationModule_ProvideViewFactory.create(builder.safeLocationModule);

    this.providePresenterProvider =
        SafeLocationModule_ProvidePresenterFactory.create(
            builder.safeLocationModule, provideViewProvider);

    this.safeLocationActivityMembersInjector =
        SafeLocationActivity_MembersInjector.create(
            MembersInjectors.<SafeLocationActivity>noOp(), providePresenterProvider);
  }

  @Override
  public void inject(SafeLocationActivity activity) {
    safeLocationActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SafeLocationModule safeLocationModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if safeLocationModule() was never called; components built from
     * the same builder share the module instance.
     */
    public SafeLocationComponent build() {
      if (safeLocationModule == null) {
        throw new IllegalStateException("safeLocationModule must be set");
      }
      return new DaggerSafeLocationComponent(this);
    }

    /**
     * Fails fast on null with NullPointerException; returns this.
     */
    public Builder safeLocationModule(SafeLocationModule safeLocationModule) {
      if (safeLocationModule == null) {
        throw new NullPointerException("safeLocationModule");
      }
      this.safeLocationModule = safeLocationModule;
      return this;
    }
  }
}
