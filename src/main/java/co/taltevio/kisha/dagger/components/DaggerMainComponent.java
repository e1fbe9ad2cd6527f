/*
 * Wires the main screen. initialize() builds a view provider from MainModule, hands it to the
 * presenter provider, and wraps that in a members injector that inject() applies to a
 * MainActivity. A module must be given to the Builder before build().
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.MainActivity;
import co.taltevio.kisha.activities.MainActivity_MembersInjector;
import co.taltevio.kisha.dagger.modules.MainModule;
import co.taltevio.kisha.dagger.modules.MainModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.MainModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.presenters.MainPresenter;
import co.taltevio.kisha.mvp.views.MainView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
  private Provider<MainView> provideViewProvider;
  private Provider<MainPresenter> providePresenterProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view provider must exist before the presenter factory is created, since it is passed in;
   * the field is null until assigned.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        MainModule_ProvideViewFactory.create(builder.mainModule);

    this.providePresenterProvider =
        MainModule_ProvidePresenterFactory.create(builder.mainModule, provideViewProvider);

    // The library's no-op injector, typed to MainActivity, fills the supertype slot; the presenter
    // is drawn from providePresenterProvider.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            MembersInjectors.<MainActivity>noOp(), providePresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MainModule mainModule;

    private Builder() {}

    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException("mainModule must be set");
      }
      return new DaggerMainComponent(this);
    }

    /**
     * A null argument fails here with NullPointerException rather than later in build(); returns
     * this so calls can chain.
     */
    public Builder mainModule(MainModule mainModule) {
      if (mainModule == null) {
        throw new NullPointerException("mainModule");
      }
      this.mainModule = mainModule;
      return this;
    }
  }
}
