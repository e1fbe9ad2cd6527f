/*
 * Top level of a geocoding JSON reply: the "results" array, left null by Gson when the key is
 * missing.
 */
package co.taltevio.kisha.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Geocoding {

    @SerializedName("results")
    private ArrayList<GeocodingResult> results;

    public ArrayList<GeocodingResult> getResults() {
        return results;
    }
}
