/*
 * Who the library works for: the organization, its signed-in users and the persons (patients)
 * shown. It travels in intents by its organization's id, the session's users coming back from
 * ContextProvider.
 */
package com.brivitra.patientengagement.core.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserContext implements Parcelable {
    private final List<IPEPerson> personList;
    private final IPEOrganization organization;
    private final List<IPEUser> users;

    public UserContext(List<IPEPerson> personList) {
        this(null, new ArrayList<>(), personList);
    }

    public UserContext(IPEOrganization organization, List<IPEUser> users, List<IPEPerson> personList) {
        this.organization = organization;
        this.users = users;
        this.personList = personList;
    }

    public List<IPEPerson> getPersonList() {
        return personList;
    }

    public IPEOrganization getOrganization() {
        return organization;
    }

    public List<IPEUser> getUsers() {
        return users;
    }

    /** The signed-in user (the first), or null. */
    public IPEUser getUser() {
        return users.isEmpty() ? null : users.get(0);
    }

    /** True when a user of this context has the feature's security point. */
    public boolean isFeatureAvailable(SupportedFeature feature) {
        for (IPEUser user : users) {
            if (user.hasSecurityPoint(feature.name())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organization == null ? null : organization.getOrgId());
    }

    public static final Parcelable.Creator<UserContext> CREATOR = new Parcelable.Creator<UserContext>() {
        public UserContext createFromParcel(Parcel in) {
            IPEOrganization organization = ContextProvider.get().getOrganization(in.readString());
            List<IPEUser> users = ContextProvider.get().getUsers(organization);
            return ContextProvider.get().getContext(organization, users.isEmpty() ? null : users.get(0));
        }

        public UserContext[] newArray(int size) {
            return new UserContext[size];
        }
    };
}
