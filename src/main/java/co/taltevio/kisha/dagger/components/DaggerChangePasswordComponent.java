/*
 * Implements ChangePasswordComponent by wiring providers once, at construction, and using them on
 * each injection. initialize chains the module's view and interactor factories into the presenter
 * factory, then hands that to the activity's members injector; inject only delegates to it. The
 * Builder must be given a ChangePasswordModule before build, because no default is created for it.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.ChangePasswordActivity;
import co.taltevio.kisha.activities.ChangePasswordActivity_MembersInjector;
import co.taltevio.kisha.activities.KishaActivity;
import co.taltevio.kisha.dagger.modules.ChangePasswordModule;
import co.taltevio.kisha.dagger.modules.ChangePasswordModule_ProvideInteractorFactory;
import co.taltevio.kisha.dagger.modules.ChangePasswordModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.ChangePasswordModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.interactors.ChangePasswordInteractor;
import co.taltevio.kisha.mvp.presenters.ChangePasswordPresenter;
import co.taltevio.kisha.mvp.views.ChangePasswordView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
  private Provider<ChangePasswordView> viewProvider;

  private Provider<ChangePasswordInteractor> interactorProvider;

  private Provider<ChangePasswordPresenter> presenterProvider;

  private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;

  private DaggerChangePasswordComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created after the providers it takes as arguments, so view and interactor
   * must exist before the presenter factory reads them; reordering these lines would pass null
   * fields along.
   */
  private void initialize(final Builder builder) {

    this.viewProvider = ChangePasswordModule_ProvideViewFactory.create(builder.changePasswordModule);

    this.interactorProvider = ChangePasswordModule_ProvideInteractorFactory.create(builder.changePasswordModule);

    this.presenterProvider = ChangePasswordModule_ProvidePresenterFactory.create(builder.changePasswordModule, viewProvider, interactorProvider);

    // The superclass step uses a no-op injector, so only the members that
    // ChangePasswordActivity_MembersInjector itself sets come from this graph.
    this.changePasswordActivityMembersInjector = ChangePasswordActivity_MembersInjector.create(MembersInjectors.<KishaActivity>noOp(), presenterProvider);
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    changePasswordActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ChangePasswordModule changePasswordModule;

    private Builder() {
    }

    public ChangePasswordComponent build() {
      // Unlike DaggerCoreComponent's builder, a missing module is an error here instead of being
      // created on demand.
      if (changePasswordModule == null) {
        throw new IllegalStateException("changePasswordModule must be set");
      }
      return new DaggerChangePasswordComponent(this);
    }

    public Builder changePasswordModule(ChangePasswordModule changePasswordModule) {
      if (changePasswordModule == null) {
        throw new NullPointerException("changePasswordModule");
      }
      this.changePasswordModule = changePasswordModule;
      return this;
    }
  }
}
