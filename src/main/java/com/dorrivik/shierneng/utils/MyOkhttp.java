/*
 * Sends a form POST of the given parameters to the base service URL, showing a loading dialog
 * until the response or error arrives, then hands the body text to a callback.
 */
package com.dorrivik.shierneng.utils;

import android.content.Context;
import android.util.Log;

import com.hss01248.dialog.StyledDialog;
import com.dorrivik.shierneng.model.UrlModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class MyOkhttp {
    public static void Okhttp(Context context, Map<String, String> params, final CallBack callBack){
        StyledDialog.init(context);
        StyledDialog.buildLoading().show();
        OkHttpUtils.post().params(params).url(UrlModel.BASE_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG","e="+e.getMessage());
                // On error the callback gets an empty string, the same value an empty success body
                // gives.
                callBack.onRequestComplete("");
                StyledDialog.dismissLoading();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.i("TAG","response="+response);
                // The callback runs before the dialog is dismissed.
                callBack.onRequestComplete(response);
                StyledDialog.dismissLoading();
            }
        });
    }
    public interface CallBack{
        public void onRequestComplete(String json);
    }
}
