/*
 * Reads the parts of a deep link: its feature path (the host and path of epichttp://feature/path?query).
 */
package epic.mychart.android.library.general

class DeepLinkUtil {
    companion object {
        fun getFeaturePath(deepLink: DeepLinkIntents): String =
            (deepLink.uri.host ?: "") + (deepLink.uri.path ?: "")
    }
}
