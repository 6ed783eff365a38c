/*
 * Confirms the purchase of a single goods item and places the order on the server. onCreate reads
 * the item's id, name, image and price from intent extras, and initView then shows the name and
 * shows the price in two places. Tapping submit calls initData, which sends "puchaseGoods" with
 * the goods id. When the reply's result is "0", OrderSuccessActivity opens with the item data plus
 * the business name, order number and time from the reply; otherwise resultNote is toasted.
 */
package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.utils.MyOkhttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvName;
    private Button btnSubmit;
    /**
     * The goods id is sent unchanged in the purchase request.
     */
    private String id = "";
    private String name = "";
    /**
     * Only passed on to OrderSuccessActivity; this screen does not display it.
     */
    private String goodsImg = "";
    private TextView tvPrice;
    private TextView tvPrice2;
    private String price = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        // The extras are read before initView, which writes name and price into views. A missing
        // extra is null, and "" + null then shows the text "null".
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        goodsImg = getIntent().getStringExtra("goodsImg");
        price = getIntent().getStringExtra("price");
        initTitle("提交订单");
        initView();
        initEvent();
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvName.setText("" + name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPrice2 = (TextView) findViewById(R.id.tv_price2);
        tvPrice.setText("￥" + price);
        tvPrice2.setText("￥" + price);

    }

    /**
     * Runs only when submit is tapped, so each tap sends another purchase request. The goods id is
     * escaped with JSONObject.quote, while uid is inserted between literal quotes.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        String json = "{\"cmd\":\"puchaseGoods\",\"uid\":\"" + uid + "\",\"goodsId\":" + JSONObject.quote(id) + "}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {

                String result = "";
                String resultNote = "";
                String businessName = "";
                String orderNum = "";
                String adtime = "";

                // Each reply field keeps its "" default unless present and non-null. A parse
                // failure leaves result as "" and leads to the toast branch.
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("result")) {
                        if (!object.isNull("result")) {
                            result = object.getString("result");
                        }
                    }
                    if (object.has("resultNote")) {
                        if (!object.isNull("resultNote")) {
                            resultNote = object.getString("resultNote");
                        }
                    }
                    if (object.has("businessName")) {
                        if (!object.isNull("businessName")) {
                            businessName = object.getString("businessName");
                        }
                    }
                    if (object.has("adtime")) {
                        if (!object.isNull("adtime")) {
                            adtime = object.getString("adtime");
                        }
                    }
                    if (object.has("orderNum")) {
                        if (!object.isNull("orderNum")) {
                            orderNum = object.getString("orderNum");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This activity is not finished after opening OrderSuccessActivity, so Back
                // returns to this screen.
                if (result.equals("0")) {

                    // Goods name and image come from this screen's extras; the business name,
                    // order number and time come from the reply, and missing values are passed as
                    // "".
                    Intent intent = new Intent(context, OrderSuccessActivity.class);
                    intent.putExtra("goodsName", "" + name);
                    intent.putExtra("goodsImg", "" + goodsImg);
                    intent.putExtra("name", "" + businessName);
                    intent.putExtra("id", "" + orderNum);
                    intent.putExtra("time", "" + adtime);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initEvent() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                initData();
                break;
            default:
                break;
        }
    }
}
