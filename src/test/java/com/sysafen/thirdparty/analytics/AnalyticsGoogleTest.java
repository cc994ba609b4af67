/*
 * These tests drive the AnalyticsGoogle plug-in under Robolectric the way the host would. Each
 * test initializes Enhance with the application, brings an activity to the foreground, builds the
 * plug-in, and then reads every dispatched hit back from the log lines that the tracker writes
 * under Tracker.TAG. Some tests delete manifest metadata before building the plug-in, to steer it
 * into its unconfigured paths. Deleting has to come first, because an instance keeps what it read
 * when it was built, as saysWhichSdk shows.
 */
package com.sysafen.thirdparty.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.android.gms.analytics.Tracker;
import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.AnalyticsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsGoogleTest
{
    private final Application m_application = RuntimeEnvironment.getApplication();
    private final ActivityController<Activity> m_activity = Robolectric.buildActivity(Activity.class);

    // Does the host's part, as the example does.
    private AnalyticsSdk start()
    {
        Enhance.initialize(m_application);
        // setup() runs create, start and resume, so Enhance's resume callback records this
        // activity as the foreground one. That only works because initialize has already
        // registered the callback.
        m_activity.setup();
        return new AnalyticsGoogle();
    }

    /**
     * Each send that is not a dry run writes one line, the TreeMap text of the hit's fields, so
     * this list holds one entry per hit, in send order.
     */
    private static List<String> hits()
    {
        return ShadowLog.getLogsForTag(Tracker.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * This edits the package info that Robolectric serves, so later metadata reads through Enhance
     * find the key gone.
     */
    private void removeMetadata(String name)
    {
        shadowOf(m_application.getPackageManager())
            .getInternalMutablePackageInfo(m_application.getPackageName()).applicationInfo.metaData.remove(name);
    }

    @Test
    public void setsUpTrackerFromManifest()
    {
        start().logCustomEvent("x");
        String hit = hits().get(0);
        // anonymizeIp=1 is how the tracker encodes true, and 100.0 is String.valueOf of the double
        // sample rate.
        assertTrue(hit, hit.contains("trackingId=UA-00000000-1") && hit.contains("anonymizeIp=1") && hit.contains("sampleRate=100.0"));
    }

    @Test
    public void staysSilentlyUnconfiguredWithoutPropertyId()
    {
        removeMetadata("fgl.googleanalytics.propertyid");
        AnalyticsSdk sdk = start();
        sdk.logCustomEvent("x");
        assertEquals(0, hits().size());
        // The plug-in logs through AnalyticsSdk under its SDK name, so an empty log here means it
        // neither sent nor complained.
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").isEmpty());
    }

    @Test
    public void noActivityInFrontLogsErrorAndSendsNothing()
    {
        Enhance.initialize(m_application);
        // Pausing fires onActivityPaused, which clears Enhance's foreground activity, so the
        // plug-in finds none.
        m_activity.setup().pause();
        AnalyticsSdk sdk = new AnalyticsGoogle();
        sdk.logCustomEvent("x");
        assertEquals(0, hits().size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("GoogleAnalytics").get(0).type);
    }

    @Test
    public void saysWhichSdk()
    {
        AnalyticsSdk sdk = start();
        assertEquals("googleanalytics", sdk.getSdkId());
        assertEquals("GoogleAnalytics", sdk.getSdkName());
        assertTrue(sdk.autoEnable());
        assertEquals("12.451.0", sdk.getSdkVersion());
        // The version was read when this instance was built, so removing the key afterwards
        // changes nothing here. A fresh instance built without the key reports 1.0.0.
        removeMetadata("com.google.android.gms.version");
        assertEquals("12.451.0", sdk.getSdkVersion());
        assertEquals("1.0.0", new AnalyticsGoogle().getSdkVersion());
    }

    @Test
    public void logsEventById()
    {
        start().logCustomEvent("level_start");
        assertEquals(1, hits().size());
        // Fields print in key order: action, anonymizeIp, category, hitType, label, sampleRate,
        // trackingId, value. Because category, hitType and sampleRate sit side by side, no label
        // lies between them.
        assertTrue(hits().get(0).contains("category=level_start, hitType=event, sampleRate"));
    }

    @Test
    public void logsEventWithProperties()
    {
        AnalyticsSdk sdk = start();
        sdk.logCustomEvent("n", Map.of("score", "42"));
        sdk.logCustomEvent("t", Map.of("mode", "hard"));
        sdk.logCustomEvent("s", new TreeMap<>(Map.of("a", "1", "b", "two")));
        sdk.logCustomEvent("e", Map.of());
        sdk.logCustomEvent("z", null);
        List<String> hits = hits();
        assertEquals(5, hits.size());
        // action sorts first and value sorts last, so a numeric property (42) gives action, label
        // and value, while "hard" gives no value.
        assertTrue(hits.get(0).startsWith("{action=score,") && hits.get(0).contains("label=42,") && hits.get(0).endsWith("value=42}"));
        assertTrue(hits.get(1).startsWith("{action=mode,") && hits.get(1).contains("label=hard,") && !hits.get(1).contains("value="));
        // With two or more properties the action is "multiple" and the label is the map's text,
        // sorted here by the TreeMap.
        assertTrue(hits.get(2).startsWith("{action=multiple,") && hits.get(2).contains("label={a=1, b=two},"));
        // An empty map and a null map both send a bare event.
        for(String hit : hits.subList(3, 5))
        { assertFalse(hit, hit.contains("action=") || hit.contains("label=") || hit.contains("value=")); }
    }
}
