/*
 * Exception whose message is the localized no-listener string from the given context; second
 * argument null.
 */
package com.jallelor.sdk.core.exception;

import android.content.Context;

import com.jallelor.sdk.R;

public class ListenerNotRegisteredException extends JalleLorException {
    public ListenerNotRegisteredException(Context context) {
        super(context.getString(R.string.jallelor__error_no_listener_exception), (String) null);
    }
}
