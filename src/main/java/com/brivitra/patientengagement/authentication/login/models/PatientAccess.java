package com.brivitra.patientengagement.authentication.login.models;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Class containing a patient's access information.
 */
public class PatientAccess {
    /**
     * The index from the WP color palette designated for this access
     */
    @SerializedName("ColorIndex")
    private int _colorIndex = 1;

    /**
     * The account ID for this access
     */
    @SerializedName("AccountID")
    private String _accountID;

    /**
     * The feature information for this access
     */
    @SerializedName("FeatureInformation")
    private AccessInformation _featureInformation;

    /**
     * The URL for entering the background system for this access
     */
    @SerializedName("HomeURL")
    private String _homeURL;

    /**
     * Flag indicating that the patient is inpatient
     */
    @SerializedName("IsAdmitted")
    private boolean _isAdmitted;

    /**
     * Flag indicating that the patient is in the ED
     */
    @SerializedName("IsInED")
    private boolean _isInED;

    /**
     * The name on this access
     */
    @SerializedName("Name")
    private String _name;

    /**
     * The whole legal name on this access
     */
    @SerializedName("LegalName")
    private String _legalName;

    /**
     * A flag indicating if patient needs to refresh a home deployment at some point later.
     */
    @SerializedName("NeedsDataFromHomeDeployment")
    private boolean _needsDataFromHomeDeployment;

    /**
     * The status of the relationship on this account (eg. active or pending)
     */
    @SerializedName("Status")
    private String _status;

    /**
     * The till date of this access
     */
    @SerializedName("TillDate")
    private String _tillDate;

    /**
     * The till date of this access in ISO format
     */
    @SerializedName("TillDateISO")
    private String _tillDateISO;

    /**
     * The real byte[] photo from the authentication stack
     */
    @SerializedName("Photo")
    private byte[] _photo;

    /**
     * The display name that should be displayed to the user
     */
    @SerializedName("DisplayName")
    private String _displayName;

    /**
     * The service areas that this access has access to.
     */
    @SerializedName("AllowedServiceAreas")
    private String[] _allowedServiceAreas;

    /**
     * The now context ID of this access.
     */
    @SerializedName("NowContextID")
    private String _nowContextID;

    /**
     * The patient's care companion enrollment status, indicating whether they are enrolled in care companion or not yet.
     */
    @SerializedName("IsCareCompanionEnrolled")
    private boolean _isCareCompanionEnrolled;

    /**
     * Only filled in from deserialized data. The constructor that takes an authentication response
     * leaves it null.
     */
    @SerializedName("InternalPatientID")
    private String _internalPatientID;

    /**
     * Only filled in from deserialized data. The constructor that takes an authentication response
     * leaves it false.
     */
    @SerializedName("IsSelfProxy")
    private boolean _isSelfProxy;

    /**
     * A cached base 64 encoding of the photo bytes
     */
    private String _base64Photo;

    /**
     * Default constructor for PatientAccess
     */
    public PatientAccess() {
    }

    /**
     * A PatientAccess Constructor that transforms the AuthenticateAccess response to a PatientAccess.
     * @param authenticateResponse the response to copy the access information from
     */
    public PatientAccess(@NonNull AuthenticateResponse authenticateResponse) {
        // Copies each field from the authentication response. InternalPatientID and IsSelfProxy
        // are not copied, so they stay null and false for accesses built this way.
        _accountID = authenticateResponse.getAccountID();
        _featureInformation = authenticateResponse.getFeatureInformation();
        _homeURL = authenticateResponse.getHomeUrl();
        _isAdmitted = authenticateResponse.isAdmitted();
        _isInED = authenticateResponse.isInED();
        _name = authenticateResponse.getName();
        _legalName  = authenticateResponse.getLegalName();
        // An access built from a direct authentication is treated as already complete: it is never
        // flagged to fetch data from a home deployment, its status is "active", and it has no till
        // date.
        _needsDataFromHomeDeployment = false;
        //Set the status to be active
        _status = "active";
        _tillDate = null;
        _tillDateISO = null;
        // The photo array is assigned by reference, so later changes to the response's array are
        // visible here.
        _photo = authenticateResponse.getPhoto();
        _displayName = authenticateResponse.getDisplayName();
        _allowedServiceAreas = authenticateResponse.getAllowedServiceAreas();
        _nowContextID = authenticateResponse.getNowContextID();
        _isCareCompanionEnrolled = authenticateResponse.isCareCompanionEnrolled();
        // This replaces the default index of 1 with whatever the response reports, including 0 or
        // values outside the palette.
        _colorIndex = authenticateResponse.getColorIndex();
    }

