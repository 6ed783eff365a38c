// Stand-in for the social platforms Umeng share hands a share to (no social app exists here): a
// platform takes a web page that has a url and a title, and reports onStart then onResult;
// anything else is reported to onError.
package com.umeng.socialize;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

class SharePlatform {

    static void share(Activity activity, SHARE_MEDIA platform, UMWeb web, UMShareListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (platform == null) {
            listener.onError(null, new IllegalArgumentException("未选择分享平台"));
        } else if (web == null || TextUtils.isEmpty(web.toUrl()) || TextUtils.isEmpty(web.getTitle())) {
            listener.onError(platform, new IllegalArgumentException("分享内容缺少链接或标题"));
        } else {
            listener.onResult(platform);
        }
    }
}
