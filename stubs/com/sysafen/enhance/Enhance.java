// Stand-in for the Enhance SDK, the host program that loads this plug-in: the members the plug-in
// calls, and initialize(), the host's part.
package com.sysafen.enhance;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Enhance
{
    private static Application s_application;
    private static Activity s_foregroundActivity;

    public static void initialize(Application application)
    {
        s_application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override public void onActivityResumed(Activity activity) { s_foregroundActivity = activity; }

            @Override public void onActivityPaused(Activity activity)
            {
                if(activity == s_foregroundActivity)
                { s_foregroundActivity = null; }
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static Activity getForegroundActivity() { return s_foregroundActivity; }

    private static Bundle getMetadata()
    {
        try
        {
            return s_application.getPackageManager()
                .getApplicationInfo(s_application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        }
        catch(Exception ex)
        { return null; }
    }

    public static String getStringMetadata(String name)
    {
        Bundle metaData = getMetadata();
        return metaData == null ? null : metaData.getString(name);
    }

    public static int getIntMetadata(String name) { return (Integer) getMetadata().get(name); }
}
