/*
 * A list of records read from a portal answer (the elements named by the item tag).
 */
package epic.mychart.android.library.customobjects;

import java.util.ArrayList;

public class RecordList<T> {
    private final ArrayList<T> items = new ArrayList<>();

    public ArrayList<T> getItems() {
        return items;
    }
}
