/*
 * Loads the home page's menus for a user context from the portal; the subclass hears the outcome.
 */
package com.brivitra.patientengagement.homepage.menu.webservice;

import android.content.Context;

import com.brivitra.patientengagement.core.session.UserContext;

import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.TaskCallback;

public abstract class MenusLiveModel {
    public abstract void onMenuLoadSucceeded();

    public abstract void onMenuLoadFailed();

    public void getMenus(Context context, UserContext userContext) {
        // The task runs the request in the background. Only success or failure reaches the
        // subclass, through the matching abstract hook, and the response string is not passed on.
        new CustomAsyncTask<String>(context, new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onMenuLoadSucceeded();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                onMenuLoadFailed();
            }
        }).sendRequest("menus", null, null, null);
    }
}
