// Stand-in for Google's analytics tracker. No collection server can be had here, so a hit is
// dispatched as one line to android.util.Log under TAG.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker
{
    public static final String TAG = "GAv4";

    private final GoogleAnalytics m_analytics;
    private final Map<String, String> m_fields = new TreeMap<>();
    boolean m_advertisingIdCollection;
    boolean m_autoActivityTracking;
    long m_sessionTimeout;

    Tracker(GoogleAnalytics analytics, String trackingId)
    {
        m_analytics = analytics;
        m_fields.put("trackingId", trackingId);
    }

    /**
     * These setters only store a flag, unlike the library's tracker, which acts on advertising-ID
     * collection, automatic screen tracking and the session timeout.
     */
    public void enableAdvertisingIdCollection(boolean enabled) { m_advertisingIdCollection = enabled; }
    public void enableAutoActivityTracking(boolean enabled) { m_autoActivityTracking = enabled; }
    public void setSessionTimeout(long seconds) { m_sessionTimeout = seconds; }
    public void setSampleRate(double percent) { m_fields.put("sampleRate", String.valueOf(percent)); }

    public void setAnonymizeIp(boolean anonymize) { m_fields.put("anonymizeIp", anonymize ? "1" : "0"); }

    public void send(Map<String, String> hit)
    {
        Map<String, String> fields = new TreeMap<>(m_fields);
        fields.putAll(hit);
        if(!m_analytics.m_dryRun)
        { Log.i(TAG, fields.toString()); }
    }
}
