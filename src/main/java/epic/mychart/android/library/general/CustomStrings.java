/*
 * Texts an organization may word its own way; the library's wording (string resources) is used
 * where the organization sets none.
 */
package epic.mychart.android.library.general;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

import epic.mychart.android.library.R;

public class CustomStrings {
    public enum StringType {
        NO_PATIENT_ACCESS(R.string.wp_login_alertnopatientaccess),
        GRANTED_PATIENT_ACCESS(R.string.wp_termsconditions_grantedaccess),
        LIST_SEPARATOR_PRIMARY(R.string.wp_general_list_separator),
        SCHEDULE_HEADER(R.string.wp_schedulestart_header),
        SCHEDULE_REASON_FOR_VISIT_NOTE(R.string.wp_reasonforvisit_note),
        RX_REFILL_BILLING_PAYMENT_TITLE(R.string.wp_billing_medrefillpaymentheader);

        private final int defaultId;

        StringType(int defaultId) {
            this.defaultId = defaultId;
        }
    }

    private static final Map<StringType, String> sOrganizationStrings = new EnumMap<>(StringType.class);
    private static String sOrgId;

    public static String get(Context context, StringType type) {
        String custom = sOrganizationStrings.get(type);
        return custom != null ? custom : context.getString(type.defaultId);
    }

    public static String getString(Context context, StringType type) {
        return get(context, type);
    }

    /** Uses the organization's wording from now on (none is known before it is loaded). */
    public static void loadForOrganization(String orgId) {
        if (orgId == null || !orgId.equals(sOrgId)) {
            sOrganizationStrings.clear();
        }
        sOrgId = orgId;
    }

    public static void reload() {
        loadForOrganization(sOrgId);
    }
}
