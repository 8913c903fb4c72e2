/*
 * Loads a patient's COVID-19 status before login: sends the restricted-access token this device
 * keeps for the organization to the portal (covidStatus) and keeps the answer, or the server's
 * message when the portal refuses it. A status older than five minutes needs a reload. Each change
 * goes to the UpdateListener while its lifecycle owner lives.
 */
package com.brivitra.patientengagement.infectioncontrol.models;

import android.content.Context;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.model.LiveModel;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;

import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.SoapRequestBuilder;
import epic.mychart.android.library.utilities.TaskCallback;

public class CovidStatusModel extends LiveModel {
    public interface UpdateListener {
        void onModelUpdated();
    }

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long RELOAD_AFTER_MS = 5 * 60 * 1000;

    private final LifecycleOwner lifecycleOwner;
    private final CovidStatusContext covidContext;
    private final IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry;
    /**
     * Not final, so setUpdateListener can replace it or set it to null.
     */
    private UpdateListener updateListener;
    private CovidStatusRecord covidStatus;
    private PatientContext patientContext;
    private String errorMessage;
    /**
     * An elapsedRealtime timestamp of the last successful load. It stays 0 until a load succeeds.
     */
    private long loadedAt;

    public CovidStatusModel(Context context, LifecycleOwner lifecycleOwner, CovidStatusContext covidContext, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry, IPETheme theme, UpdateListener updateListener) {
        this.lifecycleOwner = lifecycleOwner;
        this.covidContext = covidContext;
        this.phonebookEntry = phonebookEntry;
        // The listener is assigned before reload() runs, so it hears the states of the first load.
        this.updateListener = updateListener;
        reload();
    }

    public void reload() {
        // Cleared first, so a message from an earlier refusal is not shown with a later result.
        errorMessage = null;
        IAuthenticationComponentAPI authentication = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        // Without the authentication component, or without a token for this organization, the
        // model fails at once, sends no request, and leaves errorMessage null.
        if (authentication == null || !authentication.hasRestrictedAccessToken(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus, phonebookEntry.getOrgId())) {
            update(LoadingStatus.FAILURE);
            return;
        }
        // LOADING is announced before the request is sent, so the listener can show progress.
        update(LoadingStatus.LOADING);
        // The body is a SOAP document holding a single Token element with the stored
        // restricted-access token.
        SoapRequestBuilder builder = new SoapRequestBuilder(CustomAsyncTask.Namespace.MyChart_2019_Service);
        builder.startDocument();
        builder.startElement("GetCovidStatusRequest");
        builder.addElement("Token", authentication.getRestrictedAccessToken(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus).getToken());
        builder.endElement("GetCovidStatusRequest");
        CustomAsyncTask<String> task = new CustomAsyncTask<>(new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                // The record, patient context and timestamp are all set before SUCCESS is
                // announced, so the listener reads complete data.
                covidStatus = CovidStatusRecord.parse(result);
                // The patient context is built from the organization alone, with null as its
                // second argument.
                patientContext = new PatientContext(covidContext.getOrganization(), null);
                loadedAt = SystemClock.elapsedRealtime();
                update(LoadingStatus.SUCCESS);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Only a refusal from the portal has a message for the patient.
                errorMessage = errorInfo.getErrorType() == ErrorInfo.ErrorType.SERVER_ERROR ? errorInfo.getMessage() : null;
                update(LoadingStatus.FAILURE);
            }
        });
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2019_Service);
        // Posts the built document to the covidStatus endpoint. The result comes back through the
        // callback above.
        task.postRequest("covidStatus", builder.toString());
    }

    private void update(LoadingStatus status) {
        setLoadingStatus(status);
        // The status is always recorded. The listener is skipped once the owner is destroyed, but
        // getters still show the latest state.
        if (updateListener != null && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            updateListener.onModelUpdated();
        }
    }

    public boolean needsReload() {
        // Loaded at 100000 and checked at 400001, the gap is 300001, which is over the limit, so
        // the result is true. At exactly 300000 the result is false.
        return SystemClock.elapsedRealtime() - loadedAt > RELOAD_AFTER_MS;
    }

    /**
     * Passing null stops notifications, but loading still continues.
     */
    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public CovidStatusRecord getCovidStatus() {
        return covidStatus;
    }

    public PatientContext getPatientContext() {
        return patientContext;
    }
}
