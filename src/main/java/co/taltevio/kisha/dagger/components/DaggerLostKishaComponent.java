/*
 * Wires the lost-Kisha screen. initialize() turns LostKishaModule into a view provider, passes it
 * to the presenter provider, and wraps that in a members injector that inject() applies to a
 * LostKishaActivity. Callers must set the module on the Builder before calling build().
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.KishaActivity;
import co.taltevio.kisha.activities.LostKishaActivity;
import co.taltevio.kisha.activities.LostKishaActivity_MembersInjector;
import co.taltevio.kisha.dagger.modules.LostKishaModule;
import co.taltevio.kisha.dagger.modules.LostKishaModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.LostKishaModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.presenters.LostKishaPresenter;
import co.taltevio.kisha.mvp.views.LostKishaView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerLostKishaComponent implements LostKishaComponent {
  private Provider<LostKishaView> provideViewProvider;
  private Provider<LostKishaPresenter> providePresenterProvider;
  private MembersInjector<LostKishaActivity> lostKishaActivityMembersInjector;

  /**
   * Reachable only through Builder.build(), which has already ensured lostKishaModule is non-null;
   * the assert runs only with JVM assertions enabled.
   */
  private DaggerLostKishaComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view provider is assigned first because the presenter factory takes it as an argument; if
   * swapped, the factory would receive null.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        LostKishaModule_ProvideViewFactory.create(builder.lostKishaModule);

    this.providePresenterProvider =
        LostKishaModule_ProvidePresenterFactory.create(builder.lostKishaModule, provideViewProvider);

    this.lostKishaActivityMembersInjector =
        LostKishaActivity_MembersInjector.create(
            MembersInjectors.<KishaActivity>noOp(), providePresenterProvider);
  }

  @Override
  public void inject(LostKishaActivity activity) {
    lostKishaActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LostKishaModule lostKishaModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when lostKishaModule() was never called; repeated calls each
     * create a new component that shares the same module instance.
     */
    public LostKishaComponent build() {
      if (lostKishaModule == null) {
        throw new IllegalStateException("lostKishaModule must be set");
      }
      return new DaggerLostKishaComponent(this);
    }

    public Builder lostKishaModule(LostKishaModule lostKishaModule) {
      if (lostKishaModule == null) {
        throw new NullPointerException("lostKishaModule");
      }
      this.lostKishaModule = lostKishaModule;
      return this;
    }
  }
}
