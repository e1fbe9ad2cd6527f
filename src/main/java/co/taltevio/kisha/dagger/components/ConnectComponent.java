/*
 * Dagger component that fills the injectable fields of a ConnectActivity using ConnectModule
 * bindings.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.ConnectActivity;
import co.taltevio.kisha.dagger.modules.ConnectModule;

import dagger.Component;

@Component(modules = {ConnectModule.class})
public interface ConnectComponent {

    void inject(ConnectActivity activity);
}
