/*
 * Dagger component that fills the injectable fields of a ConnectingActivity using ConnectingModule
 * bindings.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.ConnectingActivity;
import co.taltevio.kisha.dagger.modules.ConnectingModule;

import dagger.Component;

@Component(modules = {ConnectingModule.class})
public interface ConnectingComponent {

    void inject(ConnectingActivity activity);
}
