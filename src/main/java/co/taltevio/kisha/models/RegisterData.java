/*
 * Type with no fields or methods; its instances carry no data.
 */
package co.taltevio.kisha.models;

public class RegisterData {
}
