/*
 * Shows one order. Fields passed in the intent extras are filled in at once, then the
 * "orderDetail" request, sent with uid and the id extra as orderNum, fills the business fields. A
 * success reply is stored in model. The address, goods row and phone icon handlers read lat/lng,
 * goods id and business phone from model. Each handler shows a failure toast instead while model
 * is null. The phone handler also checks CALL_PHONE before dialling.
 */
package com.dorrivik.shierneng.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.OrderDetailModel;
import com.dorrivik.shierneng.utils.GlideRoundTransform;
import com.dorrivik.shierneng.utils.MyOkhttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivGoodsImg;
    private TextView tvOrderName;
    private TextView tvGoodsExplain;
    private TextView tvOrderPrice;
    private TextView tvCode;
    private TextView tvState;
    private TextView tvBusinessName;
    private ImageView ivOrderPhone;
    private TextView tvBusinessDetail;
    private TextView tvOrderNum;
    private TextView tvOrderTime;
    private TextView tvOrderPhone;
    private TextView tvRealPrice;
    private TextView tvAddress;
    private RelativeLayout relGoGoods;

    /**
     * Extras read in onCreate. id is both shown as the order number and sent as orderNum.
     */
    private String id = "";
    private String goodsImg = "";
    private String orderTime = "";
    private String state = "";
    /**
     * Shown directly as the order name; the detail request does not change it.
     */
    private String goodsName ="";

    private OrderDetailModel model;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initTitle("订单详情");
        id = getIntent().getStringExtra("id");
        goodsImg = getIntent().getStringExtra("goodsImg");
        orderTime = getIntent().getStringExtra("orderTime");
        state = getIntent().getStringExtra("state");
        goodsName = getIntent().getStringExtra("goodsName");
        initView();
        initData();
        initEvent();
    }


    private void initView(){
        ivGoodsImg = findViewById(R.id.iv_goods_img);
        tvOrderName = findViewById(R.id.tv_order_name);
        tvGoodsExplain = findViewById(R.id.tv_goods_explain);
        tvOrderPrice = findViewById(R.id.tv_order_price);
        tvCode = findViewById(R.id.tv_code);
        tvState = findViewById(R.id.tv_state);
        tvBusinessName = findViewById(R.id.tv_business_name);
        ivOrderPhone = findViewById(R.id.iv_order_phone);
        tvBusinessDetail = findViewById(R.id.tv_business_detail);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvOrderPhone = findViewById(R.id.tv_order_phone);
        tvRealPrice = findViewById(R.id.tv_real_price);
        tvAddress = findViewById(R.id.tv_address);
        relGoGoods = findViewById(R.id.rel_goods);
    }


    private void initData(){
        tvOrderName.setText(""+goodsName);
        tvOrderTime.setText(""+orderTime);
        tvOrderNum.setText(""+id);
        // A null or empty URL shows the launcher icon. Otherwise the bitmap is center-cropped,
        // then given a GlideRoundTransform built with 10, with a color placeholder and full disk
        // caching.
        if (goodsImg != null && !goodsImg.equals("")) {
            Glide.with(context).load(goodsImg).asBitmap().centerCrop().placeholder(R.color.color_f6)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 10))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivGoodsImg);
        } else {
            ivGoodsImg.setImageResource(R.mipmap.ic_launcher);
        }
        // Only codes "1" to "4" map to labels; any other code leaves tvState with its layout text.
        if (state.equals("1")){
            tvState.setText("待销费");
        }else if (state.equals("2")){
            tvState.setText("待评价");
        }else if (state.equals("3")){
            tvState.setText("已过期");
        }else if (state.equals("4")){
            tvState.setText("已完成");
        }

        Map<String, String> params = new HashMap<String, String>();
        // Built by concatenation, so uid and id go into the JSON text as given.
        String json = "{\"cmd\":\"orderDetail\"," +
                "\"uid\":\"" + uid + "\"," +
                "\"orderNum\":\"" + id + "\"}";

        params.put("json", json);
        Log.i("TAG", "json=" + json);

        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String string) {

                String result = "";
                String resultNote = "";
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                        result = jsonObject.getString("result");
                    }
                    if (jsonObject.has("resultNote") && !jsonObject.isNull("resultNote")) {
                        resultNote = jsonObject.getString("resultNote");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (result.equals("0")) {
                    // model is set only from a successful reply. The click handlers treat null as
                    // "not loaded yet".
                    Gson gson = new Gson();
                    model = gson.fromJson(string, OrderDetailModel.class);
                    // The "" + prefix turns each getter value into a String before setText,
                    // whatever type the model holds.
                    tvBusinessName.setText(""+model.getContent().getBusinessName());
                    tvBusinessDetail.setText(""+model.getContent().getGoodsDetail());
                    tvCode.setText(""+model.getContent().getConsumeCode());
                    tvOrderPhone.setText(""+model.getContent().getPurchasePhone());
                    tvAddress.setText(""+model.getContent().getBusinessAdress());
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void  initEvent(){
        tvAddress.setOnClickListener(this);
        ivOrderPhone.setOnClickListener(this);
        relGoGoods.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Opens the map screen with lat, lng and the business name, all passed as Strings.
            case R.id.tv_address://导航
                if (model == null) {
                    Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intentAddress = new Intent(context, SelectMapAddressActivity.class);
                intentAddress.putExtra("lat", "" + model.getContent().getLat());
                intentAddress.putExtra("lng", "" + model.getContent().getLng());
                intentAddress.putExtra("name", "" + model.getContent().getBusinessName());
                startActivity(intentAddress);
                break;
            // Opens goods details by the goodsId from the reply, not by any intent extra.
            case R.id.rel_goods://商品详情
                if (model == null) {
                    Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("id",""+model.getContent().getGoodsId());
                startActivity(intent);
                break;
            case R.id.iv_order_phone://拨号
                if (model == null) {
                    Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                // When CALL_PHONE is missing and a rationale should be shown, the code shows a
                // toast and opens this app's settings page. Otherwise it requests the permission
                // with request code 1. Either way, no call is placed on this tap.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)){
                        Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show();

                        //跳转到应用的权限页面
                        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        localIntent.setData(uri);
                        startActivity(localIntent);
                    }else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }else {
                    // ACTION_CALL dials at once, with no dialer step, which is why the permission
                    // check comes first.
                    Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getContent().getBusinessPhone()));
                    startActivity(intent2);
                }
                break;

        }
    }
}
