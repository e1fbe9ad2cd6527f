/*
 * One geocoding result that keeps only its "address_components" list, read from the snake_case key
 * into a camelCase field.
 */
package co.taltevio.kisha.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GeocodingResult {

    @SerializedName("address_components")
    private ArrayList<AddressComponent> addressComponents;

    public ArrayList<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

}
