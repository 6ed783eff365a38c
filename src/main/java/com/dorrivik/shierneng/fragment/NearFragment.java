/*
 * Shows a paged list of nearby businesses, with up to five promoted images above it, filtered by
 * category, area and sort order. On activity creation it binds views, builds the sort popup and
 * wires listeners. It then sends three requests: the first page of businesses, the area list and
 * the category list, and the last two build their popups when they succeed. Filter picks,
 * pull-to-refresh and pull-to-load all change the shared query fields (sortId, areaId, the two
 * classify ids, nowPage) and then call getData. On page 1 the response replaces resultModel's
 * lists, and on later pages it is appended to them. A scroll listener switches between two copies
 * of the filter bar and records the visible one in type, which decides where each popup drops
 * down.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.activity.BusinessDetailActivity;
import com.dorrivik.shierneng.adapter.HomeRecommendAdapter;
import com.dorrivik.shierneng.base.BaseFragment;
import com.dorrivik.shierneng.model.AreaModel;
import com.dorrivik.shierneng.model.BusinessBean;
import com.dorrivik.shierneng.model.ClassifyModel;
import com.dorrivik.shierneng.model.NearbyModel;
import com.dorrivik.shierneng.popup.AreaPop;
import com.dorrivik.shierneng.popup.PopClassify;
import com.dorrivik.shierneng.popup.SmartPop;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.utils.PicassoUtils;
import com.dorrivik.shierneng.view.ExpandFooterView;
import com.dorrivik.shierneng.view.ExpandHeaderView;
import com.dorrivik.shierneng.view.ListenedScrollView;
import com.dorrivik.shierneng.view.MyImageView;
import com.dorrivik.shierneng.view.MyImageView2;
import com.dorrivik.shierneng.view.MyListview;
import com.ybao.pullrefreshview.layout.BaseFooterView;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the filter bars and promo images, and as the refresh and load
 * listener for the pull header and footer, so those callbacks all run against the same query
 * fields.
 */
public class NearFragment extends BaseFragment implements View.OnClickListener, BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {

    /**
     * Each filter label exists twice, once in the scrolling bar (radio*) and once in the pinned
     * bar (tv*2), and every handler updates both so they always show the same text and color.
     */
    private TextView tvTitle, radioClassify, radioArea, radioSmart, tvClassify2, tvArea2, tvSmart2;
    private RelativeLayout relTitle;
    private MyListview listView;
    /**
     * linSelect and its children scroll with the content; linSelect2 and its children form the
     * copy shown pinned under the title once the first bar scrolls past it.
     */
    private LinearLayout linSelect, linClassify, linArea, linSmart, linSelect2, linClassify2, linArea2, linSmart2;
    private HomeRecommendAdapter adapter;
    private int type = 0; //0说明是第一个  1说明是第二个卡片
    /**
     * Built once in initData, so it is non-null for every click; classifyPop and areaPop stay null
     * until their requests succeed.
     */
    private SmartPop smartPop;
    private PopClassify classifyPop;
    private AreaPop areaPop;
    private ListenedScrollView scrollViewNear;
    private MyImageView ivFirst1, ivFirst2, ivFirst3;
    private MyImageView2 ivFirst4, ivFirst5;
    private ExpandHeaderView headerView;
    private ExpandFooterView footerView;
    /**
     * The page sent in the next nearby request, starting at 1. Filter changes and refresh reset it
     * to 1, load-more raises it, and a failed later page lowers it again.
     */
    private int nowPage = 1;
    /**
     * Holds the last successful response only, not the merged list. onLoad reads its totalPage to
     * decide whether another page exists.
     */
    private NearbyModel model;
    private String sortId = "0", areaId = "0", firstClassifyId = "0", secondClassifyId = "0"; //0为默认
    private NearbyModel resultModel = new NearbyModel();//上拉下拉全局
    private ClassifyModel classifyModel;
    private AreaModel areaModel;

