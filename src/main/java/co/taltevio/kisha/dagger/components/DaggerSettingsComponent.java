/*
 * Wires the settings screen. initialize() creates providers for the view and for separate read and
 * save interactors from SettingsModule, combines all three into the presenter provider, and wraps
 * that in a members injector that inject() applies to a SettingsActivity. The Builder must receive
 * the module before build().
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.SettingsActivity;
import co.taltevio.kisha.activities.SettingsActivity_MembersInjector;
import co.taltevio.kisha.dagger.modules.SettingsModule;
import co.taltevio.kisha.dagger.modules.SettingsModule_ProvidePresenterFactory;
import co.taltevio.kisha.dagger.modules.SettingsModule_ProvideReadInteractorFactory;
import co.taltevio.kisha.dagger.modules.SettingsModule_ProvideSaveInteractorFactory;
import co.taltevio.kisha.dagger.modules.SettingsModule_ProvideViewFactory;
import co.taltevio.kisha.mvp.interactors.ReadSettingsInteractor;
import co.taltevio.kisha.mvp.interactors.SaveSettingsInteractor;
import co.taltevio.kisha.mvp.presenters.SettingsPresenter;
import co.taltevio.kisha.mvp.views.SettingsView;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerSettingsComponent implements SettingsComponent {
  private Provider<SettingsView> provideViewProvider;
  private Provider<ReadSettingsInteractor> provideReadInteractorProvider;
  private Provider<SaveSettingsInteractor> provideSaveInteractorProvider;
  private Provider<SettingsPresenter> providePresenterProvider;
  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  /**
   * Only reachable via Builder.build(), which has already rejected a missing settingsModule; the
   * assert is evaluated only with JVM assertions enabled.
   */
  private DaggerSettingsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three providers passed to the presenter factory are assigned above it; moving the
   * presenter line earlier would hand the factory null fields.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        SettingsModule_ProvideViewFactory.create(builder.settingsModule);

    this.provideReadInteractorProvider =
        SettingsModule_ProvideReadInteractorFactory.create(builder.settingsModule);

    this.provideSaveInteractorProvider =
        SettingsModule_ProvideSaveInteractorFactory.create(builder.settingsModule);

    this.providePresenterProvider =
        SettingsModule_ProvidePresenterFactory.create(
            builder.settingsModule,
            provideViewProvider,
            provideReadInteractorProvider,
            provideSaveInteractorProvider);

    // The library's no-op injector, typed to SettingsActivity, serves as the supertype injector;
    // the presenter comes from providePresenterProvider.
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(
            MembersInjectors.<SettingsActivity>noOp(), providePresenterProvider);
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when settingsModule was never set; each build() creates a new
     * component over the same module object.
     */
    public SettingsComponent build() {
      if (settingsModule == null) {
        throw new IllegalStateException("settingsModule must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    /**
     * Null fails here with NullPointerException instead of in build(); returns this for chaining.
     */
    public Builder settingsModule(SettingsModule settingsModule) {
      if (settingsModule == null) {
        throw new NullPointerException("settingsModule");
      }
      this.settingsModule = settingsModule;
      return this;
    }
  }
}
