/*
 * Told of an organization row's drag in a reorderable organization list.
 */
package epic.mychart.android.library.custominterfaces;

public interface OrganizationDragListener {
    /** Whether the row may be dragged (its drag starts). */
    boolean onStartDrag(int position);

    void onDragTo(int position);

    void onDrop(int from, int to);
}
