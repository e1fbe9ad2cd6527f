package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit: a component Fabric is started with.
 */
public abstract class Kit {
}
