// Stand-in for the Enhance SDK's base class of analytics plug-ins, which the host hands in.
package com.sysafen.enhance.sdks.implementation;

import android.util.Log;

import java.util.Map;

public abstract class AnalyticsSdk
{
    public abstract String getSdkId();
    public abstract String getSdkName();
    public abstract String getSdkVersion();
    public abstract boolean autoEnable();
    public abstract void logCustomEvent(String eventId);
    public abstract void logCustomEvent(String eventId, Map<String, String> properties);

    protected void logDebug(String message) { Log.d(getSdkName(), message); }
    protected void logError(String message, Throwable throwable) { Log.e(getSdkName(), message, throwable); }
}
