/*
 * Creates connect-screen presenters on demand. Each get() asks the view provider for a view, hands
 * it to ConnectModule.providePresenter and returns the result. A null from the module throws a
 * NullPointerException. The view is fetched on every call, so each presenter wraps whatever the
 * provider supplies at that moment.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.ConnectPresenter;
import co.taltevio.kisha.mvp.views.ConnectView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectModule_ProvidePresenterFactory implements Factory<ConnectPresenter> {
  private final ConnectModule module;
  private final Provider<ConnectView> viewProvider;

  public ConnectModule_ProvidePresenterFactory(
      ConnectModule module,
      Provider<ConnectView> viewProvider) {  
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ConnectPresenter get() {
    ConnectPresenter provided = module.providePresenter(viewProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConnectPresenter> create(
      ConnectModule module,
      Provider<ConnectView> viewProvider) {  
    return new ConnectModule_ProvidePresenterFactory(module, viewProvider);
  }
}
