// Stand-in for TalkingData's analytics SDK: records init, reports nothing; ids are one random UUID per process.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class TalkingDataSDK {
    private static final String DEVICE_ID = UUID.randomUUID().toString();
    private static volatile boolean sInitialized;

    public static void init(Context context, String appId, String channel, String custom) {
        sInitialized = true;
        Log.i("TalkingDataSDK", "init " + appId + " channel " + channel);
    }

    public static String getOAID(Context context) {
        return DEVICE_ID;
    }

    public static String getDeviceId(Context context) {
        return DEVICE_ID;
    }
}
