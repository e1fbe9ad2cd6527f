/*
 * Declares a component using WelcomeModule with one method that injects dependencies into a
 * WelcomeActivity.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.WelcomeActivity;
import co.taltevio.kisha.dagger.modules.WelcomeModule;

import dagger.Component;

@Component(modules = WelcomeModule.class)
public interface WelcomeComponent {
  void inject(WelcomeActivity activity);
}
