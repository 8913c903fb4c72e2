/*
 * The login screen's pages: one login view (layout wp_login_item, bound by LoginViewHandler) per
 * organization, in the order of the screen's list.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import epic.mychart.android.library.R;

/**
 * Supplies a ViewPager with one login page per organization. Binding is left to a single shared
 * LoginViewHandler. instantiateItem records each page view by position and destroyItem drops it,
 * so the map holds only pages the pager currently keeps. The later per-page calls (username,
 * checkbox, orientation, keyboard, accessibility, web navigation) look the page up there and do
 * nothing when that position has no live page.
 */
public class LoginPagerAdapter extends PagerAdapter {
    private final LoginActivity activity;
    private final List<WebServer> servers;
    private final LoginViewHandler handler;
    /**
     * Maps position to page view; an entry exists only between instantiateItem and destroyItem.
     */
    private final SparseArray<View> pages = new SparseArray<>();

    public LoginPagerAdapter(LoginActivity activity, List<WebServer> servers) {
        this.activity = activity;
        this.servers = servers;
        this.handler = new LoginViewHandler(activity);
    }

    @Override
    public int getCount() {
        return servers.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key object returned by instantiateItem, so an identity check
        // matches it.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so each one is
        // bound again after the list changes.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.wp_login_item, container, false);
        // The page must be in the container and in the map before updateUsername, which finds it
        // through page(position).
        container.addView(page);
        pages.put(position, page);
        WebServer server = servers.get(position);
        handler.bindLoginView(page, server, 0);
        updateUsername(position, server);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    private View page(int position) {
        return pages.get(position);
    }

    /** The remembered (or typed) username for the organization's page. */
    public void updateUsername(int position, WebServer server) {
        View page = page(position);
        if (page != null) {
            // The username shown comes from the activity's saved value for this organization.
            handler.getOrCreateHolder(page, server).usernameField.setText(activity.getSavedUsername(server));
        }
    }

    public void setUsernameEntered(int position, boolean entered) {
        View page = page(position);
        if (page != null) {
            handler.updateRememberCheckbox(page, entered);
        }
    }

    public void onPageShown(int position) {
        View page = page(position);
        if (page != null) {
            handler.updateOrientation(page);
        }
    }

    public void refreshPage(int position) {
        onPageShown(position);
    }

    public void hideKeyboard(int position) {
        View page = page(position);
        if (page != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(page.getWindowToken(), 0);
        }
    }

    public void onKeyboardVisibilityChanged(boolean visible, int position) {
    }

    public void setPageAccessible(int position, boolean accessible) {
        View page = page(position);
        if (page != null) {
            // NO_HIDE_DESCENDANTS hides the page and all its children from accessibility services;
            // AUTO lets the system decide again.
            page.setImportantForAccessibility(accessible ? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    public void setPageActive(int position, boolean active) {
        View page = page(position);
        if (page != null) {
            handler.setFieldsEnabled(page, active);
        }
    }

    public boolean hasWebView(int position) {
        View page = page(position);
        // Checking the position first keeps servers.get from throwing when the position is past
        // the end of the list.
        return page != null && position < servers.size() && !handler.isWebViewHidden(page, servers.get(position));
    }

    /** Goes back in the page's web login; false when there is nothing to go back to. */
    public boolean goBack(int position) {
        View page = page(position);
        // A true comes only from handleBackPress; a missing page or an out-of-range position gives
        // false.
        return page != null && position < servers.size() && handler.handleBackPress(page, servers.get(position));
    }

    public void loadHomePage(int position) {
        View page = page(position);
        if (page != null && position < servers.size()) {
            handler.goBackInWebView(page, servers.get(position));
        }
    }
}
