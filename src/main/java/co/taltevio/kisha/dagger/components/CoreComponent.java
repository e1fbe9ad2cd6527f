/*
 * Dagger component that exposes the Core object assembled from CoreModule's bindings.
 */
package co.taltevio.kisha.dagger.components;

import co.taltevio.kisha.core.Core;
import co.taltevio.kisha.dagger.modules.CoreModule;

import dagger.Component;

@Component(modules = { CoreModule.class })
public interface CoreComponent {

    Core getCore();
}
