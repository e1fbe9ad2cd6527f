package co.taltevio.kisha.dagger.modules;

import co.taltevio.kisha.mvp.interactors.FacebookLoginInteractor;
import co.taltevio.kisha.mvp.interactors.impl.FacebookLoginInteractorImpl;

import dagger.Provides;

/**
 * Supplies the Facebook login interactor; a new instance per call.
 */
@dagger.Module
public class FacebookInteractorModule {

    @Provides
    public FacebookLoginInteractor provideFacebookLoginInteractor() {
        return new FacebookLoginInteractorImpl();
    }
}
