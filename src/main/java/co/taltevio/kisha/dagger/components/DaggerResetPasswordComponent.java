/*
 * Wires the reset-password screen. initialize() derives view and interactor providers from
 * ResetPasswordModule, feeds them to the presenter provider, and wraps that in a members injector
 * applied by inject() to a ResetPasswordActivity. Callers set the module on the Builder, then call
 * build().
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.ResetPasswordActivity;
import co.taltevio.kisha.activities.ResetPasswordActivity_MembersInjector;
import co.taltevio.kisha.dagger.modules.ResetPasswordModule;
import co.taltevio.kisha.dagger.modules.ResetPasswordModule_ProvideInteractorFactory;
import co.taltevio.kisha.dagger.modules.ResetPasswordModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.ResetPasswordModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.interactors.ResetPasswordInteractor;
import co.taltevio.kisha.mvp.presenters.ResetPasswordPresenter;
import co.taltevio.kisha.mvp.views.ResetPasswordView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerResetPasswordComponent implements ResetPasswordComponent {
  private Provider<ResetPasswordView> provideViewProvider;
  private Provider<ResetPasswordInteractor> provideInteractorProvider;
  private Provider<ResetPasswordPresenter> providePresenterProvider;
  private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;

  /**
   * Private, so construction goes through Builder.build(), which has verified resetPasswordModule;
   * the assert fires only with JVM assertions on.
   */
  private DaggerResetPasswordComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter factory receives the view and interactor provider fields, so those two must be
   * assigned first; otherwise it would capture nulls.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        ResetPasswordModule_ProvideViewFactory.create(builder.resetPasswordModule);

    this.provideInteractorProvider =
        ResetPasswordModule_ProvideInteractorFactory.create(builder.resetPasswordModule);

    this.providePresenterProvider =
        ResetPasswordModule_ProvidePresenterFactory.create(
            builder.resetPasswordModule, provideViewProvider, provideInteractorProvider);

    // The no-op members injector from the library, typed to ResetPasswordActivity, is given as the
    // supertype injector, alongside the presenter provider.
    this.resetPasswordActivityMembersInjector =
        ResetPasswordActivity_MembersInjector.create(
            MembersInjectors.<ResetPasswordActivity>noOp(), providePresenterProvider);
  }

  @Override
  public void inject(ResetPasswordActivity activity) {
    resetPasswordActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ResetPasswordModule resetPasswordModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when no module was set; a builder may build more than once, and
     * each result shares its module.
     */
    public ResetPasswordComponent build() {
      if (resetPasswordModule == null) {
        throw new IllegalStateException("resetPasswordModule must be set");
      }
      return new DaggerResetPasswordComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException and returns this for chaining.
     */
    public Builder resetPasswordModule(ResetPasswordModule resetPasswordModule) {
      if (resetPasswordModule == null) {
        throw new NullPointerException("resetPasswordModule");
      }
      this.resetPasswordModule = resetPasswordModule;
      return this;
    }
  }
}
