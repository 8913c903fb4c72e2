/*
 * Told which item of a list was tapped, long pressed or tapped twice.
 */
package epic.mychart.android.library.custominterfaces;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onItemDoubleClick(View view, int position);
}
