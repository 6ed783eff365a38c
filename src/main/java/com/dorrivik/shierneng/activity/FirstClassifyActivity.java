/*
 * Shows one top-level category screen. It reads a category name and id from the launching intent
 * and sends two requests. The first fills a class grid, a background image and up to four
 * promoted-business images. The second fills a paged business list. Pulling the footer asks for
 * the next page and appends it to resultModel, while model keeps only the latest page so that its
 * total page count can end paging. Taps open SecondClassifyActivity, BusinessDetailActivity or
 * BusinessListActivity, or drop the full class popup below the title bar.
 */
package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.adapter.HomeClassifyAdapter;
import com.dorrivik.shierneng.adapter.HomeRecommendAdapter;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.BusinessBean;
import com.dorrivik.shierneng.model.ClassifyBean;
import com.dorrivik.shierneng.model.FirstBusinessModel;
import com.dorrivik.shierneng.model.HomeModel;
import com.dorrivik.shierneng.popup.FirstClassifyPop;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.utils.PicassoUtils;
import com.dorrivik.shierneng.view.ExpandFooterView;
import com.dorrivik.shierneng.view.MyGridView;
import com.dorrivik.shierneng.view.MyImageView;
import com.dorrivik.shierneng.view.MyImageView2;
import com.dorrivik.shierneng.view.MyListview;
import com.ybao.pullrefreshview.layout.BaseFooterView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own footer load listener and as the click listener for all five images, so onLoad
 * and onClick are invoked by those views.
 */
public class FirstClassifyActivity extends BaseActivity implements BaseFooterView.OnLoadListener, View.OnClickListener {

