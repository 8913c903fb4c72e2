/*
 * The user's chosen organizations (kept in PreferenceStore as a '^'-delimited id list, in the
 * user's order) and the pending login's secondary method.
 */
package epic.mychart.android.library.prelogin;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.general.TermsConditionsEnum;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.PreferenceStore;

public class PreferredOrgStore {
    private static final String KEY_ORG_IDS = "PreferredOrgIds";

    private static LoginActivity.SecondaryLoginMethod sLoginMethod = LoginActivity.SecondaryLoginMethod.UNKNOWN;

    public static String getPreferredOrgIds() {
        return PreferenceStore.getString(KEY_ORG_IDS, "");
    }

    public static List<String> loadOrgIds() {
        return StringUtils.parseDelimited(getPreferredOrgIds(), '^');
    }

    private static void saveIds(List<String> orgIds) {
        PreferenceStore.putString(KEY_ORG_IDS, String.join("^", orgIds));
    }

    /** Keeps the organizations' ids in their order. */
    public static void saveOrgIds(List<WebServer> servers) {
        List<String> orgIds = new ArrayList<>();
        for (WebServer server : servers) {
            orgIds.add(server.getOrgId());
        }
        saveIds(orgIds);
    }

    public static void savePreferredOrgs(List<WebServer> servers) {
        saveOrgIds(servers);
    }

    /** Adds the organization at the end unless it is chosen already. */
    public static void addPreferredOrg(String orgId) {
        List<String> orgIds = loadOrgIds();
        if (!orgIds.contains(orgId)) {
            orgIds.add(orgId);
            saveIds(orgIds);
        }
    }

    public static void addServer(WebServer server) {
        addPreferredOrg(server.getOrgId());
    }

    public static LoginActivity.SecondaryLoginMethod getLoginMethod() {
        return sLoginMethod;
    }

    public static void setLoginMethod(LoginActivity.SecondaryLoginMethod method) {
        sLoginMethod = method;
    }

    /** The signed-in user must accept terms or a proxy disclaimer. */
    public static boolean needsTermsConditions() {
        return AppContextUtil.getTermsConditionsType() != TermsConditionsEnum.NONE;
    }

    public static void clear() {
        sLoginMethod = LoginActivity.SecondaryLoginMethod.UNKNOWN;
    }
}
