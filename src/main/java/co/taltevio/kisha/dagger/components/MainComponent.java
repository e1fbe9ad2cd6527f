/*
 * Declares a component using MainModule whose single method injects dependencies into a
 * MainActivity.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.MainActivity;
import co.taltevio.kisha.dagger.modules.MainModule;

import dagger.Component;

@Component(modules = MainModule.class)
public interface MainComponent {
    void inject(MainActivity activity);
}
