// Stand-in for the Airship push SDK's contact (not served): keeps the named user and attributes in memory.
package com.urbanairship.contacts;

import java.util.HashMap;
import java.util.Map;

public final class Contact {
    private String namedUserId;
    private final Map<String, String> attributes = new HashMap<>();

    public void identify(String id) {
        namedUserId = id;
    }

    public AttributeEditor editAttributes() {
        return new AttributeEditor();
    }

    public final class AttributeEditor {
        private final Map<String, String> pending = new HashMap<>();

        public AttributeEditor setAttribute(String key, String value) {
            pending.put(key, value);
            return this;
        }

        public void apply() {
            attributes.putAll(pending);
        }
    }
}
