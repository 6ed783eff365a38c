/*
 * Shows one paged list of the user's orders, filtered by the type string from its arguments.
 * onActivityCreated binds views, reads type, resets the page, wires listeners and requests page 1.
 * getData posts getOrderList for nowPage; page 1 replaces the rows with a new adapter and later
 * pages append to them. Pull-down calls onRefresh, which restarts at page 1, and pull-up calls
 * onLoad, which asks for the next page only while the last reply's totalPage is above nowPage.
 * resultModel holds the collected rows that the adapter and item clicks read, and model holds only
 * the latest reply.
 */
package com.dorrivik.shierneng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.activity.LoginActivity;
import com.dorrivik.shierneng.activity.OrderDetailActivity;
import com.dorrivik.shierneng.adapter.OrderListAdapter;
import com.dorrivik.shierneng.base.BaseFragment;
import com.dorrivik.shierneng.model.OrderModel;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.view.ExpandFooterView;
import com.dorrivik.shierneng.view.ExpandHeaderView;
import com.ybao.pullrefreshview.layout.BaseFooterView;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment listens to the login button, the pull header and the pull footer, all set in
 * initEvent.
 */
public class OrderListFragment extends BaseFragment implements View.OnClickListener, BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {
    private LinearLayout linNoLogin;
    private TextView btnLogin;
    private ListView listView;
    private OrderModel model;
    private ExpandHeaderView headerView;
    private ExpandFooterView footerView;
    private OrderListAdapter adapter;
    /**
     * initData replaces this default with the "type" argument, so arguments must be set before the
     * fragment is attached.
     */
    private String type = "0";
    /**
     * This is the 1-based page sent with each request. onLoad raises it before asking, and a
     * failed request lowers it again.
     */
    private int nowPage = 1;
    /**
     * Holds the rows shown. Page 1 sets its list to the reply's list, and later pages append to
     * that list before the adapter is told to redraw.
     */
    private OrderModel resultModel = new OrderModel();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        initData();
        initEvent();
        getData();
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.list_order);
        linNoLogin = view.findViewById(R.id.lin_no_login);
        btnLogin = view.findViewById(R.id.tv_login);
        headerView = view.findViewById(R.id.headView);
        footerView = view.findViewById(R.id.footView);
    }

    private void initData() {
        //判断是否登录，未登录显示界面
        if (uid.equals("1")) {
            listView.setVisibility(View.GONE);
            linNoLogin.setVisibility(View.VISIBLE);
        } else {
            linNoLogin.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        type = getArguments().getString("type");
        // A rebuilt view has a new list, so it loads page 1 into a new adapter.
        nowPage = 1;
    }

    //获取数据
    private void getData() {
        Map<String, String> params = new HashMap<>();
        // For uid 42, type "2" and page 3 this builds
        // {"cmd":"getOrderList","uid":"42","type":"2","nowPage":"3"}.
        String json = "{\"cmd\":\"getOrderList\",\"uid\":\"" + uid + "\",\"type\":\"" + type
                + "\",\"nowPage\":\"" + nowPage + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                // Both start empty, so an unparsable reply takes the failure branch.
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
                if (result.equals("0")) {//获取数据成功
                    // model holds the latest successful response; onLoad reads its totalPage.
                    Gson gson = new Gson();
                    model = gson.fromJson(response, OrderModel.class);
                    // Page 1, from the first load or a refresh, builds a new adapter and ends the
                    // header's refresh. Later pages append and end the footer's load.
                    if (nowPage == 1) {
                        resultModel.setOrderList(model.getOrderList());
                        adapter = new OrderListAdapter(context, resultModel);
                        adapter.setType(type);
                        listView.setAdapter(adapter);
                        headerView.stopRefresh();
                    } else {
                        resultModel.getOrderList().addAll(model.getOrderList());
                        adapter.notifyDataSetChanged();
                        footerView.stopLoad();
                    }
                } else {//获取数据失败
                    // Ends the pull; a failed next page is asked for again on the next pull.
                    headerView.stopRefresh();
                    footerView.stopLoad();
                    // Undoing the increment from onLoad keeps nowPage on the last page that
                    // loaded. A failed page 3 leaves nowPage at 2, so the next pull-up asks for
                    // page 3 again.
                    if (nowPage > 1) {
                        nowPage--;
                    }
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void initEvent() {
        btnLogin.setOnClickListener(this);
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read from resultModel by position, so it must list orders in the order
                // the adapter shows them. Each value goes as a string extra, with "" + turning
                // null into "null".
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("id", "" + resultModel.getOrderList().get(position).getOrderNum());
                intent.putExtra("goodsImg", "" + resultModel.getOrderList().get(position).getImage());
                intent.putExtra("orderTime", "" + resultModel.getOrderList().get(position).getOrderTime());
                intent.putExtra("state", "" + resultModel.getOrderList().get(position).getType());
                intent.putExtra("goodsName", "" + resultModel.getOrderList().get(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        // A zero delay still posts the check to the view's queue, so it runs after the current
        // event finishes.
        baseFooterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (model != null) {
                    // With totalPage 3 and nowPage 2, page 3 is loaded; at nowPage 3 the footer
                    // stops with a toast. Before any successful reply model is null, so nothing
                    // loads.
                    if (model.getTotalPage() > nowPage) {
                        nowPage++;
                        getData();
                    } else {
                        Toast.makeText(context, "数据全部加载", Toast.LENGTH_SHORT).show();
                        footerView.stopLoad();
                    }
                } else {
                    Toast.makeText(context, "数据全部加载", Toast.LENGTH_SHORT).show();
                    footerView.stopLoad();
                }
            }
        }, 0);
    }

    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        baseHeaderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting to 1 makes getData replace the rows with a new adapter instead of
                // appending.
                nowPage = 1;
                getData();
            }
        }, 0);
    }


}
