package epic.mychart.android.library.trackmyhealth;

import androidx.annotation.Nullable;

/**
 * A placeholder flowsheet reading that displays a fixed text.
 */
public class DummyReading extends FlowsheetReading {

    public String text;

    public DummyReading() {
        // The default placeholder text is a single dash.
        this("-");
    }

    public DummyReading(String text) {
        this.text = text;
    }

    /**
     * Obtains the full string representation of this reading.
     */
    @Override
    public @Nullable String getValueString() {
        return text;
    }

    /**
     * Determines if this reading is valued.
     * @return Whether this reading is valued
     */
    @Override
    public boolean isValued() {
        // Always false, so this reading never counts as having a value, whatever its text.
        return false;
    }

    @Override
    public boolean isDummy() {
        return true;
    }

    @Override
    public FlowsheetRowValueType getValueType() {
        return FlowsheetRowValueType.STRING;
    }

}
