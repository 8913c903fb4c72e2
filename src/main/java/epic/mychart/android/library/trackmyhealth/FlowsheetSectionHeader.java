package epic.mychart.android.library.trackmyhealth;

/**
 * A variant of Flowsheet used only to display the section headers within each flowsheet.
 *
 */
public class FlowsheetSectionHeader extends Flowsheet {
    public final String title;

    public FlowsheetSectionHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
