/*
 * Builds change-password presenters on demand. Each get() pulls a view and an interactor from
 * their providers and passes both to ChangePasswordModule.providePresenter. Both providers are
 * resolved inside every call rather than at construction, so each call gets fresh dependencies and
 * returns a new presenter. The static create method only calls the constructor.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.ChangePasswordInteractor;
import co.taltevio.kisha.mvp.presenters.ChangePasswordPresenter;
import co.taltevio.kisha.mvp.views.ChangePasswordView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordModule_ProvidePresenterFactory implements Factory<ChangePasswordPresenter> {
  private final ChangePasswordModule module;
  private final Provider<ChangePasswordView> viewProvider;
  private final Provider<ChangePasswordInteractor> changePasswordInteractorProvider;

  public ChangePasswordModule_ProvidePresenterFactory(
      ChangePasswordModule module,
      Provider<ChangePasswordView> viewProvider,
      Provider<ChangePasswordInteractor> changePasswordInteractorProvider) {  
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert changePasswordInteractorProvider != null;
    this.changePasswordInteractorProvider = changePasswordInteractorProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // The view is fetched before the interactor, in providePresenter's parameter order. A null
    // presenter throws here rather than reaching the caller.
    ChangePasswordPresenter provided = module.providePresenter(viewProvider.get(), changePasswordInteractorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ChangePasswordPresenter> create(
      ChangePasswordModule module,
      Provider<ChangePasswordView> viewProvider,
      Provider<ChangePasswordInteractor> changePasswordInteractorProvider) {  
    return new ChangePasswordModule_ProvidePresenterFactory(module, viewProvider, changePasswordInteractorProvider);
  }
}
