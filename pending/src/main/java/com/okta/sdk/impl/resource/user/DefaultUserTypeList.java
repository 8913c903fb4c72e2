/*
 * Represents a list of user types as a collection resource whose elements are read from the
 * "items" key and typed as UserType.
 */
package com.okta.sdk.impl.resource.user;

import com.okta.sdk.impl.ds.InternalDataStore;
import com.okta.sdk.impl.resource.AbstractCollectionResource;
import com.okta.sdk.impl.resource.ArrayProperty;
import com.okta.sdk.impl.resource.Property;
import com.okta.sdk.resource.user.UserType;
import com.okta.sdk.resource.user.UserTypeList;

import java.util.Map;

public class DefaultUserTypeList extends AbstractCollectionResource<UserType> implements UserTypeList {

    /**
     * Declares "items" as an array of UserType, which is the only property registered for this
     * list.
     */
    private static final ArrayProperty<UserType> ITEMS = new ArrayProperty<>("items", UserType.class);
    private static final Map<String, Property> PROPERTY_DESCRIPTORS = createPropertyDescriptorMap(ITEMS);

    public DefaultUserTypeList(InternalDataStore dataStore) {
        super(dataStore);
    }

    public DefaultUserTypeList(InternalDataStore dataStore, Map<String, Object> properties) {
        super(dataStore, properties);
    }

    /**
     * Passes query parameters through to the collection base class along with the properties.
     */
    public DefaultUserTypeList(InternalDataStore dataStore, Map<String, Object> properties, Map<String, Object> queryParams) {
        super(dataStore, properties, queryParams);
    }

    @Override
    public Map<String, Property> getPropertyDescriptors() {
        return PROPERTY_DESCRIPTORS;
    }

    @Override
    public Class<UserType> getItemType() {
        return UserType.class;
    }
}
