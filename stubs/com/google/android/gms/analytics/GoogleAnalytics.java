// Stand-in for Google's analytics library (play-services-analytics), which no reachable registry
// serves: only the members the plug-in calls.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics
{
    private static GoogleAnalytics s_instance;

    boolean m_dryRun;
    boolean m_autoActivityReports;

    public static synchronized GoogleAnalytics getInstance(Context context)
    {
        if(s_instance == null)
        { s_instance = new GoogleAnalytics(); }
        return s_instance;
    }

    public void enableAutoActivityReports(Application application) { m_autoActivityReports = true; }
    public void setDryRun(boolean dryRun) { m_dryRun = dryRun; }
    public Tracker newTracker(String trackingId) { return new Tracker(this, trackingId); }
}
