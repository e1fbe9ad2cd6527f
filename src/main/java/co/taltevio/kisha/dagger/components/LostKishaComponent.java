/*
 * Declares a component over LostKishaModule with one method that injects dependencies into a
 * LostKishaActivity.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.LostKishaActivity;
import co.taltevio.kisha.dagger.modules.LostKishaModule;

import dagger.Component;

@Component(modules = LostKishaModule.class)
public interface LostKishaComponent {
    void inject(LostKishaActivity activity);
}
