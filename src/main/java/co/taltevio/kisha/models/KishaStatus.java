/*
 * Connection states from DISCONNECTED to CONNECTED, plus two LOST variants.
 */
package co.taltevio.kisha.models;

public enum KishaStatus {

    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    LOST,
    LOST_NO_BOOST_RADIUS;

}
