/*
 * The registry of component APIs: a component registers its API under its key; callers get it
 * (null when that component is not in the app).
 */
package com.brivitra.patientengagement.core.component;

import java.util.EnumMap;
import java.util.Map;

public class ComponentAPIProvider {
    private static final ComponentAPIProvider INSTANCE = new ComponentAPIProvider();

    private final Map<ComponentAPIKey, Object> apis = new EnumMap<>(ComponentAPIKey.class);

    public static ComponentAPIProvider getComponentAPIProvider() {
        return INSTANCE;
    }

    public synchronized void register(ComponentAPIKey key, Object api) {
        apis.put(key, api);
    }

    public synchronized <T> T get(ComponentAPIKey key, Class<T> type) {
        Object api = apis.get(key);
        return type.isInstance(api) ? type.cast(api) : null;
    }
}
