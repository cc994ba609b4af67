// Stand-in for Google's analytics hit builders: an event hit is a map of its fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders
{
    public static class EventBuilder
    {
        /**
         * Keys are plain names here, unlike the library, whose built map uses Measurement Protocol
         * parameter keys.
         */
        private final Map<String, String> m_hit = new HashMap<>();

        public EventBuilder() { m_hit.put("hitType", "event"); }

        public EventBuilder setCategory(String category) { m_hit.put("category", category); return this; }
        public EventBuilder setAction(String action) { m_hit.put("action", action); return this; }
        public EventBuilder setLabel(String label) { m_hit.put("label", label); return this; }
        public EventBuilder setValue(long value) { m_hit.put("value", Long.toString(value)); return this; }
        public Map<String, String> build() { return new HashMap<>(m_hit); }
    }
}
