/*
 * The extra under which the library's home screen receives a deep link.
 */
package epic.mychart.android.library.springboard;

public class DeepLinkHomeActivity {
    public static final String EXTRA_DEEP_LINK = "epic.mychart.android.library.springboard.DeepLinkHomeActivity#EXTRA_DEEP_LINK";
}
