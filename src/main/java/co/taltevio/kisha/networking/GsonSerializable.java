/*
 * Empty marker interface with no methods; implementing it adds no behaviour by itself.
 */
package co.taltevio.kisha.networking;

public interface GsonSerializable {

}
