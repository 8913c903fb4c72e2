/*
 * A provider as the library's API names one (to start scheduling with).
 */
package epic.mychart.android.library.api.general;

public interface IWPProvider {
}
