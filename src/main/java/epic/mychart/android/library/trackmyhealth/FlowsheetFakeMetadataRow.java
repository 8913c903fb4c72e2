package epic.mychart.android.library.trackmyhealth;

import android.content.Context;

import androidx.annotation.NonNull;

import epic.mychart.android.library.R;
import epic.mychart.android.library.graphics.GraphLegend;

import java.util.ArrayList;
import java.util.List;

/**
 * Special subclass which represents metadata when editing entries
 */
public class FlowsheetFakeMetadataRow extends FlowsheetRow{

    public final FlowsheetRow sourceRow;
    public final GraphLegend.MetadataType metadataType;

    public FlowsheetFakeMetadataRow(@NonNull final Context context, final GraphLegend.MetadataType type, final FlowsheetRow sourceRow){
        super();
        metadataType = type;
        this.sourceRow = sourceRow;

        setUpCustomList(context, type);
    }

    /**
     * Creates metadata entry for before meal
     * @param context       Context to use when grabbing resource strings
     * @return  custom list option for this type
     */
    public static CustomListOption createBeforeMealOption(@NonNull final Context context) {
        CustomListOption option = new CustomListOption();
        // Option values are position codes scoped to each metadata type; "1" means before meal
        // here but max exercise test for VO2 max.
        option.setValue("1");
        option.setPatientFriendlyName(context.getString(R.string.wp_trackmyhealth_before_meal));

        return option;
    }

    /**
     * Creates metadata entry for after meal
     * @param context       Context to use when grabbing resource strings
     * @return  custom list option for this type
     */
    public static CustomListOption createAfterMealOption(@NonNull final Context context) {
        CustomListOption option = new CustomListOption();
        option.setValue("2");
        option.setPatientFriendlyName(context.getString(R.string.wp_trackmyhealth_after_meal));

        return option;
    }

    /**
     * Creates metadata entry for max exercise test
     * @param context       Context to use when grabbing resource strings
     * @return  custom list option for this type
     */
    public static CustomListOption createMaxExerciseTestOption(@NonNull final Context context) {
        CustomListOption option = new CustomListOption();
        option.setValue("1");
        option.setPatientFriendlyName(context.getString(R.string.wp_trackmyhealth_max_exercise_test));

        return option;
    }

    /**
     * Creates metadata entry for submax exercise prediction
     * @param context       Context to use when grabbing resource strings
     * @return  custom list option for this type
     */
    public static CustomListOption createSubmaxExercisePredictionOption(@NonNull final Context context) {
        CustomListOption option = new CustomListOption();
        option.setValue("2");
        option.setPatientFriendlyName(context.getString(R.string.wp_trackmyhealth_submax_exercise_prediction));

        return option;
    }

    /**
     * Creates metadata entry for non exercise prediction
     * @param context       Context to use when grabbing resource strings
     * @return  custom list option for this type
     */
    public static CustomListOption createNonExercisePredictionOption(@NonNull final Context context) {
        CustomListOption option = new CustomListOption();
        option.setValue("3");
        option.setPatientFriendlyName(context.getString(R.string.wp_trackmyhealth_non_exercise_prediction));

        return option;
    }

    /**
     * Object Returner
     *
     * @return  FlowsheetRow this metadata row was created for
     */
    public FlowsheetRow getSourceRow() {
        return sourceRow;
    }

    /**
     * Final because the constructor calls it; types other than blood glucose and VO2 max get only
     * the value type and no options.
     */
    public final void setUpCustomList(@NonNull final Context context, final GraphLegend.MetadataType type){
        setValueType(FlowsheetRowValueType.CUSTOM_LIST);

        if (type == GraphLegend.MetadataType.BLOOD_GLUCOSE) {
            setIdentifier("bloodGlucose");
            setDisplayName(context.getString(R.string.wp_trackmyhealth_glucose_meal_time));

            ArrayList<CustomListOption> options = new ArrayList<>();
            options.add(FlowsheetFakeMetadataRow.createBeforeMealOption(context));
            options.add(FlowsheetFakeMetadataRow.createAfterMealOption(context));
            setCustomListOptions(options);
        }
        else if (type == GraphLegend.MetadataType.VO2_MAX) {
            setIdentifier("VO2MaxTestType");
            setDisplayName(context.getString(R.string.wp_trackmyhealth_vo2_max_test_type_name));

            List<CustomListOption> options = new ArrayList<>();
            options.add(FlowsheetFakeMetadataRow.createMaxExerciseTestOption(context));
            options.add(FlowsheetFakeMetadataRow.createSubmaxExercisePredictionOption(context));
            options.add(FlowsheetFakeMetadataRow.createNonExercisePredictionOption(context));
            setCustomListOptions(options);
        }
    }

    /**
     * Grab an option based on some value
     * @param context       The Context to use for getting resource strings
     * @param value         A string to match to
     * @param type          The type of metadata to base the search off of
     * @return  NULL or the CustomListOption that could be matched
     */
    public static CustomListOption getOptionForValue(@NonNull final Context context, final String value, final GraphLegend.MetadataType type) {
        // Must use the same codes as the create methods; value must not be null, and unmatched
        // values or types return null.
        if (type == GraphLegend.MetadataType.BLOOD_GLUCOSE) {
            if (value.equals("1")) {
                return FlowsheetFakeMetadataRow.createBeforeMealOption(context);
            }
            else if (value.equals("2")) {
                return FlowsheetFakeMetadataRow.createAfterMealOption(context);
            }
        }
        else if (type == GraphLegend.MetadataType.VO2_MAX) {
            if (value.equals("1")) {
                return FlowsheetFakeMetadataRow.createMaxExerciseTestOption(context);
            }
            else if (value.equals("2")) {
                return FlowsheetFakeMetadataRow.createSubmaxExercisePredictionOption(context);
            }
            else if (value.equals("3")) {
                return FlowsheetFakeMetadataRow.createNonExercisePredictionOption(context);
            }
        }

        return null;
    }
}
