/*
 * Orders locations (categories) by name.
 */
package epic.mychart.android.library.scheduling;

import epic.mychart.android.library.customobjects.Category;

import java.util.Comparator;

public class CategoryComparator implements Comparator<Category> {
    @Override
    public int compare(Category first, Category second) {
        // String.valueOf turns a null name into "null", so null names sort as that word instead of
        // throwing; case is ignored, so "cardiology" and "Cardiology" compare as 0.
        return String.valueOf(first.getName()).compareToIgnoreCase(String.valueOf(second.getName()));
    }
}
