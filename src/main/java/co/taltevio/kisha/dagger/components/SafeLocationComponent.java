/*
 * Declares a component backed by SafeLocationModule, with one method that injects dependencies
 * into a SafeLocationActivity.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.SafeLocationActivity;
import co.taltevio.kisha.dagger.modules.SafeLocationModule;

import dagger.Component;

@Component(modules = SafeLocationModule.class)
public interface SafeLocationComponent {
    void inject(SafeLocationActivity activity);
}
