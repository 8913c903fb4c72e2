package epic.mychart.android.library.api.general;

import epic.mychart.android.library.api.shared.IWPPerson;

import java.util.Map;

/**
 * Callback for when a deep link is used.
 */
public interface IWPDeepLinkActionListener {
    /**
     * Invoked when a deep link is used.
     *
     * @param deepLink The initiating deep link
     * @param queryDictionary The query string of the URL, parameter names are used as keys and parameter values as values
     * @return True if this deep link was handled and the default processing logic should not occur
     */
    boolean onDeepLinkInvoked(IWPDeepLink deepLink, Map<String, String> queryDictionary);

    /**
     * Determines whether the deep link may be executed for the given person.
     * By default this is allowed only when the deep link's options include {@link WPAPIDeepLinkOption#SwitchPersonContext}.
     *
     * @see IWPDeepLink#getOptions()
     *
     * @param deepLink The initiating deep link
     * @param destinationPatient The person whose context will be shown
     * @return {@code true} to execute the deep link, {@code false} otherwise
     */
    default boolean shouldExecuteDeepLink(IWPDeepLink deepLink, IWPPerson destinationPatient) {
        // Returning true lets the deep link run for this person; any implementation may override
        // the default to allow or refuse switching to another person's context.
        return deepLink.getOptions().contains(WPAPIDeepLinkOption.SwitchPersonContext);
    }
}
