/*
 * Wires the new-password screen. initialize() creates view and interactor providers from
 * NewPasswordModule, passes both into the presenter provider, and wraps that in a members injector
 * used by inject() on a NewPasswordActivity. The module must be set through the Builder before
 * build() succeeds.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.NewPasswordActivity;
import co.taltevio.kisha.activities.NewPasswordActivity_MembersInjector;
import co.taltevio.kisha.dagger.modules.NewPasswordModule;
import co.taltevio.kisha.dagger.modules.NewPasswordModule_ProvideInteractorFactory;
import co.taltevio.kisha.dagger.modules.NewPasswordModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.NewPasswordModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.interactors.NewPasswordInteractor;
import co.taltevio.kisha.mvp.presenters.NewPasswordPresenter;
import co.taltevio.kisha.mvp.views.NewPasswordView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerNewPasswordComponent implements NewPasswordComponent {
  private Provider<NewPasswordView> provideViewProvider;
  private Provider<NewPasswordInteractor> provideInteractorProvider;
  private Provider<NewPasswordPresenter> providePresenterProvider;
  private MembersInjector<NewPasswordActivity> newPasswordActivityMembersInjector;

  /**
   * Only Builder.build() calls this, after confirming newPasswordModule is non-null; the assert is
   * active only when JVM assertions are enabled.
   */
  private DaggerNewPasswordComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and interactor providers are assigned before the presenter factory because it takes
   * them as arguments; moving the presenter line up would hand it null fields.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        NewPasswordModule_ProvideViewFactory.create(builder.newPasswordModule);

    this.provideInteractorProvider =
        NewPasswordModule_ProvideInteractorFactory.create(builder.newPasswordModule);

    this.providePresenterProvider =
        NewPasswordModule_ProvidePresenterFactory.create(
            builder.newPasswordModule, provideViewProvider, provideInteractorProvider);

    this.newPasswordActivityMembersInjector =
        NewPasswordActivity_MembersInjector.create(
            MembersInjectors.<NewPasswordActivity>noOp(), providePresenterProvider);
  }

  @Override
  public void inject(NewPasswordActivity activity) {
    newPasswordActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private NewPasswordModule newPasswordModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if newPasswordModule() was never called; every component built
     * from one builder shares the same module object.
     */
    public NewPasswordComponent build() {
      if (newPasswordModule == null) {
        throw new IllegalStateException("newPasswordModule must be set");
      }
      return new DaggerNewPasswordComponent(this);
    }

    /**
     * Null is refused here with NullPointerException; returns the builder for chaining.
     */
    public Builder newPasswordModule(NewPasswordModule newPasswordModule) {
      if (newPasswordModule == null) {
        throw new NullPointerException("newPasswordModule");
      }
      this.newPasswordModule = newPasswordModule;
      return this;
    }
  }
}
