/*
 * Shows a paged list of businesses for one second-level category, with a banner on top and three
 * filter dropdowns for category, area and sort order. onCreate reads the category name and ids
 * from the Intent, then starts three separate requests: the business page, the area list and the
 * category list. The area and category popups exist only after their responses arrive. Each filter
 * choice, pull-to-refresh and load-more goes back through initData, which reads the shared fields
 * id, areaId, sortId and nowPage, so those must be set before it is called. Page 1 replaces the
 * banner and list, later pages append, and two copies of the filter bar are swapped by the scroll
 * listener, which also decides where popups drop down.
 */
package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.HomeRecommendAdapter;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.AreaModel;
import com.dorrivik.shierneng.model.BusinessBean;
import com.dorrivik.shierneng.model.SecondBusinessModel;
import com.dorrivik.shierneng.model.SecondClassifyModel;
import com.dorrivik.shierneng.popup.AreaPop;
import com.dorrivik.shierneng.popup.SecondClassifyPop;
import com.dorrivik.shierneng.popup.SmartPop;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.utils.PicassoUtils;
import com.dorrivik.shierneng.view.ExpandFooterView;
import com.dorrivik.shierneng.view.ExpandHeaderView;
import com.dorrivik.shierneng.view.ListenedScrollView;
import com.dorrivik.shierneng.view.MyListview;
import com.stx.xhb.xbanner.XBanner;
import com.ybao.pullrefreshview.layout.BaseFooterView;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondClassifyActivity extends BaseActivity implements BaseFooterView.OnLoadListener,
        BaseHeaderView.OnRefreshListener, XBanner.XBannerAdapter,View.OnClickListener{

    private RelativeLayout relTitle;
    private XBanner xbannerSecond;
    private LinearLayout linClassify;
    private TextView radioClassify;
    private LinearLayout linArea;
    private TextView radioArea;
    private LinearLayout linSmart;
    private TextView radioSmart;
    private ImageView iv_back;
    private MyListview listSecond;
    /**
     * Holds the businesses shown in the list: page 1 sets its list from the response, later pages
     * add into it, and row clicks index it by position.
     */
    private SecondBusinessModel resultModel=new SecondBusinessModel();
    /**
     * Banner image paths, refilled only on page 1; loadBanner reads it by position, so it must
     * stay in step with what setData received.
     */
    private List<String> xbannerData=new ArrayList<>();
    private ListenedScrollView scrollView_second;
    private LinearLayout lin_select;
    private LinearLayout lin_select2;
    private LinearLayout linClassify2;
    private TextView tvClassify2;
    private LinearLayout linArea2;
    private TextView tvArea2;
    private LinearLayout linSmart2;
    private TextView tvSmart2;
    private String name="";
    private ExpandHeaderView headerView;
    private ExpandFooterView footerView;
    /**
     * 1-based page sent to the server; refresh and every filter change reset it to 1, load-more
     * raises it, and a failed request lowers it again.
     */
    private int nowPage=1;
    /**
     * Latest page response of any page number; onLoad reads its total page count and banner clicks
     * read its banner list.
     */
    private SecondBusinessModel model;
    private HomeRecommendAdapter adapter;
    /**
     * Category id sent as classifyId in the list request; comes from the Intent and is replaced
     * when a category is picked in the popup.
     */
    private String id="";
    /**
     * Parent category id, used only to request the categories offered in the category popup.
     */
    private String firstId="";
    private SecondClassifyModel classifyModel;
    private AreaModel areaModel;
    private String sortId="0";//0 综合排序  1 距离排序   2 销量排序
    private String areaId="0";//0 全城筛选  其他地区编码
    private SecondClassifyPop classifyPop;
    private AreaPop areaPop;
    private SmartPop smartPop;
    /**
     * Set by the scroll listener; popups drop down under lin_select when 0 and under lin_select2
     * when 1.
     */
    private int type=0;//0 第一个布局  1第二个布局
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_classify);
        name=getIntent().getStringExtra("name");
        id=getIntent().getStringExtra("id");
        firstId=getIntent().getStringExtra("firstId");
        initTitle(name);
        initView();
        initData();
        getAreaData();//获取区域数据
        getClassifyData();//获取分类数据
        initEvent();
        // Unlike the area and category popups, the sort popup needs no server data, so it is built
        // here and is never null when tapped.
        smartPop=new SmartPop(context,smartOnClick);
        // Undoes the theme color that onClick gave both sort labels when the popup opened.
        smartPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                radioSmart.setTextColor(getResources().getColor(R.color.tv_51));
                tvSmart2.setTextColor(getResources().getColor(R.color.tv_51));
            }
        });
    }

    private void initView() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        xbannerSecond = (XBanner) findViewById(R.id.xbanner_second);
        linClassify = (LinearLayout) findViewById(R.id.lin_classify);
        radioClassify = (TextView) findViewById(R.id.radio_classify);
        linArea = (LinearLayout) findViewById(R.id.lin_area);
        radioArea = (TextView) findViewById(R.id.radio_area);
        linSmart = (LinearLayout) findViewById(R.id.lin_smart);
        radioSmart = (TextView) findViewById(R.id.radio_smart);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        listSecond = (MyListview) findViewById(R.id.list_second);
        listSecond.setFocusable(false);
        scrollView_second= (ListenedScrollView) findViewById(R.id.scrollView_second);
        lin_select= (LinearLayout) findViewById(R.id.lin_select);
        lin_select2= (LinearLayout) findViewById(R.id.lin_select2);
        headerView= (ExpandHeaderView) findViewById(R.id.headView);
        footerView= (ExpandFooterView) findViewById(R.id.footView);
        linClassify2 = (LinearLayout) findViewById(R.id.lin_classify2);
        linArea2 = (LinearLayout) findViewById(R.id.lin_area2);
        linSmart2 = (LinearLayout) findViewById(R.id.lin_smart2);
        tvClassify2= (TextView) findViewById(R.id.tv_classify2);
        tvArea2= (TextView) findViewById(R.id.tv_area2);
        tvSmart2= (TextView) findViewById(R.id.tv_smart2);
    }

    /**
     * Requests one page of businesses with the current category, area, sort and page, then either
     * rebuilds or extends the list depending on nowPage.
     */
    private void initData(){
        // Makes this activity the banner's image loader, so loadBanner below runs for each banner
        // slot.
        xbannerSecond.setmAdapter(this);
        Map<String,String>params=new HashMap<>();
        String json="{\"cmd\":\"classifySecond\",\"classifyId\":\""+id+"\",\"cityCode\":\""+city+"\"," +
                "\"lat\":\""+lat+"\",\"lng\":\""+lng+"\",\"nowPage\":\""+nowPage+"\",\"areaId\":\""+areaId+"\"," +
                "\"sortId\":\""+sortId+"\"}";

        params.put("json",json);
        Log.i("TAG","json="+json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String  result="";
                String  resultNote="";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or null result leaves it as an empty string, which fails the check
                    // below and takes the error path, as does an unparseable response.
                    if(jsonObject.has("result") && !jsonObject.isNull("result") ){
                        result = jsonObject.getString("result");
                    }
                    if(jsonObject.has("resultNote") && !jsonObject.isNull("resultNote") ){
                        resultNote = jsonObject.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    model = gson.fromJson(response, SecondBusinessModel.class);
                    // Example: first load, refresh or filter change sends nowPage 1 and replaces
                    // everything; a load-more that raised nowPage to 2 takes the else branch and
                    // appends.
                    if (nowPage==1){
                        xbannerData.clear();
                        for (int i = 0; i <model.getBanner().size() ; i++) {
                            xbannerData.add(model.getBanner().get(i).getImage());
                        }
                        xbannerSecond.setData(xbannerData,null);
                        // A new adapter is built over resultModel's list; later pages add into
                        // that list and call notifyDataSetChanged on this adapter instead of
                        // replacing it.
                        resultModel.setBusiness(model.getBusiness());
                        adapter=new HomeRecommendAdapter(context,resultModel.getBusiness());
                        listSecond.setAdapter(adapter);
                        // Also runs on the first load from onCreate, when no refresh is in
                        // progress.
                        headerView.stopRefresh();
                    }else {
                        resultModel.getBusiness().addAll(model.getBusiness());
                        adapter.notifyDataSetChanged();
                        footerView.stopLoad();
                    }
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                } else {
                    // Both indicators are stopped because the failed request may have come from
                    // either a refresh or a load-more.
                    headerView.stopRefresh();
                    footerView.stopLoad();
                    // Example: load-more raised nowPage from 2 to 3 and page 3 failed; it drops
                    // back to 2 so the next load-more asks for page 3 again. Page 1 is never
                    // lowered.
                    if (nowPage > 1) {
                        nowPage--;
                    }
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取当前地区区县区域
     */
    private void getAreaData() {
        // Requests the districts of the current city; only on success is areaPop built, so until
        // then (or after a failure) the null check in onClick makes the area button only change
        // color.
        Map<String,String> params=new HashMap<>();
        String  json="{\"cmd\":\"getArea\",\"cityCode\":\""+city+"\"}";
        params.put("json",json);
        Log.i("TAG","json="+json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String  result="";
                String  resultNote="";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.has("result") && !jsonObject.isNull("result") ){
                        result = jsonObject.getString("result");
                    }
                    if(jsonObject.has("resultNote") && !jsonObject.isNull("resultNote") ){
                        resultNote = jsonObject.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")){
                    Gson gson=new Gson();
                    areaModel=gson.fromJson(response,AreaModel.class);
                    // areaOnClick indexes areaModel.getContent() with the clicked position in this
                    // popup.
                    areaPop = new AreaPop(context,areaOnClick,areaModel);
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
     * 获取二级分类
     */
    private void getClassifyData() {
        Map<String,String> params=new HashMap<>();
        // Uses firstId rather than id, so changing the shown category does not change which
        // categories the popup lists.
        String json="{\"cmd\":\"getSecondClassify\",\"cityCode\":\""+city+"\",\"classifyId\":\""+firstId+"\"}";
        params.put("json",json);
        Log.i("TAG","json="+json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String  result="";
                String  resultNote="";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.has("result") && !jsonObject.isNull("result") ){
                        result = jsonObject.getString("result");
                    }
                    if(jsonObject.has("resultNote") && !jsonObject.isNull("resultNote") ){
                        resultNote = jsonObject.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")){
                    Gson gson=new Gson();
                    classifyModel=gson.fromJson(response,SecondClassifyModel.class);
                    // classifyOnClick indexes classifyModel.getClassify() with the clicked
                    // position in this popup.
                    classifyPop = new SecondClassifyPop(context,classifyOnClick,classifyModel);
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
     * 分类点击事件
     */
    AdapterView.OnItemClickListener classifyOnClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A pick retitles the screen, relabels both bar copies, switches id and reloads from
            // page 1; areaId and sortId are kept, so filters combine.
            initTitle(classifyModel.getClassify().get(position).getClassName()+"");
            tvClassify2.setText(classifyModel.getClassify().get(position).getClassName());
            radioClassify.setText(classifyModel.getClassify().get(position).getClassName());
            SecondClassifyActivity.this.id=classifyModel.getClassify().get(position).getClassId();
            nowPage=1;
            initData();
            classifyPop.dismiss();
        }
    };


    AdapterView.OnItemClickListener areaOnClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tvArea2.setText(areaModel.getContent().get(position).getName());
            radioArea.setText(areaModel.getContent().get(position).getName());
            // The area code becomes areaId for the next request; category and sort stay as they
            // were.
            SecondClassifyActivity.this.areaId=areaModel.getContent().get(position).getAreaCode();
            nowPage=1;
            initData();
            areaPop.dismiss();
        }
    };

    View.OnClickListener smartOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the sales and distance views change sortId (to 2 and 1); any other view id in
            // the popup just closes it and leaves sortId unchanged, initially 0.
            switch (v.getId()){
                case R.id.tv_sales://销量排序
                    tvSmart2.setText("销量排序");
                    radioSmart.setText("销量排序");
                    nowPage=1;
                    sortId="2";
                    initData();
                    break;
                case R.id.tv_distance://距离排序
                    tvSmart2.setText("距离排序");
                    radioSmart.setText("距离排序");
                    nowPage=1;
                    sortId="1";
                    initData();
                    break;
            }
            // Dismissing triggers the listener set in onCreate, which restores both sort labels'
            // color.
            smartPop.dismiss();
        }
    };

    private void initEvent() {
        iv_back.setOnClickListener(this);
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        linClassify.setOnClickListener(this);
        linClassify2.setOnClickListener(this);
        linArea.setOnClickListener(this);
        linArea2.setOnClickListener(this);
        linSmart.setOnClickListener(this);
        linSmart2.setOnClickListener(this);
        // Position indexes resultModel's list, the same list given to the adapter, so it tracks
        // appended pages.
        listSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BusinessDetailActivity.class);
                intent.putExtra("name",resultModel.getBusiness().get(position).getBusinessName()+"");
                intent.putExtra("id",resultModel.getBusiness().get(position).getBusinessId()+"");
                startActivity(intent);
            }
        });
        // Banner clicks index model's banner list, which comes from the most recent response.
        xbannerSecond.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                Intent intent = new Intent(context, BusinessDetailActivity.class);
                intent.putExtra("name",model.getBanner().get(position).getBusinessName()+"");
                intent.putExtra("id",model.getBanner().get(position).getBusinessId()+"");
                startActivity(intent);
            }
        });
        scrollView_second.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Compares the inline bar's top on screen with the title bar's bottom on screen.
                // Example: title at screen y 60 with getBottom 120 gives 180; inline bar at 200
                // keeps it visible (type 0), at 150 the copy under the title is shown instead
                // (type 1).
                int[]position=new int[2];
                lin_select.getLocationOnScreen(position);
                int[]position2=new int[2];
                relTitle.getLocationOnScreen(position2);
                if(position[1]>=relTitle.getBottom()+position2[1]){
                    lin_select.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps lin_select laid out, so its screen position
                    // can still be measured on the next scroll.
                    lin_select2.setVisibility(View.INVISIBLE);
                    type=0;
                }else {
                    type=1;
                    lin_select.setVisibility(View.INVISIBLE);
                    lin_select2.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onBottomArrived() {
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_classify2:
            case R.id.lin_classify:

                radioClassify.setTextColor(getResources().getColor(R.color.theme));
                tvClassify2.setTextColor(getResources().getColor(R.color.theme));
                if (type==0){
                    // The category and area popups are null until their requests succeed, so taps
                    // before then only change the label color.
                    if(classifyPop != null){
                        classifyPop.showAsDropDown(lin_select);
                    }
                }else{
                    if(classifyPop != null){
                        classifyPop.showAsDropDown(lin_select2);
                    }
                }
                break;
            case R.id.lin_area2:
            case R.id.lin_area:
                radioArea.setTextColor(getResources().getColor(R.color.theme));
                tvArea2.setTextColor(getResources().getColor(R.color.theme));
                if (type==0){
                    if (areaPop != null) {
                        areaPop.showAsDropDown(lin_select);
                    }
                }else{
                    if (areaPop != null) {
                        areaPop.showAsDropDown(lin_select2);
                    }
                }
                break;
            case R.id.lin_smart2:
            case R.id.lin_smart:
                // No null check is needed because smartPop is created in onCreate.
                if (type==0){
                    smartPop.showAsDropDown(lin_select);
                }else{
                    smartPop.showAsDropDown(lin_select2);
                }
                radioSmart.setTextColor(getResources().getColor(R.color.theme));
                tvSmart2.setTextColor(getResources().getColor(R.color.theme));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoad(final BaseFooterView baseFooterView) {
        // A zero delay posts the work to the footer's message queue instead of running it inside
        // the callback.
        baseFooterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: totalPage 3 and nowPage 2 loads page 3; with nowPage 3, or before any
                // response sets model, it stops loading and shows a toast.
                if (model!=null &&  model.getTotalPage() > nowPage){
                    nowPage++;
                    initData();
                }else{
                    Toast.makeText(context, "数据全部加载", Toast.LENGTH_SHORT).show();
                    footerView.stopLoad();
                }
            }
        }, 0);
    }

    @Override
    public void onRefresh(final BaseHeaderView baseHeaderView) {
        baseHeaderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Filters are kept; only the page is reset, so page 1 of the current filters
                // replaces the list.
                nowPage=1;
                initData();
            }
        }, 0);
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Ignores the model argument and reads xbannerData, which was filled in the same order as
        // the data passed to setData.
        PicassoUtils.showPhoto(context,xbannerData.get(position),(ImageView) view);
    }
}
