/*
 * Dagger module for the lost Kisha screen: it keeps the view from its constructor and builds a new
 * LostKishaPresenterImpl around it on each request.
 */
package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.presenters.LostKishaPresenter;
import co.taltevio.kisha.mvp.presenters.impl.LostKishaPresenterImpl;
import co.taltevio.kisha.mvp.views.LostKishaView;

import dagger.Provides;

/**
 * The view given at construction backs every LostKishaView injection from this module.
 */
@dagger.Module
public class LostKishaModule {
    private LostKishaView view;

    public LostKishaModule(LostKishaView view) {
        this.view = view;
    }

    @Provides
    public LostKishaView provideView() {
        return view;
    }

    /**
     * Dagger fills the argument from provideView.
     */
    @Provides
    public LostKishaPresenter providePresenter(LostKishaView view) {
        return new LostKishaPresenterImpl(view);
    }
}
