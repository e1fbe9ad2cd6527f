/*
 * Exposes the view stored in ChangePasswordModule through the Factory interface. Every get()
 * returns that same instance. A module built with a null view makes get() throw a
 * NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.ChangePasswordView;

import dagger.internal.Factory;

public final class ChangePasswordModule_ProvideViewFactory implements Factory<ChangePasswordView> {
  private final ChangePasswordModule module;

  public ChangePasswordModule_ProvideViewFactory(ChangePasswordModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChangePasswordView get() {
    ChangePasswordView provided = module.provideView();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ChangePasswordView> create(ChangePasswordModule module) {
    return new ChangePasswordModule_ProvideViewFactory(module);
  }
}
