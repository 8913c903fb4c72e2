/*
 * Identifies an organization by its identifier string and looks up the organization and its users
 * through ContextProvider on each call instead of holding them. It is Parcelable so it can be
 * passed in bundles and intents, and it writes only that identifier.
 */
package com.brivitra.patientengagement.core.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import java.util.List;

public class OrganizationContext implements Parcelable
{
    public static final Creator<OrganizationContext> CREATOR = new Creator<OrganizationContext>()
    {
        @Override
        public OrganizationContext createFromParcel(Parcel in)
        {
            return new OrganizationContext(in);
        }

        @Override
        public OrganizationContext[] newArray(int size)
        {
            return new OrganizationContext[size];
        }
    };
    /**
     * Stays null when the no-argument constructor is used.
     */
    String _orgIdentifier;

    public OrganizationContext()
    {
    }

    public OrganizationContext(String organizationIdentifier)
    {
        _orgIdentifier = organizationIdentifier;
    }

    public List<IPEUser> getUsers()
    {
        // Resolves the organization first and then asks ContextProvider for its users, so both
        // lookups depend on the current identifier.
        return ContextProvider.get().getUsers(getOrganization());
    }

    public IPEOrganization getOrganization()
    {
        return ContextProvider.get().getOrganization(_orgIdentifier);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;

        // Compares exact classes, so an instance of a subclass never equals an
        // OrganizationContext, even with the same identifier.
        if (obj.getClass().equals(OrganizationContext.class))
        {
            OrganizationContext other = (OrganizationContext) obj;
            return StringUtils.isEqual(other._orgIdentifier, _orgIdentifier);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return _orgIdentifier == null ? 0 : _orgIdentifier.hashCode();
    }

    public OrganizationContext(Parcel in)
    {
        // Reads back the single string that writeToParcel writes; if fields are added, reads and
        // writes must stay in the same order.
        _orgIdentifier = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(_orgIdentifier);
    }
}
