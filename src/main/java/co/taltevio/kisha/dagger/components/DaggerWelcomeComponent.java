/*
 * Wires the welcome screen. initialize() builds a view provider from WelcomeModule, feeds it to
 * the presenter provider, and wraps that in a members injector that inject() applies to a
 * WelcomeActivity. The module must be set on the Builder before build().
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.KishaActivity;
import co.taltevio.kisha.activities.WelcomeActivity;
import co.taltevio.kisha.activities.WelcomeActivity_MembersInjector;
import co.taltevio.kisha.dagger.modules.WelcomeModule;
import co.taltevio.kisha.dagger.modules.WelcomeModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.WelcomeModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.presenters.WelcomePresenter;
import co.taltevio.kisha.mvp.views.WelcomeView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerWelcomeComponent implements WelcomeComponent {
  private Provider<WelcomeView> provideViewProvider;
  private Provider<WelcomePresenter> providePresenterProvider;
  private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

  /**
   * Private; Builder.build() checks welcomeModule before calling it, and the assert runs only with
   * JVM assertions enabled.
   */
  private DaggerWelcomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view provider is assigned before the presenter factory receives it; otherwise the factory
   * would capture null.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        WelcomeModule_ProvideViewFactory.create(builder.welcomeModule);

    this.providePresenterProvider =
        WelcomeModule_ProvidePresenterFactory.create(builder.welcomeModule, provideViewProvider);

    // The library's no-op injector, typed to KishaActivity, is passed as the supertype injector
    // together with the presenter provider.
    this.welcomeActivityMembersInjector =
        WelcomeActivity_MembersInjector.create(
            MembersInjectors.<KishaActivity>noOp(), providePresenterProvider);
  }

  @Override
  public void inject(WelcomeActivity activity) {
    welcomeActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private WelcomeModule welcomeModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if welcomeModule() was never called; repeated builds share one
     * module instance.
     */
    public WelcomeComponent build() {
      if (welcomeModule == null) {
        throw new IllegalStateException("welcomeModule must be set");
      }
      return new DaggerWelcomeComponent(this);
    }

    public Builder welcomeModule(WelcomeModule welcomeModule) {
      if (welcomeModule == null) {
        throw new NullPointerException("welcomeModule");
      }
      this.welcomeModule = welcomeModule;
      return this;
    }
  }
}
