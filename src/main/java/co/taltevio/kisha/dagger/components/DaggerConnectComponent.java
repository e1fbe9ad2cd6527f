/*
 * Implements ConnectComponent. At build time, initialize turns ConnectModule into a view provider,
 * feeds it into the presenter provider, and gives that provider to the ConnectActivity members
 * injector, whose superclass step is a no-op. inject hands each activity to that injector, so its
 * presenter comes from the module.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.ConnectActivity;
import co.taltevio.kisha.activities.ConnectActivity_MembersInjector;
import co.taltevio.kisha.activities.KishaActivity;
import co.taltevio.kisha.dagger.modules.ConnectModule;
import co.taltevio.kisha.dagger.modules.ConnectModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.ConnectModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.presenters.ConnectPresenter;
import co.taltevio.kisha.mvp.views.ConnectView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerConnectComponent implements ConnectComponent {
  private Provider<ConnectView> viewProvider;

  private Provider<ConnectPresenter> presenterProvider;

  private MembersInjector<ConnectActivity> connectActivityMembersInjector;

  private DaggerConnectComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.viewProvider = ConnectModule_ProvideViewFactory.create(builder.connectModule);

    // This must come after viewProvider is assigned, because the presenter factory takes that
    // provider as an argument.
    this.presenterProvider = ConnectModule_ProvidePresenterFactory.create(builder.connectModule, viewProvider);

    this.connectActivityMembersInjector = ConnectActivity_MembersInjector.create(MembersInjectors.<KishaActivity>noOp(), presenterProvider);
  }

  @Override
  public void inject(ConnectActivity activity) {
    connectActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ConnectModule connectModule;

    private Builder() {
    }

    /**
     * build fails with IllegalStateException unless connectModule was called first, and that
     * setter itself rejects null, so a component always has a module.
     */
    public ConnectComponent build() {
      if (connectModule == null) {
        throw new IllegalStateException("connectModule must be set");
      }
      return new DaggerConnectComponent(this);
    }

    public Builder connectModule(ConnectModule connectModule) {
      if (connectModule == null) {
        throw new NullPointerException("connectModule");
      }
      this.connectModule = connectModule;
      return this;
    }
  }
}
