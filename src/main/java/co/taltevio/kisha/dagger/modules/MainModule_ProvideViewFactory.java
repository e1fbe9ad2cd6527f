/*
 * Supplies MainView from the module each time Dagger asks, with the module as its only field.
 * get() and provideView share one path.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.views.MainView;

import dagger.internal.Factory;

/**
 * Returns the view stored in MainModule; all gets share that instance.
 */
public final class MainModule_ProvideViewFactory implements Factory<MainView> {
    private final MainModule module;

    public MainModule_ProvideViewFactory(MainModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MainView get() {
        return provideView();
    }

    public static Factory<MainView> create(MainModule module) {
        return new MainModule_ProvideViewFactory(module);
    }

    public MainView provideView() {
        MainView provided = module.provideView();
        // MainModule does not check its constructor argument, so a null view is caught here on
        // first injection.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
