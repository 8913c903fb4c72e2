/*
 * The host's side of a library login: gives the library a context (fragment, activity or
 * application) to start its screens from, and takes the login's result.
 */
package epic.mychart.android.library.api.authentication;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import epic.mychart.android.library.api.general.IWPDeepLink;

public interface IWPOnLoginListener {
    void onActivityResult(int requestCode, int resultCode, Intent data, IWPDeepLink deepLink);

    Context getContext();

    FragmentActivity getFragmentActivity();

    Fragment getFragment();

    void startActivityForResult(Intent intent, int requestCode);
}
