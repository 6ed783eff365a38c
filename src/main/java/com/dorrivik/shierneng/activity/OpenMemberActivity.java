/*
 * Shows the member-card purchase screen: a card image chosen from the saved "zodiac" preference,
 * the city to buy for, and its price. The work runs as a chain of requests through MyOkhttp.
 * initData first sends "isNewUser", and only on a success reply does it call getPrice, which sends
 * "getCityList". Both callbacks write the shared fields judge, model, cityPop, price, cityName and
 * cityId. The city popup's item listener later overwrites those fields. submit then sends
 * "isOpenCity" with the current cityId and, depending on the reply's isOpen code, opens
 * SuccessActivity, opens PayActivity, or shows a toast.
 */
package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.CityModel;
import com.dorrivik.shierneng.popup.CityPop;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：开通会员卡
 */
public class OpenMemberActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivType;
    private TextView tvType;
    private TextView tvPrice;
    private Button btnSubmit;
    private CityPop cityPop;
    private CityModel model;

    /**
     * Read from SPUtils under the "zodiac" key in initData; it is only used to pick the card
     * image.
     */
    private String zodiac = "";

    /**
     * The current city selection. Until getCityList succeeds, cityId is "" and cityName is "全国卡",
     * and submit sends whatever is held at tap time.
     */
    private String cityId = "";
    private String cityName = "全国卡";
    /**
     * Kept as a String so it can be put straight into the PayActivity intent.
     */
    private String price = "";

    /**
     * Set from the isNewUser reply: true when isNew is "0". While it is true the price text is
     * never filled in. It starts true and stays true if that request fails.
     */
    private boolean judge = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_member);
        initTitle("开通会员卡");
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        ivType = findViewById(R.id.iv_type);
        tvType = findViewById(R.id.tv_type);
        tvPrice = findViewById(R.id.tv_price);
        btnSubmit = findViewById(R.id.btn_submit);
    }


    private void initData(){

        // Eleven values each get their own image; any other value, including the "" default, falls
        // through to member_shu.
        zodiac = (String)SPUtils.get(context, "zodiac", "");
        if (zodiac.equals("yang")){
            ivType.setImageResource(R.mipmap.member_yang);
        }else if (zodiac.equals("niu")){
            ivType.setImageResource(R.mipmap.member_niu);
        }else if (zodiac.equals("hu")){
            ivType.setImageResource(R.mipmap.member_hu);
        }else if (zodiac.equals("tu")){
            ivType.setImageResource(R.mipmap.member_tu);
        }else if (zodiac.equals("long")){
            ivType.setImageResource(R.mipmap.member_long);
        }else if (zodiac.equals("she")){
            ivType.setImageResource(R.mipmap.member_she);
        }else if (zodiac.equals("ma")){
            ivType.setImageResource(R.mipmap.member_ma);
        }else if (zodiac.equals("hou")){
            ivType.setImageResource(R.mipmap.member_hou);
        }else if (zodiac.equals("ji")){
            ivType.setImageResource(R.mipmap.member_ji);
        }else if (zodiac.equals("gou")){
            ivType.setImageResource(R.mipmap.member_gou);
        }else if (zodiac.equals("zhu")){
            ivType.setImageResource(R.mipmap.member_zhu);
        }else {
            ivType.setImageResource(R.mipmap.member_shu);
        }

        Map<String, String> params = new HashMap<String, String>();
        String json = "{\"cmd\":\"isNewUser\"," +
                "\"uid\":\"" + uid + "\"}";

        params.put("json", json);
        Log.i("TAG", "json=" + json);

        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String string) {

                String result = "";
                String resultNote = "";
                // Defaults to "1", so a success reply without an isNew field counts as not new.
                // That makes judge false, and the price is shown.
                String isNew = "1";
                // If parsing fails, result stays "", so the else branch shows a toast with
                // whatever resultNote was read, possibly "".
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                        result = jsonObject.getString("result");
                    }
                    if (jsonObject.has("resultNote") && !jsonObject.isNull("resultNote")) {
                        resultNote = jsonObject.getString("resultNote");
                    }
                    if (jsonObject.has("isNew") && !jsonObject.isNull("isNew")) {
                        isNew = jsonObject.getString("isNew");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // judge is set before getPrice is called, so the city-list callback already knows
                // whether to show the price. If this check fails, the city list is never loaded.
                if (result.equals("0")) {
                    if (isNew.equals("0")){
                        judge = true;
                    }else {
                        judge = false;
                    }
                    getPrice();
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Loads the city list, builds the popup from it and makes the first city the default
     * selection.
     */
    private void getPrice(){

        Map<String, String> params = new HashMap<String, String>();
        String json = "{\"cmd\":\"getCityList\"}";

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
                    Gson gson = new Gson();
                    // The whole reply is parsed again into CityModel. The popup is built even when
                    // the list is empty, so a tap on tvType can still open it.
                    model = gson.fromJson(string, CityModel.class);
                    cityPop = new CityPop(context, onItemClickListener, model);
                    // The first entry becomes the default. For example, a first city with price 99
                    // gives price "99", tvType "name ▼", and tvPrice "￥99" only when judge is
                    // false.
                    if (model!=null&&model.getContent().size()>0){
                        price = String.valueOf(model.getContent().get(0).getPrice());
                        tvType.setText(model.getContent().get(0).getName()+" ▼");
                        if (!judge){
                            tvPrice.setText("￥"+price);
                        }
                        cityName = model.getContent().get(0).getName();
                        cityId = model.getContent().get(0).getId();
                    }
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initEvent(){
        btnSubmit.setOnClickListener(this);
        tvType.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit://提交
                submit();
                break;
            case R.id.tv_type://城市
                // cityPop stays null until getCityList succeeds, so taps on tvType before then do
                // nothing.
                if (cityPop != null) {
                    cityPop.showAsDropDown(tvType, 0, 0, Gravity.CENTER);
                }
                break;
        }
    }

    /**
     * Checks the selected city. isOpen "0" opens SuccessActivity with index "1" and closes this
     * screen. "1" opens PayActivity with the name and price and keeps this screen. "2" shows a
     * toast. Any other code does nothing.
     */
    private void submit(){

        Map<String, String> params = new HashMap<String, String>();
        String json = "{\"cmd\":\"isOpenCity\"," +
                "\"cityId\":\"" + cityId + "\"," +
                "\"uid\":\"" + uid + "\"}";

        params.put("json", json);
        Log.i("TAG", "json=" + json);

        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String string) {

                String result = "";
                String resultNote = "";
                String isOpen = "";
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.has("result") && !jsonObject.isNull("result")) {
                        result = jsonObject.getString("result");
                    }
                    if (jsonObject.has("resultNote") && !jsonObject.isNull("resultNote")) {
                        resultNote = jsonObject.getString("resultNote");
                    }
                    if (jsonObject.has("isOpen") && !jsonObject.isNull("isOpen")) {
                        isOpen = jsonObject.getString("isOpen");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (result.equals("0")) {
                    if (isOpen.equals("0")){
                        Intent intent = new Intent(context,SuccessActivity.class);
                        intent.putExtra("name",""+cityName);
                        intent.putExtra("index","1");
                        startActivity(intent);
                        finish();
                    }else if (isOpen.equals("1")){
                        Intent intent = new Intent(context,PayActivity.class);
                        intent.putExtra("name",""+cityName);
                        intent.putExtra("price",""+price);
                        startActivity(intent);
                    }else if (isOpen.equals("2")){
                        Toast.makeText(context, "该城市已开通", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Passed into CityPop. The row index i is used directly on model.getContent(), so the popup
     * rows must keep that list's order.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // This uses the same judge rule as getPrice, so new users never see a price on the
            // label, whichever city they pick.
            if (!judge){
                tvPrice.setText("￥"+model.getContent().get(i).getPrice());
            }
            tvType.setText(model.getContent().get(i).getName()+" ▼");
            price = String.valueOf(model.getContent().get(i).getPrice());
            cityName = model.getContent().get(i).getName();
            cityId = model.getContent().get(i).getId();
            // Closes the popup only after all four selection fields are updated, so the next
            // submit uses the picked city.
            cityPop.dismiss();
        }
    };
}
