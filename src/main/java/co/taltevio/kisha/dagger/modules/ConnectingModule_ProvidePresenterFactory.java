/*
 * Produces connecting-screen presenters. get() pulls a view from the view provider, passes it to
 * ConnectingModule.providePresenter and returns the new presenter. The provider is consulted on
 * every call, not once at construction, so the factory itself holds no view.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.ConnectingPresenter;
import co.taltevio.kisha.mvp.views.ConnectingView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectingModule_ProvidePresenterFactory implements Factory<ConnectingPresenter> {
  private final ConnectingModule module;
  private final Provider<ConnectingView> viewProvider;

  public ConnectingModule_ProvidePresenterFactory(
      ConnectingModule module,
      Provider<ConnectingView> viewProvider) {  
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ConnectingPresenter get() {
    ConnectingPresenter provided = module.providePresenter(viewProvider.get());
    // A null from the module becomes an immediate NullPointerException instead of a null binding.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConnectingPresenter> create(
      ConnectingModule module,
      Provider<ConnectingView> viewProvider) {  
    return new ConnectingModule_ProvidePresenterFactory(module, viewProvider);
  }
}
