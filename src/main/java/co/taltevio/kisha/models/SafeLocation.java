/*
 * Named geographic point with an id and an enabled flag, Serializable so instances can be passed
 * as serialized objects; equality and hashing use only locationId.
 */
package co.taltevio.kisha.models;

import java.io.Serializable;

public class SafeLocation implements Serializable {

    private long locationId;
    private String name;
    private double latitude;
    private double longitude;
    private boolean enabled;

    /**
     * Leaves every field at its default: id 0, name null, coordinates 0.0 and enabled false.
     */
    public SafeLocation() {
    }

    /**
     * New locations start enabled, with locationId 0 until setLocationId assigns one.
     */
    public SafeLocation(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.enabled = true;
    }

    public SafeLocation(long locationId, String name, double latitude, double longitude, boolean enabled) {
        this.locationId = locationId;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.enabled = enabled;

    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public long getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        // Only the exact same class compares equal, so a subclass instance never equals a
        // SafeLocation.
        if(o == null || getClass() != o.getClass()) {
            return false;
        } else {
            SafeLocation other = (SafeLocation)o;
            // Name, coordinates and flag are ignored, so two unsaved locations that both have id 0
            // are equal.
            return this.locationId == other.locationId;
        }
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the id's two 32-bit halves together; for id 5 this gives 5, so the
        // result is 164, and it agrees with equals because both depend on locationId alone.
        int result = Long.valueOf(locationId).hashCode();
        return 159 + result;
    }
}
