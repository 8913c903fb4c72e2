/*
 * Date formatting for the portal's links and requests.
 */
package epic.mychart.android.library.utilities

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    enum class DateFormatType(val pattern: String) {
        ISO_8601("yyyy-MM-dd'T'HH:mm:ssXXX")
    }

    @JvmStatic
    fun formatDate(context: Context?, date: Date, type: DateFormatType): String =
        SimpleDateFormat(type.pattern, Locale.US).format(date)
}
