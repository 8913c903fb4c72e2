/*
 * A person (patient or proxy) as the host sees it.
 */
package epic.mychart.android.library.api.shared;

public interface IWPPerson {
}
