/*
 * Implements ConnectingComponent. initialize wires ConnectingModule's view provider into its
 * presenter provider, then passes that provider to the ConnectingActivity members injector, whose
 * superclass step is a no-op. Each inject call delegates to that injector, so the activity's
 * presenter comes from the module through these providers.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.ConnectingActivity;
import co.taltevio.kisha.activities.ConnectingActivity_MembersInjector;
import co.taltevio.kisha.activities.KishaActivity;
import co.taltevio.kisha.dagger.modules.ConnectingModule;
import co.taltevio.kisha.dagger.modules.ConnectingModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.ConnectingModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.presenters.ConnectingPresenter;
import co.taltevio.kisha.mvp.views.ConnectingView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerConnectingComponent implements ConnectingComponent {
  private Provider<ConnectingView> viewProvider;

  private Provider<ConnectingPresenter> presenterProvider;

  private MembersInjector<ConnectingActivity> connectingActivityMembersInjector;

  private DaggerConnectingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.viewProvider = ConnectingModule_ProvideViewFactory.create(builder.connectingModule);

    // This must follow the viewProvider assignment, because the presenter factory receives that
    // provider as an argument.
    this.presenterProvider = ConnectingModule_ProvidePresenterFactory.create(builder.connectingModule, viewProvider);

    this.connectingActivityMembersInjector = ConnectingActivity_MembersInjector.create(MembersInjectors.<KishaActivity>noOp(), presenterProvider);
  }

  @Override
  public void inject(ConnectingActivity activity) {
    connectingActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ConnectingModule connectingModule;

    private Builder() {
    }

    /**
     * No default module exists here: build throws IllegalStateException unless connectingModule
     * was called with a non-null value first.
     */
    public ConnectingComponent build() {
      if (connectingModule == null) {
        throw new IllegalStateException("connectingModule must be set");
      }
      return new DaggerConnectingComponent(this);
    }

    /**
     * Rejects null at once and returns the same builder, so the call can be chained straight into
     * build.
     */
    public Builder connectingModule(ConnectingModule connectingModule) {
      if (connectingModule == null) {
        throw new NullPointerException("connectingModule");
      }
      this.connectingModule = connectingModule;
      return this;
    }
  }
}
