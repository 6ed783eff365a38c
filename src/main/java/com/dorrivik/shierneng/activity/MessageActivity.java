package com.dorrivik.shierneng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.MessageAdapter;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.MessageModel;
import com.dorrivik.shierneng.utils.MyOkhttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity {

    private RecyclerView recyclerMessage;
    private MessageModel model;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initTitle("消息");
        initView();
        initData();
    }

    private void initView() {
        recyclerMessage = (RecyclerView) findViewById(R.id.recycler_message);
        // The layout manager must be set before an adapter arrives; a RecyclerView without one
        // lays out no rows.
        recyclerMessage.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        String json = "{\"cmd\":\"getMessage\",\"uid\":\"" + uid + "\"}";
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
                    // JSON is only logged, which leads to the failure toast.
                    if (object.has("result") && !object.isNull("result"))
                        result = object.getString("result");
                    if (object.has("resultNote") && !object.isNull("resultNote"))
                        resultNote = object.getString("resultNote");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    model = gson.fromJson(response, MessageModel.class);
                    // Unlike the other list pages, this adapter receives the whole model rather
                    // than one list taken from it.
                    adapter = new MessageAdapter(context, model);
                    recyclerMessage.setAdapter(adapter);
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
