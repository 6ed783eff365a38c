package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.GoodsCommentAdapter;
import com.dorrivik.shierneng.adapter.GoodsListAdapter;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.BusinessDetailModel;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.view.MyListview;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情：商家信息、商品（先显示两个，点“全部”显示全部）和评价
 */
public class BusinessDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBusinessName;
    private TextView tvAddress;
    private TextView tvPhone;
    private MyListview listGoods;
    private TextView tvAll;
    private RecyclerView recyclerComment;

    private String name = "";
    private String id = "";
    private BusinessDetailModel model;
    private GoodsListAdapter goodsAdapter;
    private GoodsCommentAdapter commentAdapter;
    /**
     * 0 只显示两个商品，1 显示全部
     */
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        // The empty-string prefix turns a missing name extra into the text "null" instead of
        // passing null to initTitle.
        initTitle("" + name);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvBusinessName = (TextView) findViewById(R.id.tv_business_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        listGoods = (MyListview) findViewById(R.id.list_goods);
        tvAll = (TextView) findViewById(R.id.tv_all);
        recyclerComment = (RecyclerView) findViewById(R.id.recycler_comment);
        recyclerComment.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so this list does not take nested scroll events itself
        // and moves with the surrounding layout.
        recyclerComment.setNestedScrollingEnabled(false);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // The business id and uid are placed between literal quotes as they are, so the server
        // receives both as strings.
        String json = "{\"cmd\":\"getBusinessDetail\",\"businessId\":\"" + id + "\",\"uid\":\"" + uid + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or JSON-null field keeps its empty default, and text that is not
                    // JSON is only logged; any of these cases falls to the else branch and shows
                    // resultNote, which may be empty.
                    if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                        result = jsonObject.getString("result");
                    }
                    if (jsonObject.has("resultNote") && !jsonObject.isNull("resultNote")) {
                        resultNote = jsonObject.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the exact string "0" counts as success; the whole response is then parsed a
                // second time with Gson into the typed model.
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    model = gson.fromJson(response, BusinessDetailModel.class);
                    tvBusinessName.setText("" + model.getContent().getBusinessName());
                    tvAddress.setText("地址：" + model.getContent().getAddress());
                    tvPhone.setText("电话：" + model.getContent().getPhone());
                    goodsAdapter = new GoodsListAdapter(context, model.getContent().getGoods());
                    // The mode is given to the adapter before it is attached, so the first draw
                    // already uses the current type.
                    goodsAdapter.setType(type);
                    listGoods.setAdapter(goodsAdapter);
                    commentAdapter = new GoodsCommentAdapter(context, model.getContent().getComment());
                    recyclerComment.setAdapter(commentAdapter);
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initEvent() {
        tvAll.setOnClickListener(this);
        listGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The clicked position indexes the model's goods list directly, so the row order
                // must match the list given to the adapter; the id is passed as a string extra.
                intent.putExtra("id", "" + model.getContent().getGoods().get(position).getGoodsId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all://全部 / 收起
                // Until the detail response has arrived no adapter exists, so a tap only shows a
                // toast and type stays unchanged.
                if (goodsAdapter == null) {
                    Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Flips type between 0 and 1 and sets the label to the action the next tap
                // performs; for example, from 0 it becomes 1 and the label reads 收起.
                if (type == 0) {
                    type = 1;
                    tvAll.setText("收起");
                } else {
                    type = 0;
                    tvAll.setText("全部");
                }
                goodsAdapter.setType(type);
                // The list redraws here so the mode just set on the adapter takes effect on the
                // rows already shown.
                goodsAdapter.notifyDataSetChanged();
                break;
        }
    }
}
