/*
 * Builds the home grid of first-level categories. onActivityCreated finds the views, requests
 * getHome for the stored city through MyOkhttp, and sets the grid click handler. Only after a
 * response with result "0" does Gson fill model, and only then are the grid adapter and
 * FirstClassifyPop created. Grid taps either open the popup or open FirstClassifyActivity for the
 * tapped category, and popup taps close it first and then do the same. Both kinds of tap read
 * model, so they depend on the response having arrived.
 */
package com.dorrivik.shierneng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.activity.FirstClassifyActivity;
import com.dorrivik.shierneng.adapter.HomeClassifyAdapter;
import com.dorrivik.shierneng.base.BaseFragment;
import com.dorrivik.shierneng.model.HomeModel;
import com.dorrivik.shierneng.popup.FirstClassifyPop;
import com.dorrivik.shierneng.utils.MyOkhttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：一级分类宫格。超过五个分类时第五格显示“全部”，点开全部分类弹窗。
 */
public class HomeFragment extends BaseFragment {
    private RelativeLayout relTitle;
    private GridView gridHome;
    private HomeModel model;
    private HomeClassifyAdapter adapter;
    private FirstClassifyPop pop;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView has already returned the inflated layout.
        initView(getView());
        initData();
        initEvent();
    }

    private void initView(View view) {
        relTitle = view.findViewById(R.id.rel_title);
        gridHome = view.findViewById(R.id.grid_home);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // The city name from BaseFragment is sent as cityCode. With the default city 咸阳, the
        // request is {"cmd":"getHome","cityCode":"咸阳"}.
        String json = "{\"cmd\":\"getHome\",\"cityCode\":\"" + city + "\"}";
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
                // On any other result, including the "" left by unparseable JSON, only a toast
                // shows and model keeps its previous value.
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    // Gson parses the whole response, so HomeModel's field names must match the
                    // response keys.
                    model = gson.fromJson(response, HomeModel.class);
                    adapter = new HomeClassifyAdapter(context, model.getClassify());
                    adapter.setType(1);
                    gridHome.setAdapter(adapter);
                    // The popup gets the full classify list and this fragment's
                    // onItemClickListener, so its positions index the same list that openClassify
                    // reads.
                    pop = new FirstClassifyPop(context, onItemClickListener, model.getClassify());
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initEvent() {
        // The listener is set before the data arrives, but the grid has no adapter, and so no
        // cells, until a response succeeds, which keeps model non-null whenever it fires. With
        // eight categories, tapping cell 4 shows the popup under the title bar, while tapping cell
        // 2 calls openClassify(2). With five or fewer categories, every cell opens its own
        // category.
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 超过五个分类时第五格是“全部”
                if (model.getClassify().size() > 5 && position == 4)
                    pop.showAsDropDown(relTitle);
                else
                    openClassify(position);
            }
        });
    }

    /**
     * 弹窗用，position 是完整分类列表的下标
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is dismissed before the Activity starts, so it is not left showing over
            // the home page.
            pop.dismiss();
            openClassify(position);
        }
    };

    /**
     * Passes the name, id and image of the category at position as string extras, where "" + turns
     * a null field into "null". position must be a valid index into model.getClassify().
     */
    private void openClassify(int position) {
        Intent intent = new Intent(context, FirstClassifyActivity.class);
        intent.putExtra("name", "" + model.getClassify().get(position).getClassName());
        intent.putExtra("id", "" + model.getClassify().get(position).getClassId());
        intent.putExtra("imgBg", "" + model.getClassify().get(position).getClassImg());
        startActivity(intent);
    }
}
