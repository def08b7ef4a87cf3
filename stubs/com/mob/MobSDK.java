// Stand-in for MobTech's MobSDK: records the privacy-policy grant.
package com.mob;

public class MobSDK {
    private static volatile boolean sGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        sGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return sGranted;
    }
}
