/*
 * Whether the library shows pictures of people (providers): it does, drawn from their names.
 */
package epic.mychart.android.library.images;

public class ImageSettings {
    public static boolean areImagesEnabled() {
        return true;
    }
}