    /**
     * Gets the account ID for this access
     * @return The account ID for this access
     */
    public String getAccountID() {
        return _accountID;
    }

    /**
     * Gets the service areas that the patient should access data for within this account
     * @return the service areas that the patient should access data for within this account
     */
    public String[] getAllowedServiceAreas() { return _allowedServiceAreas; }


    /**
     * Gets the index from the WP color palette designated for this access
     * @return the index from the WP color palette designated for this access
     */
    public int getColorIndex() {
        return _colorIndex;
    }

    /**
     * Gets the display name that should be shown to the user
     * @return the display name that should be shown to the user
     */
    public String getDisplayName() {
        return _displayName;
    }

    /**
     * Gets the feature information object
     * @return the feature information object
     */
    public AccessInformation getFeatureInformation() {
        return _featureInformation;
    }

    /**
     * Gets the URL for entering the background system for this access
     * @return the URL for entering the background system for this access
     */
    public String getHomeURL() {
        return _homeURL;
    }

    public String getInternalPatientID() {
        return _internalPatientID;
    }

    /**
     * Gets the name on this access
     * @return the name on this access
     */
    public String getName() {
        return _name;
    }

    /**
     * Gets the legal name on this access
     * @return the legal name on this access
     */
    public String getLegalName() {
        return  _legalName;
    }
    /** Gets the now context ID on this access
     * @return the now context id of this access
     */
    @Nullable
    public String getNowContextID(){
        return _nowContextID;
    }

    /**
     * Gets the real photo byte[] from the authentication stack
     * @return the real photo byte[] from the authentication stack
     */
    public byte[] getPhoto() {
        return _photo;
    }

    /**
     * Gets base64 encoded photo
     * @return base64 encoded photo, caching the result
     */
    public String getPhotoBase64() {
        // The first result is cached, including the empty string returned when there is no photo.
        // The photo has no setter, so the cache cannot go stale through this class.
        if(_base64Photo != null){
            return _base64Photo;
        }
        else{
            // Base64.DEFAULT wraps lines, so the result can contain newlines. A
            // null photo gives "" rather than null, so callers need no null check.
            _base64Photo = (getPhoto() != null)? Base64.encodeToString(getPhoto(), Base64.DEFAULT) : "";
            return _base64Photo;
        }
    }

    /**
     * Gets the status of the relationship on this account
     * @return the status of the relationship on this account
     */
    public String getStatus() {
        return _status;
    }

    /**
     * Gets the till date of this access
     * @return the till date of this access
     */
    public String getTillDate() {
        return _tillDate;
    }

    /**
     * Gets the till date of this access in ISO format
     * @return the till date of this access in ISO format
     */
    public String getTillDateISO() {
        return _tillDateISO;
    }

    /**
     * Returns whether this is an account for an inpatient.
     * @return whether this is an account for an inpatient.
     */
    public boolean isAdmitted(){ return _isAdmitted; }

    /**
     * Returns whether this is an account for a patient that is in the ED
     * @return whether this is an account for a patient that is in the ED
     */
    public boolean isInED() { return _isInED; }

    /**
     * This is to get if patient is enrolled for care companion or not yet.
     * @return true if enrolled or false if not yet.
     */
    public boolean isCareCompanionEnrolled() {
        return _isCareCompanionEnrolled;
    }

    /**
     * Returns whether this patient has data from another deployment that they need to grab
     * @return whether this patient has data from another deployment that they need to grab
     */
    public boolean isNeedsDataFromHomeDeployment(){
        return _needsDataFromHomeDeployment;
    }

    public boolean isSelfProxy() {return _isSelfProxy;}
}
