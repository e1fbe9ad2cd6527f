/*
 * Declares a component over SettingsModule whose single method injects dependencies into a
 * SettingsActivity.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.SettingsActivity;
import co.taltevio.kisha.dagger.modules.SettingsModule;

import dagger.Component;

@Component(modules = SettingsModule.class)
public interface SettingsComponent {
    void inject(SettingsActivity activity);
}
