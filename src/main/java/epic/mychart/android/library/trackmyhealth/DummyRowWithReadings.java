/*
 * A row subclass that carries a caller-supplied text, returned unchanged by getText.
 */
package epic.mychart.android.library.trackmyhealth;

public final class DummyRowWithReadings extends FlowsheetRowWithReadings {

    public String text;

    public DummyRowWithReadings(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
