/*
 * Wires the login screen. initialize() turns three modules into providers for the view, the
 * register, login and Facebook interactors, and the presenter, then wraps the presenter provider
 * in a members injector that inject() applies to a LoginActivity. Callers supply only LoginModule.
 * The other two modules are created inside build(). The call order is builder(), loginModule(...),
 * build(), then inject(...).
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.KishaActivity;
import co.taltevio.kisha.activities.LoginActivity;
import co.taltevio.kisha.activities.LoginActivity_MembersInjector;
import co.taltevio.kisha.dagger.modules.FacebookInteractorModule;
import co.taltevio.kisha.dagger.modules.FacebookInteractorModule_ProvideFacebookLoginInteractorFactory;
import co.taltevio.kisha.dagger.modules.LoginInteractorModule;
import co.taltevio.kisha.dagger.modules.LoginInteractorModule_ProvideLoginInteractorFactory;
import co.taltevio.kisha.dagger.modules.LoginModule;
import co.taltevio.kisha.dagger.modules.LoginModule_ProvideInteractorFactory;
import co.taltevio.kisha.dagger.modules.LoginModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.LoginModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.interactors.FacebookLoginInteractor;
import co.taltevio.kisha.mvp.interactors.LoginInteractor;
import co.taltevio.kisha.mvp.interactors.RegisterInteractor;
import co.taltevio.kisha.mvp.presenters.LoginPresenter;
import co.taltevio.kisha.mvp.views.LoginView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginView> provideViewProvider;
  private Provider<RegisterInteractor> provideInteractorProvider;
  private Provider<LoginInteractor> provideLoginInteractorProvider;
  private Provider<FacebookLoginInteractor> provideFacebookLoginInteractorProvider;
  private Provider<LoginPresenter> providePresenterProvider;
  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Private, so every instance comes from Builder.build(), which has already checked or filled
   * each module field; the assert is evaluated only when JVM assertions are enabled.
   */
  private DaggerLoginComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field stays null until its own line runs, so the four providers must be assigned before
   * the presenter factory receives them, and the presenter provider before the members injector;
   * reordering would pass nulls.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        LoginModule_ProvideViewFactory.create(builder.loginModule);

    this.provideInteractorProvider =
        LoginModule_ProvideInteractorFactory.create(builder.loginModule);

    this.provideLoginInteractorProvider =
        LoginInteractorModule_ProvideLoginInteractorFactory.create(builder.loginInteractorModule);

    this.provideFacebookLoginInteractorProvider =
        FacebookInteractorModule_ProvideFacebookLoginInteractorFactory.create(
            builder.facebookInteractorModule);

    this.providePresenterProvider =
        LoginModule_ProvidePresenterFactory.create(
            builder.loginModule,
            provideViewProvider,
            provideInteractorProvider,
            provideLoginInteractorProvider,
            provideFacebookLoginInteractorProvider);

    // The library's no-op members injector, typed to KishaActivity, is passed as the supertype
    // injector; the presenter comes from providePresenterProvider.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(MembersInjectors.<KishaActivity>noOp(), providePresenterProvider);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoginModule loginModule;
    private FacebookInteractorModule facebookInteractorModule;
    private LoginInteractorModule loginInteractorModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if loginModule was never set. No setter exists for the other
     * two modules, so the first build() creates them with no-argument constructors and stores them
     * on the builder; a later build() from the same builder reuses those instances.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException("loginModule must be set");
      }
      if (facebookInteractorModule == null) {
        this.facebookInteractorModule = new FacebookInteractorModule();
      }
      if (loginInteractorModule == null) {
        this.loginInteractorModule = new LoginInteractorModule();
      }
      return new DaggerLoginComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so build()'s IllegalStateException covers
     * only a setter that was never called; returns this for chaining.
     */
    public Builder loginModule(LoginModule loginModule) {
      if (loginModule == null) {
        throw new NullPointerException("loginModule");
      }
      this.loginModule = loginModule;
      return this;
    }
  }
}
