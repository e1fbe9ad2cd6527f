/*
 * Returns the view held by ConnectingModule through the Factory interface. Each get() yields that
 * one stored instance and throws a NullPointerException if the module was built with null.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.ConnectingView;

import dagger.internal.Factory;

public final class ConnectingModule_ProvideViewFactory implements Factory<ConnectingView> {
  private final ConnectingModule module;

  public ConnectingModule_ProvideViewFactory(ConnectingModule module) {
    // Enforced only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ConnectingView get() {
    ConnectingView provided = module.provideView();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConnectingView> create(ConnectingModule module) {
    return new ConnectingModule_ProvideViewFactory(module);
  }
}
