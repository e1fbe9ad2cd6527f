/*
 * Adapts ConnectModule.provideView to the Factory interface. Each get() returns the module's
 * stored view and throws a NullPointerException if that view is null.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.ConnectView;

import dagger.internal.Factory;

public final class ConnectModule_ProvideViewFactory implements Factory<ConnectView> {
  private final ConnectModule module;

  public ConnectModule_ProvideViewFactory(ConnectModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConnectView get() {
    // No view is created here, so repeated calls yield the instance given to the module.
    ConnectView provided = module.provideView();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConnectView> create(ConnectModule module) {
    return new ConnectModule_ProvideViewFactory(module);
  }
}
