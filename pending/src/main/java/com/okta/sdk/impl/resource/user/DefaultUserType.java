/*
 * Represents a user type as a property-backed resource, in which each getter and setter reads or
 * writes a named entry through the base class's property methods. It uses static descriptors
 * shared by every instance. Only description, displayName, id and name have setters here. delete,
 * update and replaceUserType each build the path /api/v1/meta/types/user/ plus a type id and pass
 * it to the data store with empty query parameters and headers.
 */
package com.okta.sdk.impl.resource.user;

import com.okta.commons.http.HttpHeaders;
import com.okta.commons.lang.Assert;
import com.okta.sdk.impl.ds.InternalDataStore;
import com.okta.sdk.impl.resource.AbstractInstanceResource;
import com.okta.sdk.impl.resource.BooleanProperty;
import com.okta.sdk.impl.resource.DateProperty;
import com.okta.sdk.impl.resource.MapProperty;
import com.okta.sdk.impl.resource.Property;
import com.okta.sdk.impl.resource.StringProperty;
import com.okta.sdk.resource.Resource;
import com.okta.sdk.resource.user.UserType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DefaultUserType extends AbstractInstanceResource<UserType> implements UserType {

    /**
     * Static descriptors hold only the JSON key and value kind, so one set serves all instances.
     */
    private static final MapProperty linksProperty = new MapProperty("_links");
    private static final DateProperty createdProperty = new DateProperty("created");
    private static final StringProperty createdByProperty = new StringProperty("createdBy");
    /**
     * The field name is prefixed because default is a reserved word in Java, while the JSON key
     * stays "default".
     */
    private static final BooleanProperty _defaultProperty = new BooleanProperty("default");
    private static final StringProperty descriptionProperty = new StringProperty("description");
    private static final StringProperty displayNameProperty = new StringProperty("displayName");
    private static final StringProperty idProperty = new StringProperty("id");
    private static final DateProperty lastUpdatedProperty = new DateProperty("lastUpdated");
    private static final StringProperty lastUpdatedByProperty = new StringProperty("lastUpdatedBy");
    private static final StringProperty nameProperty = new StringProperty("name");
    /**
     * Only descriptors listed here are reported by getPropertyDescriptors, so a new property must
     * be added both above and to this list.
     */
    private static final Map<String, Property> PROPERTY_DESCRIPTORS = createPropertyDescriptorMap(
        linksProperty,
        createdProperty,
        createdByProperty,
        _defaultProperty,
        descriptionProperty,
        displayNameProperty,
        idProperty,
        lastUpdatedProperty,
        lastUpdatedByProperty,
        nameProperty
        );

    public DefaultUserType(InternalDataStore dataStore) {
        super(dataStore);
    }

    public DefaultUserType(InternalDataStore dataStore, Map<String, Object> properties) {
        super(dataStore, properties);
    }

    @Override
    public Map<String, Property> getPropertyDescriptors() {
        return PROPERTY_DESCRIPTORS;
    }

    /**
     * Reports the UserType interface rather than this implementation class.
     */
    @Override
    public Class<? extends Resource> getResourceClass() {
        return UserType.class;
    }

    @Override
    public Map<String, Object> getLinks() {
        return getMap(linksProperty);
    }

    @Override
    public Date getCreated() {
        return getDateProperty(createdProperty);
    }

    @Override
    public String getCreatedBy() {
        return getString(createdByProperty);
    }

    @Override
    public Boolean getDefault() {
        return getBoolean(_defaultProperty);
    }

    @Override
    public String getDescription() {
        return getString(descriptionProperty);
    }

    @Override
    public UserType setDescription(String v) {
        setProperty(descriptionProperty, v);
        return this;
    }
    @Override
    public String getDisplayName() {
        return getString(displayNameProperty);
    }

    @Override
    public UserType setDisplayName(String v) {
        setProperty(displayNameProperty, v);
        return this;
    }
    @Override
    public String getId() {
        return getString(idProperty);
    }

    /**
     * Changing the id changes which path delete and update target afterwards.
     */
    @Override
    public UserType setId(String v) {
        setProperty(idProperty, v);
        return this;
    }
    @Override
    public Date getLastUpdated() {
        return getDateProperty(lastUpdatedProperty);
    }

    @Override
    public String getLastUpdatedBy() {
        return getString(lastUpdatedByProperty);
    }

    @Override
    public String getName() {
        return getString(nameProperty);
    }

    @Override
    public UserType setName(String v) {
        setProperty(nameProperty, v);
        return this;
    }

    /**
     * The id comes from this instance's own properties, so for id "abc" the request goes to
     * /api/v1/meta/types/user/abc. A null or empty id fails the assertion before any request is
     * built.
     */
    @Override
    public void delete() {
        String typeId = getId();
        com.okta.commons.lang.Assert.hasText(typeId, "'typeId' is required and cannot be null or empty.");
        Map<String, Object> queryParams = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        getDataStore().delete("/api/v1/meta/types/user/" + typeId, this, queryParams, headers);
    }

    /**
     * Sends this instance to the path for its own id through the data store's create call and
     * returns this same object. Like delete, it rejects a null or empty id first.
     */
    @Override
    public UserType update() {
        String typeId = getId();
        com.okta.commons.lang.Assert.hasText(typeId, "'typeId' is required and cannot be null or empty.");

        Map<String, Object> queryParams = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        this.getDataStore().create("/api/v1/meta/types/user/" + typeId, this, this, UserType.class, queryParams, headers);

        return this;
    }

    /**
     * Unlike update, the target id comes from the typeId argument rather than this instance, and
     * the object saved and returned is userType, with this instance passed alongside it. userType
     * is checked before typeId, so when both are invalid the null-userType assertion is the one
     * raised.
     */
    @Override
    public UserType replaceUserType(String typeId, UserType userType) {
        com.okta.commons.lang.Assert.notNull(userType, "'userType' is required and cannot be null.");
        com.okta.commons.lang.Assert.hasText(typeId, "'typeId' is required and cannot be null or empty.");
        Map<String, Object> queryParams = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();

        String href = "/api/v1/meta/types/user/" + typeId;

        getDataStore().save(href, userType, this, queryParams, headers);
        return userType;
    }
}
