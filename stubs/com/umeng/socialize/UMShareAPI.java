// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): the share entry point the
// application fetches once at start; nothing to set up here.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }
}
