/*
 * Declares a component built from LoginModule whose one method injects dependencies into a
 * LoginActivity.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.LoginActivity;
import co.taltevio.kisha.dagger.modules.LoginModule;

import dagger.Component;

@Component(modules = LoginModule.class)
public interface LoginComponent {
  void inject(LoginActivity activity);
}
