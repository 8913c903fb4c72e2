/*
 * A model whose data a component loads from the server while a view shows it: its loading
 * status; a view that shows one hands it out as an ILiveModelHolder.
 */
package com.brivitra.patientengagement.core.model;

public abstract class LiveModel {
    public enum LoadingStatus {
        UNSPECIFIED,
        LOADING,
        SUCCESS,
        FAILURE
    }

    public interface ILiveModelHolder {
        LiveModel getLiveModel();
    }

    private LoadingStatus loadingStatus = LoadingStatus.UNSPECIFIED;

    public LoadingStatus getLoadingStatus() {
        return loadingStatus;
    }

    protected void setLoadingStatus(LoadingStatus loadingStatus) {
        this.loadingStatus = loadingStatus;
    }
}
