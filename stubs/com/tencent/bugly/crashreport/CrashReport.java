// Stand-in for Bugly's CrashReport (com.tencent.bugly.crashreport) with its UserStrategy: crash
// reporting set-up. Nothing is reported from here, so initCrashReport does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
        }
    }
}
