/*
 * Told when a date's data has been loaded.
 */
package epic.mychart.android.library.custominterfaces;

public interface DateLoadListener {
    void onLoaded(Object data);
}
