/*
 * A deep link opened in the library (an epichttp://feature?query URL): its query parameters; and
 * the turning of the library's deep link into the host's form for a login result.
 */
package epic.mychart.android.library.general;

import com.brivitra.patientengagement.core.deeplink.DeepLinkOption;
import com.brivitra.patientengagement.core.deeplink.IDeepLink;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivitra.patientengagement.core.deeplink.DeepLinkContext;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import epic.mychart.android.library.api.general.IWPDeepLink;
import epic.mychart.android.library.api.general.WPAPIDeepLinkOption;

/**
 * Wraps an Android Uri as the core IDeepLink. Only the Uri is written to a parcel, so
 * launchOptions is empty again after a round trip through CREATOR.
 */
public class DeepLinkIntents implements IDeepLink {
    private final Uri uri;
    /**
     * Starts empty and nothing in this class adds to it. getLaunchOptions hands out this same set,
     * so anything a caller adds to it changes this link.
     */
    private final Set<DeepLinkOption> launchOptions = EnumSet.noneOf(DeepLinkOption.class);

    public DeepLinkIntents(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** The query's parameters, decoded. */
    public Map<String, String> getParameters() {
        // LinkedHashMap keeps the names in the order getQueryParameterNames gives them. A name
        // repeated in the query keeps only the single value getQueryParameter returns for it,
        // which is the first.
        Map<String, String> parameters = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        return parameters;
    }

    @Override
    public String getUrl() {
        return uri.toString();
    }

    @Override
    public Map<String, String> getQueryParameters() {
        return getParameters();
    }

    @Override
    public DeepLinkContext getDeepLinkContext() {
        // Every instance reports an external context, whatever the Uri holds.
        return DeepLinkContext.External;
    }

    @Override
    public Set<DeepLinkOption> getLaunchOptions() {
        return launchOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the URL string is written; createFromParcel parses it back with Uri.parse, and the
        // options set starts empty again.
        dest.writeString(uri.toString());
    }

    public static final Parcelable.Creator<DeepLinkIntents> CREATOR = new Parcelable.Creator<DeepLinkIntents>() {
        public DeepLinkIntents createFromParcel(Parcel in) {
            return new DeepLinkIntents(Uri.parse(in.readString()));
        }

        public DeepLinkIntents[] newArray(int size) {
            return new DeepLinkIntents[size];
        }
    };

    /** Null stays null. */
    public static IWPDeepLink toResultIntent(IDeepLink deepLink) {
        if (deepLink == null) {
            return null;
        }
        final String url = deepLink.getUrl();
        final Set<WPAPIDeepLinkOption> options = EnumSet.noneOf(WPAPIDeepLinkOption.class);
        // Only SwitchPersonContext is carried across. Any other core option has no WPAPI
        // counterpart here and is dropped.
        if (deepLink.getLaunchOptions().contains(DeepLinkOption.SwitchPersonContext)) {
            options.add(WPAPIDeepLinkOption.SwitchPersonContext);
        }
        // The url and the new options set are taken at conversion time, so later changes to the
        // source link's options do not reach the result.
        return new IWPDeepLink() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public Set<WPAPIDeepLinkOption> getOptions() {
                return options;
            }
        };
    }
}
