/*
 * Maps each weather condition constant to the drawable shown for it; ten conditions share three
 * images.
 */
package co.taltevio.kisha.models;

import co.taltevio.kisha.R;
import co.taltevio.kisha.networking.GsonSerializable;

public enum WeatherImage implements GsonSerializable {

    /**
     * Each constant has its own body and so is an anonymous subclass; use getDeclaringClass rather
     * than getClass to get WeatherImage.
     */
    CLEAR_DAY {
        @Override
        public int getDrawable() {
            return R.drawable.sunny;
        }
    },
    /**
     * Night also uses the sunny image.
     */
    CLEAR_NIGHT {
        @Override
        public int getDrawable() {
            return R.drawable.sunny;
        }
    },
    RAIN {
        @Override
        public int getDrawable() {
            return R.drawable.rain;
        }
    },
    /**
     * Snow and sleet reuse the rain image.
     */
    SNOW {
        @Override
        public int getDrawable() {
            return R.drawable.rain;
        }
    },
    SLEET {
        @Override
        public int getDrawable() {
            return R.drawable.rain;
        }
    },
    /**
     * Wind, fog and all the cloudy constants share the clouds image.
     */
    WIND {
        @Override
        public int getDrawable() {
            return R.drawable.clouds;
        }
    },
    FOG {
        @Override
        public int getDrawable() {
            return R.drawable.clouds;
        }
    },
    CLOUDY {
        @Override
        public int getDrawable() {
            return R.drawable.clouds;
        }
    },
    PARTLY_CLOUDY_DAY {
        @Override
        public int getDrawable() {
            return R.drawable.clouds;
        }
    },
    PARTLY_CLOUDY_NIGHT {
        @Override
        public int getDrawable() {
            return R.drawable.clouds;
        }
    };

    /**
     * Every constant must implement this, so adding a constant without a drawable fails to
     * compile.
     */
    public abstract int getDrawable();

}
