/*
 * Builds the XML body of a portal web-service request, with the service's namespace on its
 * first element; text values are escaped.
 */
package epic.mychart.android.library.utilities;

public class SoapRequestBuilder {
    private final CustomAsyncTask.Namespace namespace;
    private final StringBuilder builder = new StringBuilder();
    private boolean namespaceWritten;

    public SoapRequestBuilder(CustomAsyncTask.Namespace namespace) {
        this.namespace = namespace;
    }

    public void startDocument() {
        builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    }

    public void startElement(String name) {
        builder.append('<').append(name);
        if (!namespaceWritten) {
            builder.append(" xmlns=\"").append(namespace.getUri()).append('"');
            namespaceWritten = true;
        }
        builder.append('>');
    }

    public void addElement(String name, String value) {
        startElement(name);
        builder.append(escape(value));
        endElement(name);
    }

    public void endElement(String name) {
        builder.append("</").append(name).append('>');
    }

    public void endDocument() {
    }

    static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