    /**
     * Inflates without a parent, so the root view gets no layout params from the container; all
     * view lookups happen later in onActivityCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: views must be found before the popup and listeners that use them are
        // set up. The three requests run independently, and each handles only its own response.
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        initData();
        initEvent();
        getData();
        getAreaData();
        getClassifyData();
    }

    /**
     * Only looks up views by id. Every later method assumes these fields are set, so it must run
     * before initData and initEvent.
     */
    private void initView(View view) {
        listView = (MyListview) view.findViewById(R.id.list_near);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        relTitle = (RelativeLayout) view.findViewById(R.id.rel_title);
        scrollViewNear = (ListenedScrollView) view.findViewById(R.id.scrollView_near);
        ivFirst1 = (MyImageView) view.findViewById(R.id.iv_first1);
        ivFirst2 = (MyImageView) view.findViewById(R.id.iv_first2);
        ivFirst3 = (MyImageView) view.findViewById(R.id.iv_first3);
        ivFirst4 = (MyImageView2) view.findViewById(R.id.iv_first4);
        ivFirst5 = (MyImageView2) view.findViewById(R.id.iv_first5);
        linSelect = (LinearLayout) view.findViewById(R.id.lin_select);
        linClassify = (LinearLayout) view.findViewById(R.id.lin_classify);
        radioClassify = (TextView) view.findViewById(R.id.radio_classify);
        linArea = (LinearLayout) view.findViewById(R.id.lin_area);
        radioArea = (TextView) view.findViewById(R.id.radio_area);
        linSmart = (LinearLayout) view.findViewById(R.id.lin_smart);
        radioSmart = (TextView) view.findViewById(R.id.radio_smart);
        linSelect2 = (LinearLayout) view.findViewById(R.id.lin_select2);
        linClassify2 = (LinearLayout) view.findViewById(R.id.lin_classify2);
        linArea2 = (LinearLayout) view.findViewById(R.id.lin_area2);
        linSmart2 = (LinearLayout) view.findViewById(R.id.lin_smart2);
        tvClassify2 = (TextView) view.findViewById(R.id.tv_classify2);
        tvArea2 = (TextView) view.findViewById(R.id.tv_area2);
        tvSmart2 = (TextView) view.findViewById(R.id.tv_smart2);
        headerView = (ExpandHeaderView) view.findViewById(R.id.headView);
        footerView = (ExpandFooterView) view.findViewById(R.id.footView);
    }

