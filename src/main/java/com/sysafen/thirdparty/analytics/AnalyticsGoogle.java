/*
 * Sends custom events to Google Analytics through the AnalyticsSdk base. The constructor reads a
 * tracking id from app metadata and builds one tracker with fixed settings. It sets m_isConfigured
 * only if every step succeeds. Both logCustomEvent overloads do nothing until that flag is set.
 * getSdkVersion derives a version string from the Play services metadata integer and caches it.
 * Failures throughout are logged, not rethrown.
 */
package com.sysafen.thirdparty.analytics;

import android.app.Application;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.AnalyticsSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class AnalyticsGoogle extends AnalyticsSdk
{
    /**
     * If the metadata key is missing, the adapter stays unconfigured and no error is logged. A
     * null foreground activity at construction time throws inside the try, and the handler below
     * logs it.
     */
    public AnalyticsGoogle()
    {
        // Try to initialize
        String trackingId = Enhance.getStringMetadata("fgl.googleanalytics.propertyid");
        if(trackingId != null)
        {
            try
            {
                Application application = Enhance.getForegroundActivity().getApplication();
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
                
                analytics.enableAutoActivityReports(application);
                analytics.setDryRun(false);
                
                m_appTracker = analytics.newTracker(trackingId);
                m_appTracker.enableAdvertisingIdCollection(true);
                m_appTracker.enableAutoActivityTracking(false);
                m_appTracker.setAnonymizeIp(true);
                m_appTracker.setSessionTimeout(3000);
                m_appTracker.setSampleRate(100);
                
                logDebug("ready");
                // This is set last, so an exception from any earlier call leaves the flag false
                // and all later events are dropped.
                m_isConfigured = true;
            }
            catch(Exception ex)
            {
                logError("exception while initializing: " + ex.toString(), ex);
            }
            catch(Error err)
            {
                logError("error while initializing: " + err.toString(), err);
            }
        }
    }

    //----------------------------------------------------------------------
    // GoogleAnalytics API
    //----------------------------------------------------------------------

    Tracker m_appTracker;
    /**
     * Gates both logCustomEvent overloads; it is written only by the constructor.
     */
    boolean m_isConfigured;
    /**
     * Cached result of getSdkVersion; once it is non-null it is never recomputed.
     */
    String m_sdkVersion;

    @Override public String getSdkId()   { return "googleanalytics"; }
    @Override public String getSdkName() { return "GoogleAnalytics"; }

    @Override
    public String getSdkVersion()
    {
        if(m_sdkVersion == null)
        {
            try
            {
                int gmsVersion = Enhance.getIntMetadata("com.google.android.gms.version");
                // This splits the integer into groups of three decimal digits, for example
                // 12451000 gives 12, then 12451 % 1000 = 451, then 0, so the result is "12.451.0".
                m_sdkVersion = (gmsVersion/1000000) + "." + ((gmsVersion / 1000) % 1000) + "." + (gmsVersion % 1000);
            }
            catch (Exception ex)
            { logError("exception while logging Google Game Services version: " + ex.toString(), ex); }
            catch (Error err)
            {
                logError("error while logging Google Game Services version: " + err.toString(), err);
                err.printStackTrace();
            }

            // This is reached when the metadata lookup threw. Because the fallback is cached,
            // later calls return "1.0.0" without retrying the lookup.
            if(m_sdkVersion == null)
            { m_sdkVersion = "1.0.0"; }
        }

        return m_sdkVersion;
    }
    

    @Override
    public boolean autoEnable()
    {
        return true;
    }

    @Override
    public void logCustomEvent(String eventId)
    {
        // When the adapter is unconfigured, the event is dropped silently with no log entry.
        if(m_isConfigured)
        {
            try
            {
                if(m_appTracker != null)
                {
                    try
                    {
                        logDebug("logCustomEvent: " + eventId);
                        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                        eventBuilder.setCategory(eventId);
                        m_appTracker.send(eventBuilder.build());
                    }
                    catch(Exception e)
                    { logError("exception while sending: " + e.toString(), e); }
                    catch(Error e)
                    { logError("exception in while sending: " + e.toString(), e); }
                }
                else
                { logDebug("no app tracker"); }
            }
            catch(Exception e)
            { logError("exception while sending: " + e.toString(), e); }
            catch(Error e)
            { logError("error while sending: " + e.toString(), e); }
        }
    }

    @Override
    public void logCustomEvent(String eventId, Map<String, String> properties)
    {
        if(m_isConfigured)
        {
            try
            {
                if(m_appTracker != null)
                {
                    try
                    {
                        logDebug("logCustomEvent: " + eventId + " with: " + properties);
                        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                        eventBuilder.setCategory(eventId);
                        if(properties != null)
                        {
                            // With two or more properties, the action is the fixed word "multiple"
                            // and the label is the map's toString, such as "{a=1, b=2}". In that
                            // case no numeric value is set.
                            if(properties.size() > 1)
                            {
                                eventBuilder.setAction("multiple");
                                eventBuilder.setLabel(properties.toString());
                            }
                            else
                            {
                                // This runs for exactly one entry; with an empty map it runs zero
                                // times, so the event carries only its category. The key becomes
                                // the action and the value becomes the label.
                                for(Map.Entry<String,String> entry : properties.entrySet())
                                {
                                    eventBuilder.setAction(entry.getKey());
                                    eventBuilder.setLabel(entry.getValue());
                                    // The value is set only when the label parses as a long. For
                                    // example "42" sets 42, while "fast" throws, the exception is
                                    // swallowed, and the event is sent without a value.
                                    try { eventBuilder.setValue(Long.parseLong(entry.getValue())); }
                                    catch (Exception ex) {}
                                }
                            }
                        }
                        m_appTracker.send(eventBuilder.build());
                    }
                    catch(Exception e)
                    { logError("exception while sending: " + e.toString(), e); }
                    catch(Error e)
                    { logError("exception while sending: " + e.toString(), e); }
                }
                else
                { logDebug("no app tracker"); }
            }
            catch(Exception e)
            { logError("exception while sending: " + e.toString(), e); }
            catch(Error e)
            { logError("error while sending: " + e.toString(), e); }
        }
    }

}
