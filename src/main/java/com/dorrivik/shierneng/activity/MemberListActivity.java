package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.MemberListAdapter;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.MemberModel;
import com.dorrivik.shierneng.utils.MyOkhttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的会员卡
 */
public class MemberListActivity extends BaseActivity implements View.OnClickListener {

    private ListView listMember;
    private Button btnOpen;
    private MemberModel model;
    private MemberListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        initTitle("我的会员卡");
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        listMember = (ListView) findViewById(R.id.list_member);
        btnOpen = (Button) findViewById(R.id.btn_open);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        String json = "{\"cmd\":\"getMemberList\",\"uid\":\"" + uid + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("result") && !object.isNull("result"))
                        result = object.getString("result");
                    if (object.has("resultNote") && !object.isNull("resultNote"))
                        resultNote = object.getString("resultNote");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    // The response is parsed a second time into the typed model, whose content
                    // list backs the adapter.
                    model = gson.fromJson(response, MemberModel.class);
                    adapter = new MemberListAdapter(context, model.getContent());
                    listMember.setAdapter(adapter);
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initEvent() {
        btnOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open://开通会员卡
                // The new page is only started; no result is waited for, and this list is not
                // refreshed afterwards.
                Intent intent = new Intent(context, OpenMemberActivity.class);
                startActivity(intent);
                break;
        }
    }
}
