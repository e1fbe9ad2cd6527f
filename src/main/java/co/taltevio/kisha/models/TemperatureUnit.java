/*
 * Celsius and Fahrenheit with display strings read from string resources.
 */
package co.taltevio.kisha.models;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;

public enum  TemperatureUnit {

    CELSIUS(R.string.celsius, R.string.celsius_unit),
    FAHRENHEIT(R.string.fahrenheit, R.string.fahrenheit_unit);

    private String label;
    private String unitLabel;

    private TemperatureUnit(int labelResId, int unitLabelResId) {
        // Resolved once when the enum first loads, so the application instance must already exist
        // and a later locale change is not picked up.
        this.label = KishaApplication.getInstance().getString(labelResId);
        this.unitLabel = KishaApplication.getInstance().getString(unitLabelResId);
    }

    public String getLabel() {
        return label;
    }

    public String getUnitLabel() {
        return unitLabel;
    }

    public static String[] getLabels() {
        // Labels follow declaration order, so index 0 is Celsius and 1 Fahrenheit, matching
        // ordinal().
        String[] labels = new String[values().length];
        for(int i = 0; i < labels.length; i++) {
            labels[i] = values()[i].label;
        }
        return labels;
    }


}
