/*
 * A portal model read from the server's XML that has a name to show in lists and pickers.
 */
package epic.mychart.android.library.custominterfaces;

public interface XmlReadable {
    String getName();
}
