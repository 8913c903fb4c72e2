/*
 * Holds the result of a Google Fit token fetch: an ID token, an access token, its expiry time and
 * the fetch outcome. The shorter constructors fill the missing tokens with empty strings and the
 * expiry with 0. That lets an outcome such as FAILURE be reported without any tokens.
 */
package epic.mychart.android.library.googlefit;

public final class GoogleFitTokens {
    public String idToken;

    public String accessToken;

    public long expiresAt;

    public GoogleFitTokenFetchResult fetchResult;

    public GoogleFitTokens(GoogleFitTokenFetchResult fetchResult) {
        this("", "", 0, fetchResult);
    }

    public GoogleFitTokens(String accessToken, long expiresAt, GoogleFitTokenFetchResult fetchResult) {
        this("", accessToken, expiresAt, fetchResult);
    }

    public GoogleFitTokens(String idToken, String accessToken, long expiresAt, GoogleFitTokenFetchResult fetchResult) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.fetchResult = fetchResult;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public GoogleFitTokenFetchResult getFetchResult() {
        return fetchResult;
    }

    /**
     * The outcomes that a token fetch can report alongside the tokens.
     */
    public enum GoogleFitTokenFetchResult {
        SUCCESS,
        FAILURE,
        CONNECTION_FAILED,
        UNKNOWN;
    }
}
