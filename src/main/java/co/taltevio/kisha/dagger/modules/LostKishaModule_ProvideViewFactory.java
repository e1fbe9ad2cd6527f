/*
 * Reads the LostKishaView held by the module each time Dagger asks and keeps no copy, so get() and
 * provideView return the same object.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.LostKishaView;

import dagger.internal.Factory;

/**
 * Returns the view stored in LostKishaModule; all gets share that instance.
 */
public final class LostKishaModule_ProvideViewFactory implements Factory<LostKishaView> {
    private final LostKishaModule module;

    public LostKishaModule_ProvideViewFactory(LostKishaModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public LostKishaView get() {
        return provideView();
    }

    public static Factory<LostKishaView> create(LostKishaModule module) {
        return new LostKishaModule_ProvideViewFactory(module);
    }

    public LostKishaView provideView() {
        LostKishaView provided = module.provideView();
        // LostKishaModule's constructor accepts null, so a null view shows up here as a
        // NullPointerException on first use.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
