// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): the platforms' app keys. No
// social app exists here, so setting them has no effect.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
