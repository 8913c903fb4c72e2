/*
 * Describes each TrackMyHealth flowsheet row type by a fixed integer code, and for some types also
 * an icon, a Google Fit value type, a unit conversion and a Google Fit data source. Defaults
 * declared after the constants give an icon id of 0, a null value type, an unchanged value and an
 * empty data source; constants with bodies override some of these. toDataType turns a stored code
 * back into a constant. isGoogleFitRow and getGoogleFitRestRequestUrl both rest on
 * getGoogleFitRestRequestContent, so only types with a non-blank data source ever produce a fetch
 * URL.
 */
package epic.mychart.android.library.trackmyhealth;

import android.net.Uri;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.googlefit.GoogleFitValueType;
import epic.mychart.android.library.utilities.UnitConversionUtil;
import epic.mychart.android.library.utilities.StringUtil;

import java.util.Date;

/**
 * Enum which represents a TrackMyHealth flowsheet row type
 */
public enum FlowsheetDataType {

    /**
     * Height is cached in meters: metre units pass through unchanged and centimetres, inches and
     * feet are converted through UnitConversionUtil.
     */
    HEIGHT (32000) {

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_body;
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public double googleFitToCache(final double value, String unit) {
            // The unit is normalized before the switch, so the case labels only need to match the
            // normalized spelling.
            unit = StringUtil.normalize(unit);
            switch (unit) {
                case "m":
                case "meter":
                case "meters":
                    return value;

                case "cm":
                case "centimeter":
                case "centimeters":
                    return UnitConversionUtil.centimetersToMeters(value);

                case "in":
                case "inch":
                case "inches":
                    return UnitConversionUtil.inchesToMeters(value);

                case "ft":
                case "foot":
                case "feet":
                    return UnitConversionUtil.feetToMeters(value);

                default:
                    // we always default to inch
                    return UnitConversionUtil.inchesToMeters(value);
            }
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.height:com.google.android.gms:merge_height";
        }

    },
    BODY_FAT_PERCENTAGE (32004),
    /**
     * Reuses HEIGHT's icon and has a float value type, but its empty data source makes
     * isGoogleFitRow false and its request URL empty.
     */
    BODY_TEMPERATURE (32006) {

        @Override
        public int getImageResourceId() {
            return HEIGHT.getImageResourceId();
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return "";
        }

    },
    WEIGHT (32001) {

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_weight;
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        // Weight is cached in kilograms. The pound labels have no return and fall through to
        // default, so pounds and any unit not listed here (for example "stone") are converted as
        // pounds.
        @Override
        public double googleFitToCache(final double value, String unit) {
            unit = StringUtil.normalize(unit);
            switch (unit) {
                case "kg":
                case "kilogram":
                case "kilograms":
                    return value;

                case "lb":
                case "lbs":
                case "pound":
                case "pounds":

                default:
                    return UnitConversionUtil.poundsToKilograms(value);
            }
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.weight:com.google.android.gms:merge_weight";
        }

    },
    LEAN_BODY_MASS (32002),
    BODY_MASS_INDEX (32003),
    /**
     * There is no googleFitToCache override, so heart rate values are cached exactly as Google Fit
     * reports them.
     */
    HEART_RATE (32005) {

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_pulse;
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.heart_rate.bpm:com.google.android.gms:merge_heart_rate_bpm";
        }

    },
    SYSTOLIC (32007) {

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_bloodpressure;
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.blood_pressure:com.google.android.gms:merged";
        }

    },
    /**
     * Every Google Fit member delegates to SYSTOLIC, so both blood pressure rows share one icon,
     * one value type and one data source.
     */
    DIASTOLIC (32008) {

        @Override
        public int getImageResourceId() {
            return SYSTOLIC.getImageResourceId();
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return SYSTOLIC.getGoogleFitValueType();
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return SYSTOLIC.getGoogleFitRestRequestContent();
        }

    },
    RESPIRATORY_RATE (32009),
    FORCED_VITAL_CAPACITY (32015),
    FORCED_EXPIRATORY_VOLUME (32016),
    PEAK_EXPIRATORY_FLOW_RATE (32017),
    INHALER_USAGE (32025),
    /**
     * Has an icon and a value type, but the blank data source keeps it out of Google Fit fetches.
     */
    OXYGEN_SATURATION (32010) {

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_blood_drop;
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return "";
        }

    },
    PERIPHERAL_PERFUSION (32011),
    BLOOD_ALCOHOL_CONTENT (32014),
    BLOOD_GLUCOSE (32012) {

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_glucose;
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        // Glucose is cached in mmol/L. The mg/dL labels fall through to default, so mg/dL and any
        // unit not listed are converted from mg/dL.
        @Override
        public double googleFitToCache(final double value, String unit) {
            unit = StringUtil.normalize(unit);
            switch (unit) {
                case "mmol/l":
                case "mmoll":
                case "mmol":
                    return value;

                case "mg/dl":
                case "mgdl":

                default:
                    return UnitConversionUtil.mgPerDlToMmolPerL(value);
            }
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.blood_glucose:com.google.android.gms:merged";
        }

    },
    ELECTRODERMAL_ACTIVITY (32013),
    /**
     * The only type here that reads an integer value from Google Fit; all the others that set a
     * value type read float values.
     */
    STEP_COUNT (32018) {

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_steps;
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.INTEGER_VALUE;
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.step_count.delta:com.google.android.gms:estimated_steps";
        }

    },
    DISTANCE_WALKING_RUNNING (32019) {

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_running;
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        // Distance is cached in meters. The mile labels fall through to default, so miles and any
        // unit not listed are converted from miles.
        @Override
        public double googleFitToCache(final double value, String unit) {
            unit = StringUtil.normalize(unit);
            switch (unit) {
                case "m":
                case "meter":
                case "meters":
                    return value;

                case "km":
                case "kilometer":
                case "kilometers":
                    return UnitConversionUtil.kilometersToMeters(value);

                case "ft":
                case "foot":
                case "feet":
                    return UnitConversionUtil.feetToMeters(value);

                case "mi":
                case "mile":
                case "miles":

                default:
                    return UnitConversionUtil.milesToMeters(value);
            }
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.distance.delta:com.google.android.gms:merge_distance_delta";
        }

    },
    DISTANCE_CYCLING (32020),
    /**
     * Has an icon and a float value type, but its blank data source makes isGoogleFitRow false.
     */
    BASAL_ENERGY_BURNED (32021) {

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_flame;
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public String getGoogleFitRestRequestContent() {
            return "";
        }

    },
    ACTIVE_ENERGY_BURNED (32022),
    FLOORS_CLIMBED (32023),
    NUMBER_OF_TIMES_FALLEN (32024),
    DIETARY_FAT_TOTAL (32026),
    DIETARY_FAT_POLYUNSATURATED (32027),
    DIETARY_FAT_MONOUNSATURATED (32028),
    DIETARY_FAT_SATURATED (32029),
    DIETARY_CHOLESTEROL (32030),
    DIETARY_SODIUM (32031),
    DIETARY_CARBOHYDRATES (32032),
    DIETARY_FIBER (32033),
    DIETARY_SUGAR (32034),
    DIETARY_ENERGY_CONSUMED (32035),
    DIETARY_PROTEIN (32036),
    DIETARY_VITAMIN_A (32037),
    DIETARY_THIAMIN (32038),
    DIETARY_RIBOFLAVIN (32039),
    DIETARY_NIACIN (32040),
    DIETARY_PANTOTHENIC_ACID (32041),
    DIETARY_VITAMIN_B6 (32042),
    DIETARY_BIOTIN (32043),
    DIETARY_FOLIC_ACID (32044),
    DIETARY_VITAMIN_B12 (32045),
    DIETARY_VITAMIN_C (32046),
    DIETARY_VITAMIN_D (32047),
    DIETARY_VITAMIN_E (32048),
    DIETARY_VITAMIN_K (32049),
    DIETARY_CALCIUM (32050),
    DIETARY_IRON (32051),
    DIETARY_PHOSPHORUS (32052),
    DIETARY_IODINE (32053),
    DIETARY_MAGNESIUM (32054),
    DIETARY_ZINC (32055),
    DIETARY_SELENIUM (32056),
    DIETARY_COPPER (32057),
    DIETARY_MANGANESE (32058),
    DIETARY_CHROMIUM (32059),
    DIETARY_MOLYBDENUM (32060),
    DIETARY_CHLORIDE (32061),
    DIETARY_POTASSIUM (32062),
    DIETARY_CAFFEINE (32063),
    INSULIN_DELIVERY_BASAL (32064),
    INSULIN_DELIVERY_BOLUS (32065),
    WAIST_CIRCUMFERENCE (32066),
    RESTING_HEART_RATE (32067),
    HEART_RATE_VARIABILITY (32068),
    VO2_MAX (32069),
    PUSH_COUNT (32070),
    DISTANCE_WHEELCHAIR (32071),
    SWIMMING_STROKE_COUNT (32072),
    DISTANCE_SWIMMING (32073),
    DISTANCE_DOWNHILL_SNOW_SPORTS (32074),
    BASAL_BODY_TEMPERATURE (32075),
    UV_EXPOSURE (32076),
    HEADPHONE_AUDIO_EXPOSURE (32077),
    ENVIRONMENTAL_AUDIO_EXPOSURE (32078),
    DIETARY_WATER (32079),
    MINDFUL_SESSION (32080),
    TOOTHBRUSHING_EVENT (32087),
    EXERCISE_TIME (32088),
    STAND_TIME (32089),
    WALKING_HEART_RATE_AVERAGE (32091),
    IRREGULAR_HEART_RHYTHM_EVENT (32092),
    LOW_HEART_RATE_EVENT (32093),
    HIGH_HEART_RATE_EVENT (32094),

    /**
     * Fallback returned by toDataType for any code with no match.
     */
    UNKNOWN (-1); //default value

    /**
     * The integer code that toDataType matches against.
     */
    private int _value;

    FlowsheetDataType(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Scans the constants in declaration order and returns the first one whose code equals value.
     * No match gives UNKNOWN, so toDataType(99999) and toDataType(-1) both return UNKNOWN.
     */
    public static FlowsheetDataType toDataType(int value) {
        for (FlowsheetDataType dataType : FlowsheetDataType.values()) {
            if (dataType.getValue() == value) {
                return dataType;
            }
        }

        //default unknown value
        return UNKNOWN;
    }

    /**
     * Get Icon Resource id for this flowsheet data type
     * @return  Resource drawable id
     */
    public int getImageResourceId() {
        // Types without an override return 0, which is never a valid Android resource id.
        return 0;
    }

    public FlowsheetDataSign getSign() {
        // No constant overrides this, so every type reports POSITIVE_ONLY.
        return FlowsheetDataSign.POSITIVE_ONLY;
    }

    /**
     * Get the Google Fit unit value type so we know how to pull units from the sample
     * @return null or the value type that matches this flowsheet data type
     */
    public GoogleFitValueType getGoogleFitValueType() {
        // Types without an override return null, so callers must handle a missing value type.
        return null;
    }

    /**
     * Converts the actual value based on unit from Google Fit to the cache value
     * @param value                 The actual value from Google Fit
     * @param unit                  This sample's unit
     * @return  The actual value converted to cache value
     */
    public double googleFitToCache(final double value, final String unit) {
        // Default is the identity, used by every type that does not override it.
        return value;
    }

    /**
     * Get the flowsheet row of data strings to fill in for Google Fit REST API
     * @return  The NULL, "", or a specific string that can be formatted into the URL
     */
    public String getGoogleFitRestRequestContent() {
        // A blank result here makes isGoogleFitRow false and getGoogleFitRestRequestUrl return "".
        return "";
    }

    /**
     * Gets the REST URL with dataset to fetch from Google Fit
     * @param startDate             The start date to fetch from
     * @param endDate               The end date to fetch from
     * @param googleFitNextPageToken The next page token or "" if no next page
     * @return  A fully formatted URL for the Google Fit REST API
     */
    public String getGoogleFitRestRequestUrl(Date startDate, Date endDate, String googleFitNextPageToken) {
        // Builds the URL from this type's data source and either a time range or a page token.
        String content = getGoogleFitRestRequestContent();
        // A blank data source means this type is not fetched from Google Fit, so no URL is built.
        if (StringUtils.isNullOrWhiteSpace(content)) {
            // make sure we actually have content
            return "";
        }

        // With no page token, the first-page URL requests a dataset range. Appending "000000" to
        // each millisecond value turns it into nanoseconds as text: start 1500 ms and end 2500 ms
        // give "1500000000-2500000000". With a token, the URL uses dataPointChanges and passes the
        // token through Uri.encode so it is safe as a query value.
        if (StringUtils.isNullOrWhiteSpace(googleFitNextPageToken)) {
            // return first URL formatted for first page
            return "https://www.googleapis.com/fitness/v1/users/me/dataSources/" + content +
                    "/datasets/" + startDate.getTime() + "000000-" + endDate.getTime() + "000000";
        } else {
            // next page token formatted URL
            return "https://www.googleapis.com/fitness/v1/users/me/dataSources/" + content +
                    "/dataPointChanges?pageToken=" + Uri.encode(googleFitNextPageToken);
        }
    }

    /**
     * @return  Whether or not this flowsheet data type is pulled from Google Fit
     */
    public boolean isGoogleFitRow() {
        // True only for HEIGHT, WEIGHT, HEART_RATE, SYSTOLIC, DIASTOLIC, BLOOD_GLUCOSE, STEP_COUNT
        // and DISTANCE_WALKING_RUNNING, the types with a non-blank data source.
        return !StringUtils.isNullOrWhiteSpace(getGoogleFitRestRequestContent());
    }

}
