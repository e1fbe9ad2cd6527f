/*
 * Three states of the boost radius, from disabled through enabling to enabled.
 */
package co.taltevio.kisha.models;

public enum BoostRadiusStatus {

    DISABLED,
    ENABLING,
    ENABLED;

}
