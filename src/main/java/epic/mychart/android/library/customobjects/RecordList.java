/*
 * The records a portal answer lists under one element, in their order.
 */
package epic.mychart.android.library.customobjects;

import java.util.ArrayList;

public class RecordList<T> {
    private final ArrayList<T> items = new ArrayList<>();

    public ArrayList<T> getItems() {
        return items;
    }
}
