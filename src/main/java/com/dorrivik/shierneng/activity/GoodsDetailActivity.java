/*
 * Shows one good's detail page: on creation it reads the good id from the launching intent, finds
 * its views, asks the server for the good with the getGoods command and fills the page from the
 * reply. The parsed reply is kept in model, which the click handlers read and which setCollection
 * updates after a favourite toggle. While the good's countdown is still running, a background
 * thread waits out the remaining time and then posts to the handler, which reloads the data.
 * Tapping the buy label runs judgeIdentity, which either opens the order page or offers
 * membership; the other taps go back, toggle the favourite, share or dial the shop.
 */
package com.dorrivik.shierneng.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.GoodsDetailModel;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.utils.PicassoUtils;
import com.dorrivik.shierneng.utils.TimerTextView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Good id taken from the "id" intent extra; it is sent as goodsId in getGoods and
     * updateCollection and forwarded to the order page.
     */
    private String id = "";
    private ImageView ivBack, ivCollection, ivGoodsImg, ivShare, ivPhone;
    private TextView tvTitle, tvGoodsName, tvIntroduction, tvRobPrice, tvStock, tvSalesNumber, tvBusinessName;
    private TextView tvAddress, tvGoodsDetail, tvUserTime, tvUserRule, tvPrompt, tvNoCountDown, tvProgress;
    private TimerTextView timerTextView;
    /**
     * Stays null until a getGoods reply with result "0" arrives, and is replaced on every reload,
     * so each click handler checks it before use.
     */
    private GoodsDetailModel model;
    private ProgressBar progressSpeed;// 抢购进度条
    private Thread countDownThread;// 倒计时结束线程，页面关闭时中断
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // The id must be read before initData, because it is written into the request body.
        id = getIntent().getStringExtra("id");
        // Views are found before the request goes out, because the reply callback writes straight
        // into these fields.
        initView();
        initData();
        initEvent();
    }

    /**
     * Binds every widget field; none may be null when initData's callback or initEvent runs.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivCollection = (ImageView) findViewById(R.id.iv_collection);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivGoodsImg = (ImageView) findViewById(R.id.iv_goods_img);// 商品图
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);// 商品名称
        tvIntroduction = (TextView) findViewById(R.id.tv_introduction);// 商品说明
        tvRobPrice = (TextView) findViewById(R.id.tv_rob_price);// 抢购价
        tvStock = (TextView) findViewById(R.id.tv_stock);// 剩余库存限制
        progressSpeed = (ProgressBar) findViewById(R.id.progress_speed);
        tvSalesNumber = (TextView) findViewById(R.id.tv_salesNumber);// 已售数量
        tvBusinessName = (TextView) findViewById(R.id.tv_business_name);// 商家名称
        ivPhone = (ImageView) findViewById(R.id.iv_phone);// 电话
        tvAddress = (TextView) findViewById(R.id.tv_address);// 商家地址
        tvGoodsDetail = (TextView) findViewById(R.id.tv_goods_detail);// 商品详情
        tvUserTime = (TextView) findViewById(R.id.tv_user_time);// 使用时间
        tvUserRule = (TextView) findViewById(R.id.tv_user_rule);// 使用规则
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);// 提示信息
        tvNoCountDown = (TextView) findViewById(R.id.tv_noRob_time);// 开抢时间
        tvProgress = (TextView) findViewById(R.id.tv_process);// 抢购进度
        timerTextView = (TimerTextView) findViewById(R.id.tv_time2);// 倒计时
    }

    private void initData() {
        final Map<String, String> params = new HashMap<>();
        // The server takes one form field "json" whose body names the command and carries the good
        // id and the inherited uid.
        String json = "{\"cmd\":\"getGoods\",\"goodsId\":\"" + id + "\",\"uid\":\"" + uid + "\"}";
        params.put("json", json);
        Log.i("TAG", "json" + "=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {

            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                try {
                    JSONObject object = new JSONObject(response);
                    // Each field is read only when present and not null, and a parse failure is
                    // only printed, so an unreadable reply keeps result empty and falls through to
                    // the Toast branch with whatever resultNote was read.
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
                    // model is assigned only from a successful reply, so the click handlers' null
                    // test also covers an error reply.
                    Gson gson = new Gson();
                    // The same reply is parsed a second time, now into GoodsDetailModel, and all
                    // page fields come from its information object.
                    model = gson.fromJson(response, GoodsDetailModel.class);
                    PicassoUtils.showPhoto(context, model.getInformation().getGoodsImage(), ivGoodsImg);
                    tvGoodsName.setText("" + model.getInformation().getGoodsName());
                    tvIntroduction.setText("" + model.getInformation().getDescribe());
                    tvAddress.setText("" + model.getInformation().getAddress());
                    tvGoodsDetail.setText("" + model.getInformation().getGoodsDetail());
                    tvSalesNumber.setText("已售：" + model.getInformation().getSalesNumber());
                    tvStock.setText("剩余：" + model.getInformation().getStock());
                    tvBusinessName.setText("" + model.getInformation().getShopName());
                    // The bar counts sold units: with allNumber 200 and stock 150 the max is 200
                    // and the progress 50.
                    progressSpeed.setMax(model.getInformation().getAllNumber());
                    progressSpeed.setProgress(model.getInformation().getAllNumber() - model.getInformation().getStock());
                    // The same sold share as a double, so 50 of 200 gives 0.25 and later "25.0%".
                    double process = (Double.valueOf(model.getInformation().getAllNumber()) - Double.valueOf(model.getInformation().getStock())) / Double.valueOf(model.getInformation().getAllNumber());
                    // 最多显示前四个字符
                    if (String.valueOf(process * 100).length() > 4) {
                        // For 1 sold of 3 the value is 33.33333… and the first four characters
                        // give "33.3%"; "25.0" is exactly four characters and takes the else
                        // branch unchanged.
                        tvProgress.setText(String.valueOf(process * 100).substring(0, 4) + "%");
                    } else {
                        tvProgress.setText(String.valueOf(process * 100) + "%");
                    }
                    // 如果除数为0
                    if (tvProgress.getText().toString().equals("NaN%")) {
                        // With allNumber and stock both 0 the ratio is 0.0 / 0.0, NaN, whose
                        // three-character text passes the length check and is caught here.
                        tvProgress.setText("0.0%");
                    }
                    // 如果倒计时为0
                    if (model.getInformation().getCountDown().equals("0")) {
                        // countDown is compared as a string; "0" hides the timer and shows the
                        // label that onClick treats as the buy button.
                        timerTextView.setVisibility(View.GONE);
                        tvNoCountDown.setVisibility(View.VISIBLE);
                        tvNoCountDown.setText("开抢");
                    }
                    // 倒计时为31时显示开抢时间
                    else if (model.getInformation().getCountDown().equals("31")) {
                        timerTextView.setVisibility(View.GONE);
                        tvNoCountDown.setVisibility(View.VISIBLE);
                        // For the value "31" no timer runs and no thread is started; the label
                        // shows the server's robTime followed by "开始".
                        tvNoCountDown.setText(model.getInformation().getRobTime() + "开始");
                    }
                    // 未到开抢时间
                    else {
                        // The second field is read as "minutes:seconds", split at its first colon,
                        // so "05:30" gives minute 5 and second 30.
                        final int minute = Integer.valueOf(model.getInformation().getSecond().substring(0, model.getInformation().getSecond().indexOf(":")));
                        final int second = Integer.valueOf(model.getInformation().getSecond().substring(model.getInformation().getSecond().indexOf(":") + 1, model.getInformation().getSecond().length()));
                        tvNoCountDown.setVisibility(View.GONE);
                        timerTextView.setVisibility(View.VISIBLE);
                        // Minutes and seconds fill the last two slots with the first two left at
                        // zero before the view is told to start.
                        long[] times = {0, 0, minute, second};
                        timerTextView.setTimes(times);
                        timerTextView.beginRun();
                        // The thread is kept in a field so onDestroy can interrupt its sleep.
                        countDownThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //倒计时结束修改状态
                                try {
                                    // This sleeps on a background thread for the whole remaining
                                    // time, so "05:30" waits (5 * 60 + 30) * 1000 = 330000 ms. It
                                    // then posts message 1 through the handler, because views may
                                    // only be changed on the main thread. An interrupt (the page
                                    // closing) ends the thread without posting it.
                                    Thread.sleep((minute * 60 + second) * 1000);
                                } catch (InterruptedException e) {
                                    return;
                                }
                                handler.sendEmptyMessage(1);
                            }
                        });
                        // Only the latest thread is held; a reload that starts another countdown
                        // overwrites the reference.
                        countDownThread.start();
                    }
                    // "1" shows the filled icon and every other value the empty one, matching how
                    // onClick picks the toggle direction.
                    if (model.getInformation().getCollection().equals("1")) {
                        ivCollection.setImageResource(R.mipmap.goods_collection);
                    } else {
                        ivCollection.setImageResource(R.mipmap.goods_no_collection);
                    }
                    // The shop name is passed to the inherited initTitle once the data is in.
                    initTitle("" + model.getInformation().getShopName());
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * This handler is created during construction on the main thread, so its messages run there.
     * Message 1 is the end of the countdown. It swaps the visible label and reloads the good, so
     * model takes the server's countDown "0" and the current stock.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 从倒计时线程中获取信息
                    timerTextView.setVisibility(View.GONE);
                    tvNoCountDown.setVisibility(View.VISIBLE);
                    tvNoCountDown.setText("开抢");
                    initData();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownThread is null when no reply ever reached the countdown branch.
        if (countDownThread != null) {
            countDownThread.interrupt();
        }
        // Dropping a message 1 already queued keeps initData from running again after the page is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * All five views share this activity as listener, and onClick dispatches on the view id.
     */
    private void initEvent() {
        ivBack.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        tvNoCountDown.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collection:
                // A uid of "1" is treated as not logged in here and on the buy label, and no
                // request is sent.
                if (uid.equals("1")) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    if (model == null) {
                        Toast.makeText(context, "未获取到信息", Toast.LENGTH_SHORT).show();
                    } else {
                        // "0" asks to collect and any other value asks to remove; setCollection
                        // writes the new value into model on success, so the next tap goes the
                        // other way.
                        if (model.getInformation().getCollection().equals("0")) {
                            setCollection(1);
                        } else {
                            setCollection(0);
                        }
                    }
                }
                break;
            case R.id.tv_noRob_time:
                // 未登录不能开拼
                if (uid.equals("1")) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    if (model == null) {
                        Toast.makeText(context, "未获取到数据", Toast.LENGTH_SHORT).show();
                    } else {
                        // Buying needs countDown "0" as loaded from the server; the handler reloads
                        // it when the countdown ends.
                        if (model.getInformation().getCountDown().equals("0")) {
                            // 库存为0不能开抢
                            if (model.getInformation().getStock() == 0) {
                                Toast.makeText(context, "已被抢光", Toast.LENGTH_SHORT).show();
                            } else {
                                // 先判断是否成为会员，才可以抢购
                                judgeIdentity();
                            }
                        } else {
                            Toast.makeText(context, "未到开抢时间", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.iv_share:
                // The share board offers only WeChat chat and WeChat Moments, and the tapped
                // platform is handed to shareBoardlistener.
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[2];
                displaylist[0] = SHARE_MEDIA.WEIXIN;
                displaylist[1] = SHARE_MEDIA.WEIXIN_CIRCLE;
                new ShareAction(this).setDisplayList(displaylist).setShareboardclickCallback(shareBoardlistener).open();
                break;
            // 商家电话
            case R.id.iv_phone:
                if (model == null) {
                    Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_CALL dials without the dialer's confirmation, so CALL_PHONE must be
                    // granted before the intent is started.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // 判断是不是第一次申请这个权限，Deny过一次后，会返回true
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                            Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show();
                            // 跳转到系统设置权限页面
                            Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The settings page is opened for this app's own package so the user
                            // can grant the permission there.
                            Uri packageURI = Uri.fromParts("package", getPackageName(), null);
                            intent2.setData(packageURI);
                            startActivity(intent2);
                        } else {
                            // 申请拨打电话权限
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    } else {
                        // 已经拥有权限
                        Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getInformation().getPhone()));// 直接拨打商家电话
                        startActivity(intent2);
                    }
                }


                break;
        }
    }

    /**
     * 是否为会员
     */
    private void judgeIdentity() {
        // Only reached from the buy label after model was checked non-null, so the reply callback
        // may read model without a test.
        final Map<String, String> params = new HashMap<>();
        // The inherited city is sent as cityCode together with the uid.
        String json = "{\"cmd\":\"judgeIdentity\",\"uid\":\"" + uid + "\",\"cityCode\":\"" + city + "\"}";
        params.put("json", json);
        Log.i("TAG", "json" + "=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                // isCan starts at "0", so a successful reply without that field leads to the
                // membership dialog, not the order page.
                String isCan = "0";
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("result") && !object.isNull("result")) {
                        result = object.getString("result");
                    }
                    if (object.has("resultNote") && !object.isNull("resultNote")) {
                        resultNote = object.getString("resultNote");
                    }
                    if (object.has("isCan") && !object.isNull("isCan")) {
                        isCan = object.getString("isCan");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result.equals("0")) {
                    if (isCan.equals("1")) {
                        // Every extra is sent as a string; the "" prefix turns numbers, and a null
                        // value, into text for PlaceOrderActivity.
                        Intent intent = new Intent(context, PlaceOrderActivity.class);
                        // 商品图片
                        intent.putExtra("goodsImg", "" + model.getInformation().getGoodsImage());
                        // 商品ID
                        intent.putExtra("id", "" + id);
                        // 商品名
                        intent.putExtra("name", "" + model.getInformation().getGoodsName());
                        // 商品价格
                        intent.putExtra("price", "" + model.getInformation().getGoodsPrice());
                        startActivity(intent);
                    } else {
                        // The dialog library is initialised with this context before building the
                        // alert.
                        StyledDialog.init(context);
                        StyledDialog.buildIosAlert("提示", "请前往开通城市卡（首月免费）", new MyDialogListener() {
                            @Override
                            public void onFirst() {
                                // The first button, labelled "确定", opens the membership page; the
                                // second does nothing here.
                                Intent intent = new Intent(context, OpenMemberActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onSecond() {
                            }
                        }).setTitleSize(16).setMsgSize(18).setBtnText("确定", "取消").show();
                    }
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 商品收藏或取消收藏
     * type（0.取消收藏  1.收藏）
     */
    private void setCollection(final int type) {
        final Map<String, String> params = new HashMap<>();
        String json = "{\"cmd\":\"updateCollection\",\"goodsId\":\"" + id + "\",\"uid\":\"" + uid + "\",\"type\":\"" + type + "\"}";
        params.put("json", json);
        Log.i("TAG", "json" + "=" + json);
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
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                    if (type == 1) {
                        ivCollection.setImageResource(R.mipmap.goods_collection);
                        // model is non-null here because onClick calls this only after its null
                        // check, and storing the new state keeps the next toggle direction right.
                        model.getInformation().setCollection("1");
                    } else {
                        ivCollection.setImageResource(R.mipmap.goods_no_collection);
                        model.getInformation().setCollection("0");
                    }
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a web link with a fixed title, description and logo thumbnail and shares it to the
     * chosen platform, reporting through umShareListener; a null platform shares nothing.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media != null) {
                String title = "吃-喝-玩-乐--免单网";
                UMImage image = new UMImage(context, R.mipmap.share_logo);
                UMWeb web = new UMWeb("http://www.app.example/download.html");
                web.setDescription("免费中国  团购网");
                web.setThumb(image);  //缩略图
                web.setTitle(title);//标题
                new ShareAction(GoodsDetailActivity.this).setPlatform(share_media).setCallback(umShareListener)
                        .withMedia(web)
                        .share();
            }
        }
    };

    /**
     * onStart does nothing; success, failure and cancel each show their own Toast, and success
     * also logs the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };
}