    /**
     * The dismiss listener puts both sort labels back to the normal text color, which undoes the
     * theme color set in onClick when the popup opened.
     */
    private void initData() {
        smartPop = new SmartPop(context, smartOnClick);
        smartPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                radioSmart.setTextColor(getResources().getColor(R.color.tv_51));
                tvSmart2.setTextColor(getResources().getColor(R.color.tv_51));
            }
        });
    }


    /**
     * Builds the query by string concatenation from the current city, position and filter fields,
     * with nowPage sent as a quoted string. For example, nowPage 2 with the defaults gives
     * "...\"areaId\":\"0\",\"sortId\":\"0\"...\"nowPage\":\"2\"".
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        final String json = "{\"cmd\":\"nearby\",\"cityCode\":\"" + city + "\",\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\",\"areaId\":\"" + areaId + "\",\"sortId\":\"" + sortId + "\",\"firstClassifyId\":\"" + firstClassifyId + "\",\"secondClassifyId\":\"" + secondClassifyId + "\",\"nowPage\":\"" + nowPage + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        // Runs the callback with the raw response text. Only "result" and "resultNote" are read by
        // hand here; the full body is parsed again with Gson once the result is known to be "0".
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "", resultNote = "";
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("result") && !object.isNull("result")) {
                        result = object.getString("result");
                    }
                    if (object.has("resultNote") && !object.isNull("resultNote")) {
                        resultNote = object.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    // model is replaced on every successful page, so onLoad always reads the
                    // totalPage from the most recent response.
                    model = gson.fromJson(response, NearbyModel.class);
                    // Page 1 comes from first load, refresh or any filter change. Its lists
                    // replace whatever was there before, and a new adapter is built over the new
                    // business list.
                    if (nowPage == 1) {
                        resultModel.setBusiness(model.getBusiness());
                        resultModel.setExtension(model.getExtension());
                        adapter = new HomeRecommendAdapter(context, resultModel.getBusiness());
                        listView.setAdapter(adapter);
                        // Ends the pull-to-refresh animation. On first load or after a filter
                        // change no refresh is in progress, and the call is made anyway.
                        headerView.stopRefresh();
                        // Fills the promo images in order from the extension list, up to five.
                        // With three entries, only ivFirst1 to ivFirst3 are loaded, and ivFirst4
                        // and ivFirst5 keep whatever they showed before.
                        if (resultModel.getExtension() != null && resultModel.getExtension().size() > 0) {
                            PicassoUtils.showPhoto(context, resultModel.getExtension().get(0).getImage(), ivFirst1);
                        }
                        if (resultModel.getExtension() != null && resultModel.getExtension().size() > 1) {
                            PicassoUtils.showPhoto(context, resultModel.getExtension().get(1).getImage(), ivFirst2);
                        }
                        if (resultModel.getExtension() != null && resultModel.getExtension().size() > 2) {
                            PicassoUtils.showPhoto(context, resultModel.getExtension().get(2).getImage(), ivFirst3);
                        }
                        if (resultModel.getExtension() != null && resultModel.getExtension().size() > 3) {
                            PicassoUtils.showPhoto(context, resultModel.getExtension().get(3).getImage(), ivFirst4);
                        }
                        if (resultModel.getExtension() != null && resultModel.getExtension().size() > 4) {
                            PicassoUtils.showPhoto(context, resultModel.getExtension().get(4).getImage(), ivFirst5);
                        }
                    } else {
                        // Later pages are added to the same list object that was given to the
                        // adapter on page 1, and notifyDataSetChanged then redraws the list.
                        // Extension entries from later pages are ignored.
                        resultModel.getBusiness().addAll(model.getBusiness());
                        adapter.notifyDataSetChanged();
                        footerView.stopLoad();
                    }
                } else {
                    // Ends the pull; a failed next page is asked for again on the next pull.
                    headerView.stopRefresh();
                    footerView.stopLoad();
                    // Undoes the increment made in onLoad, so the same page is requested again
                    // next time. For example, a failure at page 3 resets nowPage to 2, and the
                    // next load asks for 3 again. Page 1 is never lowered.
                    if (nowPage > 1) {
                        nowPage--;
                    }
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks for the areas of the current city. areaPop is created only when result is "0", so
     * before that, or after a failure, tapping the area tab does nothing.
     */
    private void getAreaData() {
        Map<String, String> params = new HashMap<>();
        final String json = "{\"cmd\":\"getArea\",\"cityCode\":\"" + city + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "", resultNote = "";
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("result") && !object.isNull("result")) {
                        result = object.getString("result");
                    }
                    if (object.has("resultNote") && !object.isNull("resultNote")) {
                        resultNote = object.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    areaModel = gson.fromJson(response, AreaModel.class);
                    // The popup gets the parsed model and reports picks to areaOnClick, which
                    // reads from the same areaModel by position.
                    areaPop = new AreaPop(context, areaOnClick, areaModel);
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
     * Asks for the category tree of the current city. classifyPop is created only when result is
     * "0", and area or sort taps do not depend on it.
     */
    private void getClassifyData() {
        Map<String, String> params = new HashMap<>();
        final String json = "{\"cmd\":\"getFirstClassify\",\"cityCode\":\"" + city + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "", resultNote = "";
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("result") && !object.isNull("result")) {
                        result = object.getString("result");
                    }
                    if (object.has("resultNote") && !object.isNull("resultNote")) {
                        resultNote = object.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    classifyModel = gson.fromJson(response, ClassifyModel.class);
                    classifyPop = new PopClassify(context, classifyOnClick, classifySecondOnClick, classifyModel);
                    // Shows the second-level list of the first category at start. This matches
                    // index's starting value of 0, so classifySecondOnClick reads the same list
                    // the user sees.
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
     * Both copies of each filter tab share one handler in onClick, so either bar opens the same
     * popup.
     */
    private void initEvent() {
        linClassify.setOnClickListener(this);
        linArea.setOnClickListener(this);
        linSmart.setOnClickListener(this);
        linClassify2.setOnClickListener(this);
        linArea2.setOnClickListener(this);
        linSmart2.setOnClickListener(this);
        ivFirst1.setOnClickListener(this);
        ivFirst2.setOnClickListener(this);
        ivFirst3.setOnClickListener(this);
        ivFirst4.setOnClickListener(this);
        ivFirst5.setOnClickListener(this);
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, BusinessDetailActivity.class);
                intent.putExtra("name", "" + resultModel.getBusiness().get(i).getBusinessName());
                intent.putExtra("id", "" + resultModel.getBusiness().get(i).getBusinessId());
                startActivity(intent);
            }
        });
        scrollViewNear.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Compares the scrolling bar's y position on screen with the title bar's y
                // position on screen plus the title's getBottom(). For example, with the title at
                // screen y 50 and getBottom 120, the threshold is 170. A bar at 200 keeps the
                // inline bar (type 0), and a bar at 160 shows the pinned copy (type 1).
                int[] selectLocation = new int[2];
                linSelect.getLocationOnScreen(selectLocation);
                int[] titleLocation = new int[2];
                relTitle.getLocationOnScreen(titleLocation);
                if (selectLocation[1] >= relTitle.getBottom() + titleLocation[1]) {
                    linSelect.setVisibility(View.VISIBLE);
                    // INVISIBLE instead of GONE keeps each bar's space in the layout, so hiding
                    // the inline bar does not shift the content or change its own measured
                    // position.
                    linSelect2.setVisibility(View.INVISIBLE);
                    type = 0;
                } else {
                    linSelect.setVisibility(View.INVISIBLE);
                    linSelect2.setVisibility(View.VISIBLE);
                    type = 1;
                }
            }

            @Override
            public void onBottomArrived() {
            }

            @Override
            public void onScrollStateChanged(ListenedScrollView view, int scrollState) {
            }
        });
    }

    /**
     * Every tab tap first sets both of its labels to the theme color. The popup's dismiss listener
     * sets them back, but a tab whose popup is still null keeps the theme color until the next
     * dismiss.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_classify:
            case R.id.lin_classify2:
                radioClassify.setTextColor(getResources().getColor(R.color.theme));
                tvClassify2.setTextColor(getResources().getColor(R.color.theme));
                // type decides which bar the popup hangs from: the inline bar when type is 0, the
                // pinned one when type is 1. This keeps the dropdown just under whichever bar is
                // visible.
                if (type == 0) {
                    if (classifyPop != null) {
                        classifyPop.showAsDropDown(linSelect);
                    }
                } else {
                    if (classifyPop != null) {
                        classifyPop.showAsDropDown(linSelect2);
                    }
                }
                break;
            case R.id.lin_area:
            case R.id.lin_area2:
                radioArea.setTextColor(getResources().getColor(R.color.theme));
                tvArea2.setTextColor(getResources().getColor(R.color.theme));
                if (type == 0) {
                    if (areaPop != null) {
                        areaPop.showAsDropDown(linSelect);
                    }
                } else {
                    if (areaPop != null) {
                        areaPop.showAsDropDown(linSelect2);
                    }
                }
                break;
            case R.id.lin_smart:
            case R.id.lin_smart2:
                radioSmart.setTextColor(getResources().getColor(R.color.theme));
                tvSmart2.setTextColor(getResources().getColor(R.color.theme));
                if (type == 0) {
                    smartPop.showAsDropDown(linSelect);
                } else {
                    smartPop.showAsDropDown(linSelect2);
                }
                break;
            // Each promo image k (0 to 4) opens the extension entry at index k. The check size <=
            // k shows "no recommendation" when the list is too short; for example, with two
            // entries, ivFirst3 (k=2) shows the toast.
            case R.id.iv_first1:
                // resultModel is created where the field is declared and never set to null here,
                // so this refetch branch is not reached through the code in this class.
                if (resultModel == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    getData();
                } else if (resultModel.getExtension() == null || resultModel.getExtension().size() <= 0) {
                    Toast.makeText(context, "暂无推荐", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent1 = new Intent(context, BusinessDetailActivity.class);
                    intent1.putExtra("name", "" + resultModel.getExtension().get(0).getBusinessName());
                    intent1.putExtra("id", "" + resultModel.getExtension().get(0).getBusinessId());
                    startActivity(intent1);
                }
                break;
            case R.id.iv_first2:
                if (resultModel == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    getData();
                } else if (resultModel.getExtension() == null || resultModel.getExtension().size() <= 1) {
                    Toast.makeText(context, "暂无推荐", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent2 = new Intent(context, BusinessDetailActivity.class);
                    intent2.putExtra("name", "" + resultModel.getExtension().get(1).getBusinessName());
                    intent2.putExtra("id", "" + resultModel.getExtension().get(1).getBusinessId());
                    startActivity(intent2);
                }
                break;
            case R.id.iv_first3:
                if (resultModel == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    getData();
                } else if (resultModel.getExtension() == null || resultModel.getExtension().size() <= 2) {
                    Toast.makeText(context, "暂无推荐", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent3 = new Intent(context, BusinessDetailActivity.class);
                    intent3.putExtra("name", "" + resultModel.getExtension().get(2).getBusinessName());
                    intent3.putExtra("id", "" + resultModel.getExtension().get(2).getBusinessId());
                    startActivity(intent3);
                }
                break;
            case R.id.iv_first4:
                if (resultModel == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    getData();
                } else if (resultModel.getExtension() == null || resultModel.getExtension().size() <= 3) {
                    Toast.makeText(context, "暂无推荐", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent4 = new Intent(context, BusinessDetailActivity.class);
                    intent4.putExtra("name", "" + resultModel.getExtension().get(3).getBusinessName());
                    intent4.putExtra("id", "" + resultModel.getExtension().get(3).getBusinessId());
                    startActivity(intent4);
                }
                break;
            case R.id.iv_first5:
                if (resultModel == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    getData();
                } else if (resultModel.getExtension() == null || resultModel.getExtension().size() <= 4) {
                    Toast.makeText(context, "暂无推荐", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent5 = new Intent(context, BusinessDetailActivity.class);
                    intent5.putExtra("name", "" + resultModel.getExtension().get(4).getBusinessName());
                    intent5.putExtra("id", "" + resultModel.getExtension().get(4).getBusinessId());
                    startActivity(intent5);
                }
                break;
        }
    }

    /**
     * Posting with a delay of 0 runs the check on a later turn of the view's message queue instead
     * of inside the footer's own callback.
     */
    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        baseFooterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fetches the next page only while the last response reports more pages. For
                // example, totalPage 3 with nowPage 2 moves to page 3; at nowPage 3 it stops the
                // footer and shows the all-loaded toast. If model is null, nothing is loaded.
                if (model != null && model.getTotalPage() > nowPage) {
                    nowPage++;
                    getData();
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
                // Keeps every current filter and only resets the page, so the refresh reloads page
                // 1 of the same query and replaces the list in getData.
                nowPage = 1;
                getData();
            }
        }, 0);
    }

    /**
     * The position of the first-level category last tapped in the classify popup. It links the two
     * category lists, because the second-level handler only receives its own position.
     */
    private int index = 0;

    AdapterView.OnItemClickListener classifyOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Tapping a first-level category only records it and swaps the second-level list in
            // the popup. No request is sent until a second-level item is picked.
            firstClassifyId = classifyModel.getFirstClassify().get(i).getFirstClassId();
            classifyPop.setBeans(classifyModel.getFirstClassify().get(i).getSecondClassify());
            index = i;
            classifyPop.setIndex(i);
        }
    };

    AdapterView.OnItemClickListener classifySecondOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Reads both ids through index, so the request uses the first-level category whose
            // sub-list is on screen. For example, index 2 and i 1 send category 2 with its second
            // sub-item.
            firstClassifyId = classifyModel.getFirstClassify().get(index).getFirstClassId();
            secondClassifyId = classifyModel.getFirstClassify().get(index).getSecondClassify().get(i).getSecondClassId();
            radioClassify.setText(classifyModel.getFirstClassify().get(index).getSecondClassify().get(i).getSecondClassName());
            tvClassify2.setText(classifyModel.getFirstClassify().get(index).getSecondClassify().get(i).getSecondClassName());
            // Any new filter starts over at page 1, so getData replaces the list instead of
            // appending to it.
            nowPage = 1;
            getData();
            classifyPop.dismiss();
        }
    };

    AdapterView.OnItemClickListener areaOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The position i indexes areaModel.getContent(), the same model the popup was built
            // with, so label and areaId come from the same entry.
            tvArea2.setText(areaModel.getContent().get(i).getName());
            radioArea.setText(areaModel.getContent().get(i).getName());
            areaId = areaModel.getContent().get(i).getAreaCode();
            nowPage = 1;
            getData();
            areaPop.dismiss();
        }
    };

    View.OnClickListener smartOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only two views change the sort. A tap on any other view id still resets the page and
            // reloads with sortId unchanged.
            switch (view.getId()) {
                case R.id.tv_distance:
                    radioSmart.setText("距离排序");
                    tvSmart2.setText("距离排序");
                    sortId = "1";
                    break;
                case R.id.tv_sales:
                    radioSmart.setText("销量排序");
                    tvSmart2.setText("销量排序");
                    sortId = "2";
                    break;
            }
            // Applies the choice right away: the list restarts at page 1 with the new sortId, and
            // then the popup is closed.
            nowPage = 1;
            getData();
            smartPop.dismiss();
        }
    };
}
