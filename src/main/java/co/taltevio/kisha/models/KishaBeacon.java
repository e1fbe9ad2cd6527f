/*
 * Holds a beacon's UUID, major and minor strings, set once in the constructor. Because it is
 * Serializable, it can travel in an Intent extra, as withBeacon in the tests does.
 */
package co.taltevio.kisha.models;

import java.io.Serializable;

/**
 * The paired umbrella beacon, passed between screens as the "beacon_info" extra.
 */
public class KishaBeacon implements Serializable {

    private String uuid;
    private String major;
    private String minor;

    public KishaBeacon(String uuid, String major, String minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }
}
