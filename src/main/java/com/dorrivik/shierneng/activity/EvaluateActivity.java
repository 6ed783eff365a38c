package com.dorrivik.shierneng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.utils.MyOkhttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价订单
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    private EditText etContent;
    private Button btnSubmit;
    private String id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        id = getIntent().getStringExtra("id");
        initTitle("评价");
        initView();
        initEvent();
    }

    private void initView() {
        etContent = (EditText) findViewById(R.id.et_content);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    private void initEvent() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Trimming first means text made only of spaces counts as empty and is not sent.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "请输入评价内容", Toast.LENGTH_SHORT).show();
                } else {
                    submit(content);
                }
                break;
        }
    }

    /**
     * 提交评价
     */
    private void submit(String content) {
        Map<String, String> params = new HashMap<>();
        // JSONObject.quote escapes and wraps the order id and the typed content, so quotes or line
        // breaks in the review still give valid JSON; uid is placed between literal quotes as it
        // is.
        String json = "{\"cmd\":\"evaluate\",\"uid\":\"" + uid + "\",\"orderNum\":" + JSONObject.quote(id)
                + ",\"content\":" + JSONObject.quote(content) + "}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                try {
                    JSONObject object = new JSONObject(response);
                    // Absent or null fields keep their empty defaults, and a reply that is not
                    // JSON is only logged, so any such reply goes to the failure toast.
                    if (object.has("result") && !object.isNull("result"))
                        result = object.getString("result");
                    if (object.has("resultNote") && !object.isNull("resultNote"))
                        resultNote = object.getString("resultNote");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    // On success the server's note is shown before finish returns to the previous
                    // screen; on failure the page stays open with the text, so it can be sent
                    // again.
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
