/*
 * Dagger component whose one method fills the injectable fields of a ChangePasswordActivity from
 * ChangePasswordModule bindings.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.activities.ChangePasswordActivity;
import co.taltevio.kisha.dagger.modules.ChangePasswordModule;

import dagger.Component;

@Component(modules = { ChangePasswordModule.class })
public interface ChangePasswordComponent {
    void inject(ChangePasswordActivity activity);
}
