package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.GoodsListAdapter;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.CollectionModel;
import com.dorrivik.shierneng.utils.MyOkhttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity {

    private ListView listCollection;
    private CollectionModel model;
    private GoodsListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initTitle("我的收藏");
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        listCollection = (ListView) findViewById(R.id.list_collection);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        String json = "{\"cmd\":\"getCollection\",\"uid\":\"" + uid + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing or null field keeps its empty default; if the reply is not JSON,
                    // both stay empty and the failure toast shows an empty note.
                    if (object.has("result") && !object.isNull("result"))
                        result = object.getString("result");
                    if (object.has("resultNote") && !object.isNull("resultNote"))
                        resultNote = object.getString("resultNote");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    // The whole response is parsed again into the typed model, which both fills
                    // the adapter and answers item clicks later.
                    model = gson.fromJson(response, CollectionModel.class);
                    adapter = new GoodsListAdapter(context, model.getGoods());
                    // This page marks the shared goods adapter with 1 through setIsCollection,
                    // which BusinessDetailActivity does not call; what the flag changes is up to
                    // GoodsListAdapter.
                    adapter.setIsCollection(1);
                    listCollection.setAdapter(adapter);
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initEvent() {
        listCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The clicked position indexes model's goods list, so the row order must match the
                // list handed to the adapter; the id goes out as a string extra.
                intent.putExtra("id", "" + model.getGoods().get(position).getGoodsId());
                startActivity(intent);
            }
        });
    }
}
