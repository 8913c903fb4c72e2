/*
 * A person whose record the host app may act on.
 */
package epic.mychart.android.library.api.shared

interface IWPPerson
