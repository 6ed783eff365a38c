/*
 * Shows a paged list of businesses filtered by time slot, area, classification and sort order.
 * onCreate finds the views, picks the time slot from the current hour, wires the listeners, then
 * sends three requests: one page of businesses, the area list and the classification list, the
 * last two building their popups when a successful response arrives. Every filter change resets
 * nowPage to 1 and calls getData, which replaces the list on page 1 and appends on later pages,
 * and pull-to-refresh and load-more go through the same call. A scroll listener swaps between two
 * copies of the filter bar, and type records which copy is showing so each popup drops down under
 * the visible one.
 */
package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.HomeRecommendAdapter;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.AreaModel;
import com.dorrivik.shierneng.model.BusinessBean;
import com.dorrivik.shierneng.model.BusinessListModel;
import com.dorrivik.shierneng.model.ClassifyModel;
import com.dorrivik.shierneng.popup.AreaPop;
import com.dorrivik.shierneng.popup.PopClassify;
import com.dorrivik.shierneng.popup.SmartPop;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.view.ExpandFooterView;
import com.dorrivik.shierneng.view.ExpandHeaderView;
import com.dorrivik.shierneng.view.ListenedScrollView;
import com.dorrivik.shierneng.view.MyListview;
import com.ybao.pullrefreshview.layout.BaseFooterView;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家列表
 */
public class BusinessListActivity extends BaseActivity implements View.OnClickListener,BaseHeaderView.OnRefreshListener,BaseFooterView.OnLoadListener {
    private RelativeLayout relTitle;
    /**
     * Time-slot buttons; each path that picks a slot gives exactly one of them the rob_red
     * background and the other three business_bg.
     */
    private RadioButton rb9,rb11,rb15,rb17;
    private LinearLayout linSelect;
    private LinearLayout linClassify;
    private TextView radioClassify;
    private LinearLayout linArea;
    private TextView radioArea;
    private LinearLayout linSmart;
    private TextView radioSmart;
    private MyListview listView;
    private ListenedScrollView scrollView_list;
    private ExpandHeaderView headerView;
    private ExpandFooterView footerView;
    /**
     * Second copy of the filter bar with its own labels, shown instead of linSelect once that bar
     * has scrolled up under the title; every label or colour change is written to both copies so
     * they stay alike.
     */
    private LinearLayout linSelect2;
    private LinearLayout linClassify2;
    private LinearLayout linArea2;
    private LinearLayout linSmart2;
    private TextView tvClassify2;
    private TextView tvArea2;
    private TextView tvSmart2;

    private BusinessListModel model;// 数据集合
    private HomeRecommendAdapter adapter;// 适配器
    private int nowPage = 1; // 当前页码
    /**
     * Stays "0" until the sort popup is used; smartOnClick sets "2" for sales and "1" for
     * distance.
     */
    private String sortId="0";
    private String areaId="0";
    private String firstClassifyId="0";
    private String secondClassifyId="0";
    /**
     * One of "1" to "4", matching rb9, rb11, rb15 and rb17; initData overwrites this default from
     * the current hour before the first request.
     */
    private String timeSlot="1";
    private ClassifyModel classifyModel;
    private AreaModel areaModel;
    private PopClassify classifyPop;
    private AreaPop areaPop;
    /**
     * 0 while linSelect is visible and 1 while linSelect2 is, set by the scroll listener; onClick
     * reads it to choose the popup anchor.
     */
    private int type=0;
    private SmartPop smartPop;
    /**
     * Holds every page loaded so far and backs the adapter. model holds only the latest successful
     * response, and its total page count drives paging.
     */
    private BusinessListModel resultModel=new BusinessListModel();
    /**
     * Position of the first-level class last chosen in the left menu; classifySecondOnClick needs
     * it to find which second-level list the right-hand tap belongs to.
     */
    private int index=0;

