/*
 * The test build of the library stops working after its expiry date (string resource
 * wp_test_library_expiration, yyyy-MM-dd; empty in a released library) and warns in the two weeks
 * before it.
 */
package epic.mychart.android.library.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import epic.mychart.android.library.R;

public class TestLibraryUtil {
    private static Date getExpirationDate() {
        String date = ApplicationContextProvider.getContext().getString(R.string.wp_test_library_expiration);
        if (StringUtil.isNullOrEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            // An unreadable date counts as expired.
            return new Date(0);
        }
    }

    public static boolean isExpired() {
        Date expiration = getExpirationDate();
        return expiration != null && !new Date().before(expiration);
    }

    public static boolean shouldShowExpirationWarning() {
        Date expiration = getExpirationDate();
        return expiration != null && expiration.getTime() - System.currentTimeMillis() < TimeUnit.DAYS.toMillis(14);
    }

    public static String getExpiredMessage() {
        return ApplicationContextProvider.getContext().getString(R.string.wp_test_library_expired);
    }

    public static String getExpirationWarning() {
        return ApplicationContextProvider.getContext().getString(R.string.wp_test_library_expiring, ApplicationContextProvider.getContext().getString(R.string.wp_test_library_expiration));
    }
}
