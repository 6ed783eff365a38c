/*
 * Displays server-supplied text in a single TextView. onCreate only inflates the layout and finds
 * the view. getText must be called afterwards with the request json; it posts the json through
 * MyOkhttp, and its callback either shows the returned content or toasts resultNote.
 */
package com.dorrivik.shierneng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.utils.MyOkhttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字页面（关于我们、常见问题、用户协议）：显示后台返回的 content
 */
public class TextActivity extends BaseActivity {

    private TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Sends the caller-built json string as the "json" parameter. tvContent must already have been
     * set by onCreate, because the callback writes to it.
     */
    protected void getText(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                // Because these default to "", a response that is not valid JSON leaves result
                // empty after the catch. The else branch then runs and toasts an empty resultNote.
                String result = "";
                String resultNote = "";
                String content = "";
                try {
                    JSONObject object = new JSONObject(response);
                    // Checking has and isNull keeps an absent key, or one holding JSON null, at
                    // its "" default instead of throwing or reading the text "null".
                    if (object.has("result") && !object.isNull("result"))
                        result = object.getString("result");
                    if (object.has("resultNote") && !object.isNull("resultNote"))
                        resultNote = object.getString("resultNote");
                    if (object.has("content") && !object.isNull("content"))
                        content = object.getString("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    tvContent.setText(content);
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