    /**
     * The order matters: initView must run before initData and initEvent, which touch the views,
     * and initData sets timeSlot and builds smartPop before getData sends the first request and
     * before any click can reach smartPop.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        initTitle("商家列表");
        initView();
        initData();
        initEvent();
        getData();
        getAreaData();
        getClassifyData();
    }

    /**
     * All time-slot buttons and both copies of the filter bar share this handler.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each time-slot case highlights the tapped button, sets its slot and reloads from
            // page 1; e.g. tapping rb_11 sets timeSlot "2" and the page-1 response replaces the
            // whole list.
            case R.id.rb_9:
                rb9.setBackgroundColor(getResources().getColor(R.color.rob_red));
                rb11.setBackgroundColor(getResources().getColor(R.color.business_bg));
                rb15.setBackgroundColor(getResources().getColor(R.color.business_bg));
                rb17.setBackgroundColor(getResources().getColor(R.color.business_bg));
                timeSlot="1";
                nowPage=1;
                getData();
                break;
            case R.id.rb_11:
                rb11.setBackgroundColor(getResources().getColor(R.color.rob_red));
                rb9.setBackgroundColor(getResources().getColor(R.color.business_bg));
                rb15.setBackgroundColor(getResources().getColor(R.color.business_bg));
                rb17.setBackgroundColor(getResources().getColor(R.color.business_bg));
                timeSlot="2";
                nowPage=1;
                getData();
                break;
            case R.id.rb_15:
                rb15.setBackgroundColor(getResources().getColor(R.color.rob_red));
                rb11.setBackgroundColor(getResources().getColor(R.color.business_bg));
                rb9.setBackgroundColor(getResources().getColor(R.color.business_bg));
                rb17.setBackgroundColor(getResources().getColor(R.color.business_bg));
                timeSlot="3";
                nowPage=1;
                getData();
                break;
            case R.id.rb_17:
                rb17.setBackgroundColor(getResources().getColor(R.color.rob_red));
                rb11.setBackgroundColor(getResources().getColor(R.color.business_bg));
                rb15.setBackgroundColor(getResources().getColor(R.color.business_bg));
                rb9.setBackgroundColor(getResources().getColor(R.color.business_bg));
                timeSlot="4";
                nowPage=1;
                getData();
                break;
            case R.id.lin_classify:
            case R.id.lin_classify2:
                // Both label copies turn to the theme colour; the popup's dismiss listener sets
                // them back to tv_51. If the classification response has not arrived, classifyPop
                // is still null and only the colour changes.
                radioClassify.setTextColor(getResources().getColor(R.color.theme));
                tvClassify2.setTextColor(getResources().getColor(R.color.theme));
                // Anchors the popup under whichever filter bar is on screen, so it opens in the
                // same place as the tapped bar.
                if (type==0){
                    if (classifyPop!=null){
                        classifyPop.showAsDropDown(linSelect);
                    }
                }else {
                    if (classifyPop!=null){
                        classifyPop.showAsDropDown(linSelect2);
                    }
                }
                break;
            case R.id.lin_area:
            case R.id.lin_area2:
                radioArea.setTextColor(getResources().getColor(R.color.theme));
                tvArea2.setTextColor(getResources().getColor(R.color.theme));
                // areaPop exists only after a successful getAreaData response, hence the null
                // checks here.
                if (type==0){
                    if (areaPop!=null){
                        areaPop.showAsDropDown(linSelect);
                    }
                }else {
                    if (areaPop!=null){
                        areaPop.showAsDropDown(linSelect2);
                    }
                }
                break;
            case R.id.lin_smart:
            case R.id.lin_smart2:
                radioSmart.setTextColor(getResources().getColor(R.color.theme));
                tvSmart2.setTextColor(getResources().getColor(R.color.theme));
                // smartPop is built in initData, before initEvent registers this handler, so no
                // null check is made.
                if (type==0){
                    smartPop.showAsDropDown(linSelect);
                }else {
                    smartPop.showAsDropDown(linSelect2);
                }
                break;
        }
    }

    private void initView() {
        relTitle = findViewById(R.id.rel_title);
        rb9 = findViewById(R.id.rb_9);
        rb11 = findViewById(R.id.rb_11);
        rb15 = findViewById(R.id.rb_15);
        rb17 = findViewById(R.id.rb_17);
        linSelect = findViewById(R.id.lin_select);
        linClassify = findViewById(R.id.lin_classify);
        radioClassify=findViewById(R.id.radio_classify);
        linArea = findViewById(R.id.lin_area);
        radioArea = findViewById(R.id.radio_area);
        linSmart = findViewById(R.id.lin_smart);
        radioSmart = findViewById(R.id.radio_smart);
        listView = findViewById(R.id.list_business_list);
        listView.setFocusable(false);
        scrollView_list = findViewById(R.id.scrollView_list);
        headerView = findViewById(R.id.headView);
        footerView = findViewById(R.id.footView);
        linSelect2 = findViewById(R.id.lin_select2);
        linClassify2 = findViewById(R.id.lin_classify2);
        linArea2 = findViewById(R.id.lin_area2);
        linSmart2 = findViewById(R.id.lin_smart2);
        tvClassify2 = findViewById(R.id.tv_classify2);
        tvArea2 = findViewById(R.id.tv_area2);
        tvSmart2 = findViewById(R.id.tv_smart2);
    }

    /**
     * Maps the current hour to a slot: 0 to 10 gives "1", 11 to 14 gives "2", 15 and 16 give "3",
     * 17 to 23 give "4". For example, at 14:30 hour is 14, so timeSlot becomes "2" and rb11 is
     * highlighted. The chain covers every hour from 0 to 23.
     */
    private void initData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);  // 年份
        int month = calendar.get(Calendar.MONTH) + 1; // 月份（0-11表示从1月到12月）
        int day = calendar.get(Calendar.DAY_OF_MONTH); // 日（1-31）
        int hour = calendar.get(Calendar.HOUR_OF_DAY); // 小时（0-23）
        int minute = calendar.get(Calendar.MINUTE);   // 分钟
        int second = calendar.get(Calendar.SECOND);   // 秒
        if (hour<11){
            timeSlot="1";
            rb9.setBackgroundColor(getResources().getColor(R.color.rob_red));
            rb11.setBackgroundColor(getResources().getColor(R.color.business_bg));
            rb15.setBackgroundColor(getResources().getColor(R.color.business_bg));
            rb17.setBackgroundColor(getResources().getColor(R.color.business_bg));
        }else if (hour>10&&hour<15){
            timeSlot="2";
            rb11.setBackgroundColor(getResources().getColor(R.color.rob_red));
            rb17.setBackgroundColor(getResources().getColor(R.color.business_bg));
            rb15.setBackgroundColor(getResources().getColor(R.color.business_bg));
            rb9.setBackgroundColor(getResources().getColor(R.color.business_bg));
        }else if (hour>14&&hour<17){
            timeSlot="3";
            rb15.setBackgroundColor(getResources().getColor(R.color.rob_red));
            rb11.setBackgroundColor(getResources().getColor(R.color.business_bg));
            rb17.setBackgroundColor(getResources().getColor(R.color.business_bg));
            rb9.setBackgroundColor(getResources().getColor(R.color.business_bg));
        } else if (hour>16) {
            timeSlot="4";
            rb17.setBackgroundColor(getResources().getColor(R.color.rob_red));
            rb11.setBackgroundColor(getResources().getColor(R.color.business_bg));
            rb15.setBackgroundColor(getResources().getColor(R.color.business_bg));
            rb9.setBackgroundColor(getResources().getColor(R.color.business_bg));
        }

        // The sort popup needs no server data, so it is built here at once, unlike the area and
        // classify popups.
        smartPop=new SmartPop(context,smartOnClick);
        smartPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                radioSmart.setTextColor(getResources().getColor(R.color.tv_51));
                tvSmart2.setTextColor(getResources().getColor(R.color.tv_51));
            }
        });
    }

    /**
     * Sends the current filters and nowPage as one JSON string under the form key "json", built by
     * string concatenation, so any value inside it is inserted unescaped.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        String json = "{\"cmd\":\"getBusinessList\",\"cityCode\":\""+city+"\",\"lat\":\""+lat+"\",\"lng\":\""+lng+"\"," +
                "\"areaId\":\""+areaId+"\",\"sortId\":\""+sortId+"\",\"firstClassifyId\":\""+firstClassifyId+"\",\"secondClassifyId\":\""+secondClassifyId+"\"," +
                "\"timeSlot\":\""+timeSlot+"\",\"nowPage\":\""+nowPage+"\"}";
        params.put("json",json);
        Log.i("TAG","json="+json);
        MyOkhttp.Okhttp(context, params,new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String json) {
                // Both stay empty if the body is not valid JSON or lacks the keys, which sends the
                // response to the failure branch with an empty toast.
                String result="";
                String resultNote="";
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("result")&&!object.isNull("result")){
                        result=object.getString("result");
                    }
                    if (object.has("resultNote")&&!object.isNull("resultNote")){
                        resultNote=object.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // "0" in result is the only value treated as success.
                if (result.equals("0")){
                    // Parsed only for a successful response, so a failed one keeps the last total.
                    Gson gson=new Gson();
                    model=gson.fromJson(json,BusinessListModel.class);
                    // Page 1 replaces the shared list and builds a new adapter over it; later
                    // pages add into that same list, so they depend on a page-1 success having
                    // created the adapter first.
                    if (nowPage==1){
                        resultModel.setBusiness(model.getBusiness());
                        adapter=new HomeRecommendAdapter(context,resultModel.getBusiness());
                        listView.setAdapter(adapter);
                        headerView.stopRefresh();
                        if (model!=null){
                            // The button captions come from the first four timeClassify entries,
                            // e.g. rb9 shows "9:00" on one line and entry 0's timeName below; with
                            // fewer than four entries the captions are left as they were.
                            if (model.getTimeClassify().size()>=4){
                                rb9.setText("9:00\n"+model.getTimeClassify().get(0).getTimeName());
                                rb11.setText("11:00\n"+model.getTimeClassify().get(1).getTimeName());
                                rb15.setText("15:00\n"+model.getTimeClassify().get(2).getTimeName());
                                rb17.setText("17:00\n"+model.getTimeClassify().get(3).getTimeName());
                            }
                        }
                    }else {
                        // Appending to the list the adapter already holds is why
                        // notifyDataSetChanged is enough here.
                        resultModel.getBusiness().addAll(model.getBusiness());
                        adapter.notifyDataSetChanged();
                        footerView.stopLoad();
                    }
                }else {
                    // Ends the pull; a failed next page is asked for again on the next pull.
                    headerView.stopRefresh();
                    footerView.stopLoad();
                    // Undoes the increment done in onLoad, e.g. a failed load of page 3 leaves
                    // nowPage at 2; page 1 is never lowered.
                    if (nowPage>1){
                        nowPage--;
                    }
                    Toast.makeText(context,resultNote,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * On success builds the area popup over the returned list; a failed response shows no toast
     * and leaves areaPop null, so area taps only recolour the labels.
     */
    private void getAreaData() {
        Map<String, String> params = new HashMap<>();
        String json = "{\"cmd\":\"getArea\",\"cityCode\":\""+city+"\"}";
        params.put("json",json);
        Log.i("TAG","json="+json);
        MyOkhttp.Okhttp(context, params,new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String json) {
                String result="";
                String resultNote="";
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("result")&&!object.isNull("result")){
                        result=object.getString("result");
                    }
                    if (object.has("resultNote")&&!object.isNull("resultNote")){
                        resultNote=object.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")){
                    Gson gson=new Gson();
                    areaModel=gson.fromJson(json,AreaModel.class);
                    areaPop=new AreaPop(context,areaOnClick,areaModel);
                    areaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            radioArea.setTextColor(getResources().getColor(R.color.tv_51));
                            tvArea2.setTextColor(getResources().getColor(R.color.tv_51));
                        }
                    });
                }
            }
        });
    }

    /**
     * On success builds the classification popup, starting its right-hand list with the
     * second-level classes of the first first-level entry, which matches index starting at 0.
     */
    private void getClassifyData() {
        Map<String, String> params = new HashMap<>();
        String json = "{\"cmd\":\"getFirstClassify\",\"cityCode\":\""+city+"\"}";
        params.put("json",json);
        Log.i("TAG","json="+json);
        MyOkhttp.Okhttp(context, params,new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String json) {
                String result="";
                String resultNote="";
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("result")&&!object.isNull("result")){
                        result=object.getString("result");
                    }
                    if (object.has("resultNote")&&!object.isNull("resultNote")){
                        resultNote=object.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")){
                    Gson gson=new Gson();
                    classifyModel=gson.fromJson(json,ClassifyModel.class);
                    classifyPop=new PopClassify(context,classifyOnClick,classifySecondOnClick,classifyModel);
                    classifyPop.setBeans(classifyModel.getFirstClassify().get(0).getSecondClassify());
                    classifyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            radioClassify.setTextColor(getResources().getColor(R.color.tv_51));
                            tvClassify2.setTextColor(getResources().getColor(R.color.tv_51));
                        }
                    });
                }
            }
        });
    }

    /**
     * Both copies of the filter bar register the same listener, so either copy opens the same
     * popup.
     */
    private void initEvent() {
        rb9.setOnClickListener(this);
        rb11.setOnClickListener(this);
        rb15.setOnClickListener(this);
        rb17.setOnClickListener(this);
        linClassify.setOnClickListener(this);
        linArea.setOnClickListener(this);
        linSmart.setOnClickListener(this);
        linClassify2.setOnClickListener(this);
        linArea2.setOnClickListener(this);
        linSmart2.setOnClickListener(this);
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BusinessDetailActivity.class);
                intent.putExtra("id",""+resultModel.getBusiness().get(position).getBusinessId());
                intent.putExtra("name",""+resultModel.getBusiness().get(position).getBusinessName());
                startActivity(intent);
            }
        });
        scrollView_list.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // linSelect stays where it is while it is visible, compared with the title bar's
                // bottom on screen: location2[1] plus relTitle.getBottom(). For example, a title
                // at screen y 50 with getBottom 120 gives 170; linSelect at y 200 keeps type 0,
                // while at y 150 it gives type 1 and shows linSelect2.
                int[] location=new int[2];
                linSelect.getLocationOnScreen(location);
                int[] location2=new int[2];
                relTitle.getLocationOnScreen(location2);
                if (location[1]>=relTitle.getBottom()+location2[1]){
                    type=0;
                    // INVISIBLE rather than GONE keeps each bar's layout space, so the content
                    // below does not shift and linSelect's screen position can still be measured
                    // after it is hidden.
                    linSelect.setVisibility(View.VISIBLE);
                    linSelect2.setVisibility(View.INVISIBLE);
                }else{
                    type=1;
                    linSelect.setVisibility(View.INVISIBLE);
                    linSelect2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBottomArrived() {

            }
        });
    }
    // 商品分类分类左边菜单栏监听
    AdapterView.OnItemClickListener classifyOnClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            firstClassifyId = classifyModel.getFirstClassify().get(position).getFirstClassId();
            classifyPop.setBeans(classifyModel.getFirstClassify().get(position).getSecondClassify());
            index=position;
            classifyPop.setIndex(position);
        }
    };
    // 商品分类分类右边菜单栏监听
    AdapterView.OnItemClickListener classifySecondOnClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            firstClassifyId = classifyModel.getFirstClassify().get(index).getFirstClassId();
            secondClassifyId = classifyModel.getFirstClassify().get(index).getSecondClassify().get(position).getSecondClassId();
            radioClassify.setText(classifyModel.getFirstClassify().get(index).getSecondClassify().get(position).getSecondClassName());
            tvClassify2.setText(classifyModel.getFirstClassify().get(index).getSecondClassify().get(position).getSecondClassName());
            nowPage=1;
            getData();
            classifyPop.dismiss();
        }
    };

    // 区域筛选监听
    AdapterView.OnItemClickListener areaOnClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tvArea2.setText(areaModel.getContent().get(position).getName());
            radioArea.setText(areaModel.getContent().get(position).getName());
            areaId=areaModel.getContent().get(position).getAreaCode();
            nowPage=1;
            getData();
            areaPop.dismiss();
        }
    };
    // 按销量  距离排序
    View.OnClickListener smartOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_sales:
                    radioSmart.setText("销量排序");
                    tvSmart2.setText("销量排序");
                    sortId="2";
                    break;
                case R.id.tv_distance:
                    radioSmart.setText("距离排序");
                    tvSmart2.setText("距离排序");
                    sortId="1";
                    break;
                default:
                    break;
            }
            nowPage=1;
            getData();
            smartPop.dismiss();
        }
    };

    /**
     * Runs through postDelayed with no delay, so the check happens on a later pass of the main
     * loop instead of inside the footer's callback.
     */
    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        baseFooterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next page is asked for only while the last successful response reports more
                // pages, e.g. totalPage 3 with nowPage 2 loads page 3, while nowPage 3 shows the
                // all-loaded toast; before any successful response model is null and the toast
                // shows too.
                if (model!=null && model.getTotalPage() > nowPage) {
                    nowPage++;
                    getData();
                }else {
                    Toast.makeText(context,"数据全部加载",Toast.LENGTH_SHORT).show();
                    footerView.stopLoad();
                }
            }
        }, 0);
    }

    /**
     * Reloading page 1 sends the response through getData's page-1 branch, which replaces the list
     * and stops the header.
     */
    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        baseHeaderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                nowPage = 1;
                getData();
            }
        }, 0);
    }
}
