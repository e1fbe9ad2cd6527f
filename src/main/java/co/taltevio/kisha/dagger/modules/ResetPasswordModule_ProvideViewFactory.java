/*
 * Adapts a ResetPasswordModule to the Factory interface. Each get() asks the module for its view
 * and throws NullPointerException when that view is null, so dependents never receive null.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.ResetPasswordView;

import dagger.internal.Factory;

public final class ResetPasswordModule_ProvideViewFactory
        implements Factory<ResetPasswordView> {
    private final ResetPasswordModule module;

    public ResetPasswordModule_ProvideViewFactory(ResetPasswordModule module) {
        // This is checked only when assertions are enabled; otherwise a null module is stored and
        // fails on the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public ResetPasswordView get() {
        return provideView();
    }

    public static Factory<ResetPasswordView> create(ResetPasswordModule module) {
        return new ResetPasswordModule_ProvideViewFactory(module);
    }

    public ResetPasswordView provideView() {
        ResetPasswordView provided = module.provideView();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
