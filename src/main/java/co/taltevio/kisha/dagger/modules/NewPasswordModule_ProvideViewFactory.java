/*
 * Exposes NewPasswordModule.provideView as a Factory: get() goes through provideView(), which
 * returns whatever view the module gives and turns a null into a NullPointerException.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.NewPasswordView;

import dagger.internal.Factory;

/**
 * Returns the view stored in NewPasswordModule; all gets share that instance.
 */
public final class NewPasswordModule_ProvideViewFactory implements Factory<NewPasswordView> {
    private final NewPasswordModule module;

    public NewPasswordModule_ProvideViewFactory(NewPasswordModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public NewPasswordView get() {
        return provideView();
    }

    public static Factory<NewPasswordView> create(NewPasswordModule module) {
        return new NewPasswordModule_ProvideViewFactory(module);
    }

    public NewPasswordView provideView() {
        // The check runs on every get(), so a null view fails each request and is never handed on
        // to a presenter.
        NewPasswordView provided = module.provideView();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
