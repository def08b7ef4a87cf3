// Stand-in for Tencent Bugly's CrashReport: records init, reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static volatile boolean sInitialized;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        sInitialized = true;
        Log.i("CrashReport", "initCrashReport " + appId);
    }
}
