package com.sysafen.thirdparty.analytics;

import android.app.Activity;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.AnalyticsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

// The start: does the host's part and prints what the plug-in does. Not a test; run it with
// mvn test -Dtest=AnalyticsGoogleExample
@RunWith(RobolectricTestRunner.class)
public class AnalyticsGoogleExample
{
    @Test
    public void run()
    {
        ShadowLog.stream = System.out;
        Enhance.initialize(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();

        AnalyticsSdk sdk = new AnalyticsGoogle();
        System.out.println(sdk.getSdkId() + " / " + sdk.getSdkName() + " " + sdk.getSdkVersion() + ", autoEnable " + sdk.autoEnable());
        sdk.logCustomEvent("level_start");
        sdk.logCustomEvent("level_end", Map.of("score", "42"));
    }
}