    private String name = "";
    /**
     * Set from intent extras in initData. id goes into both request bodies and is passed on as
     * firstId when a class is opened.
     */
    private String id = "";
    /**
     * Stays null until a getClassify response with result "0" arrives, so onClick must check it
     * before reading extensions.
     */
    private HomeModel classifyModel;
    private FirstClassifyPop pop;
    private MyGridView gridFirst;
    private MyImageView2 ivFirst1;
    private MyImageView2 ivFirst2;
    private MyImageView ivFirst3, ivFirst4, ivFirst5;
    private MyListview listFirst;
    private ExpandFooterView footerView;
    private RelativeLayout relTitle;
    private HomeClassifyAdapter classifyAdapter;
    private HomeRecommendAdapter recommendAdapter;
    /**
     * Holds only the most recent successful page, not the accumulated list; onLoad uses it for
     * getTotalPage.
     */
    private FirstBusinessModel model;
    /**
     * One-based page number that is sent in the request. It is raised before each next-page
     * request and lowered again if that request fails.
     */
    private int nowPage = 1;
    /**
     * Backs the list adapter. Page 1 sets its business list, and later pages add to the list the
     * adapter was built from, so item clicks index here rather than into model.
     */
    private FirstBusinessModel resultModel = new FirstBusinessModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run first because both response callbacks write into the views. initData
        // must run before getData because it sets id, which getData's JSON reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_classif);
        imgBg = getIntent().getStringExtra("imgBg");
        initView();
        initData();
        getData();
        initEvent();
    }

    private void initView() {
        gridFirst = (MyGridView) findViewById(R.id.grid_first);
        ivFirst1 = (MyImageView2) findViewById(R.id.iv_first1);
        ivFirst2 = (MyImageView2) findViewById(R.id.iv_first2);
        ivFirst3 = (MyImageView) findViewById(R.id.iv_first3);
        ivFirst4 = (MyImageView) findViewById(R.id.iv_first4);
        ivFirst5 = (MyImageView) findViewById(R.id.iv_first5);
        listFirst = (MyListview) findViewById(R.id.list_first);
        footerView = (ExpandFooterView) findViewById(R.id.footView);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
    }

    private String imgBg = "";

    private void initData() {
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        initTitle("" + name);
        Map<String, String> params = new HashMap<>();
        // The request body is a JSON string built by concatenation and passed under the key "json"
        // in the params map.
        String json = "{\"cmd\":\"getClassify\",\"classifyId\":\"" + id + "\",\"cityCode\":\"" + city + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                // A missing or null field keeps its empty default, and a parse failure also leaves
                // result empty. So any response whose result is not the string "0" is treated as
                // failure and toasts resultNote, which may be empty.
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
                    // Parsed only on success, so a failed call leaves classifyModel null.
                    Gson gson = new Gson();
                    classifyModel = gson.fromJson(response, HomeModel.class);
                    classifyAdapter = new HomeClassifyAdapter(context, classifyModel.getClassify());
                    classifyAdapter.setType(1);
                    gridFirst.setAdapter(classifyAdapter);
                    // Extension item i is drawn only when the list has more than i items. For
                    // example, two items fill ivFirst2 and ivFirst3 and leave ivFirst4 and
                    // ivFirst5 untouched.
                    if (classifyModel.getExtension() != null && classifyModel.getExtension().size() > 0) {
                        PicassoUtils.showPhoto(context, classifyModel.getExtension().get(0).getImage(), ivFirst2);
                    }
                    if (classifyModel.getExtension() != null && classifyModel.getExtension().size() > 1) {
                        PicassoUtils.showPhoto(context, classifyModel.getExtension().get(1).getImage(), ivFirst3);
                    }
                    if (classifyModel.getExtension() != null && classifyModel.getExtension().size() > 2) {
                        PicassoUtils.showPhoto(context, classifyModel.getExtension().get(2).getImage(), ivFirst4);
                    }
                    if (classifyModel.getExtension() != null && classifyModel.getExtension().size() > 3) {
                        PicassoUtils.showPhoto(context, classifyModel.getExtension().get(3).getImage(), ivFirst5);
                    }
                    // The popup is created only on success and shares the grid's classify list, so
                    // onItemClickListener's positions refer to that same list.
                    pop = new FirstClassifyPop(context, onItemClickListener, classifyModel.getClassify());
                    PicassoUtils.showPhoto(context, classifyModel.getImageBG(), ivFirst1);
                } else
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Same fields as getClassify plus lat, lng and nowPage. nowPage is read when this string
        // is built, so onLoad must raise it before calling getData.
        String json = "{\"cmd\":\"extensionFirst\",\"classifyId\":\"" + id + "\",\"cityCode\":\"" + city + "\",\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\",\"nowPage\":\"" + nowPage + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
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
                    // Keeps the last successful page. onLoad reads its total page count.
                    Gson gson = new Gson();
                    model = gson.fromJson(response, FirstBusinessModel.class);
                    // Page 1 installs a fresh adapter. Later pages append and redraw; for example,
                    // page 1 with 10 items and page 2 with 10 leave 20 rows.
                    if (nowPage == 1) {
                        resultModel.setBusiness(model.getBusiness());
                        recommendAdapter = new HomeRecommendAdapter(context, resultModel.getBusiness());
                        listFirst.setAdapter(recommendAdapter);
                    } else {
                        resultModel.getBusiness().addAll(model.getBusiness());
                        recommendAdapter.notifyDataSetChanged();
                        // Only later pages stop the footer, since page 1 is requested from
                        // onCreate rather than by a pull.
                        footerView.stopLoad();
                    }
                } else {
                    // Ends the pull; a failed next page is asked for again on the next pull.
                    footerView.stopLoad();
                    // For example, if the request for page 3 fails, nowPage drops back to 2, and
                    // the next pull asks for page 3 again. Page 1 is never lowered below 1.
                    if (nowPage > 1) {
                        nowPage--;
                    }
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initEvent() {
        footerView.setOnLoadListener(this);
        ivFirst1.setOnClickListener(this);
        ivFirst2.setOnClickListener(this);
        ivFirst3.setOnClickListener(this);
        ivFirst4.setOnClickListener(this);
        ivFirst5.setOnClickListener(this);
        // Positions map straight onto resultModel's list because the adapter was built from it.
        listFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list shows every loaded page, so index into the accumulated data
                Intent intent = new Intent(context, BusinessDetailActivity.class);
                intent.putExtra("name", "" + resultModel.getBusiness().get(position).getBusinessName());
                intent.putExtra("id", "" + resultModel.getBusiness().get(position).getBusinessId());
                startActivity(intent);
            }
        });
        // Grid taps read classifyModel without a null check. The grid only gets an adapter, and so
        // items, after a successful getClassify.
        gridFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With more than five classes the fifth cell opens the full class popup
                if (classifyModel.getClassify().size() > 5 && position == 4)
                    pop.showAsDropDown(relTitle);
                else {
                    // With exactly five classes, position 4 lands here and opens class 4. With
                    // eight classes, only positions 0 to 3 land here.
                    Intent intent = new Intent(context, SecondClassifyActivity.class);
                    intent.putExtra("name", "" + classifyModel.getClassify().get(position).getClassName());
                    intent.putExtra("id", "" + classifyModel.getClassify().get(position).getClassId());
                    // The anonymous method's long parameter named id shadows the field, so the
                    // outer instance must be named to pass this screen's category id.
                    intent.putExtra("firstId", "" + FirstClassifyActivity.this.id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLoad(final BaseFooterView footerView) {
        // A zero delay defers the page check to a later message on the view's queue instead of
        // running it inside the footer's own callback.
        footerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // model is null until the first page succeeds, so a pull before that only stops
                // the footer. For example, with totalPage 3, a pull at nowPage 2 requests page 3,
                // and a pull at nowPage 3 shows the end toast.
                if (model != null && model.getTotalPage() > nowPage) {
                    nowPage++;
                    getData();
                } else {
                    Toast.makeText(context, "数据全部加载", Toast.LENGTH_SHORT).show();
                    // The parameter named footerView shadows the field, so the field is reached
                    // through the outer instance to stop the load.
                    FirstClassifyActivity.this.footerView.stopLoad();
                }
            }
        }, 0);
    }

    /**
     * Passed to FirstClassifyPop at construction. It opens SecondClassifyActivity for the tapped
     * class, indexing the same classify list the popup was built with.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(context, SecondClassifyActivity.class);
            intent.putExtra("name", "" + classifyModel.getClassify().get(position).getClassName());
            intent.putExtra("id", "" + classifyModel.getClassify().get(position).getClassId());
            intent.putExtra("firstId", "" + FirstClassifyActivity.this.id);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        // Stays null for any view id outside the switch, so such a click starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_first1:
                // The background image opens the business list with no extras and works even when
                // classifyModel is still null.
                intent = new Intent(context, BusinessListActivity.class);
                break;
            case R.id.iv_first2:
                // This guard fires when getClassify failed or has not answered yet. The same check
                // repeats for each promoted image.
                if (classifyModel == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each image maps to one extension index, 0 to 3 for ivFirst2 to ivFirst5. A tap
                // whose index is past the list's end shows a toast instead of opening a detail
                // screen.
                if (classifyModel.getExtension() != null && classifyModel.getExtension().size() > 0) {
                    intent = new Intent(context, BusinessDetailActivity.class);
                    intent.putExtra("name", "" + classifyModel.getExtension().get(0).getBusinessName());
                    intent.putExtra("id", "" + classifyModel.getExtension().get(0).getBusinessId());
                } else {
                    Toast.makeText(context, "暂无推荐", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.iv_first3:
                if (classifyModel == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (classifyModel.getExtension() != null && classifyModel.getExtension().size() > 1) {
                    intent = new Intent(context, BusinessDetailActivity.class);
                    intent.putExtra("name", "" + classifyModel.getExtension().get(1).getBusinessName());
                    intent.putExtra("id", "" + classifyModel.getExtension().get(1).getBusinessId());
                } else {
                    Toast.makeText(context, "暂无推荐", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.iv_first4:
                if (classifyModel == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (classifyModel.getExtension() != null && classifyModel.getExtension().size() > 2) {
                    intent = new Intent(context, BusinessDetailActivity.class);
                    intent.putExtra("name", "" + classifyModel.getExtension().get(2).getBusinessName());
                    intent.putExtra("id", "" + classifyModel.getExtension().get(2).getBusinessId());
                } else {
                    Toast.makeText(context, "暂无推荐", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.iv_first5:
                if (classifyModel == null) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (classifyModel.getExtension() != null && classifyModel.getExtension().size() > 3) {
                    intent = new Intent(context, BusinessDetailActivity.class);
                    intent.putExtra("name", "" + classifyModel.getExtension().get(3).getBusinessName());
                    intent.putExtra("id", "" + classifyModel.getExtension().get(3).getBusinessId());
                } else {
                    Toast.makeText(context, "暂无推荐", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
        if (intent != null)
            startActivity(intent);
    }
}
