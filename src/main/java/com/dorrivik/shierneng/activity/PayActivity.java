/*
 * Shows the order confirmation for a card purchase and runs its payment in two server round trips.
 * The card name and price come from intent extras, and the zodiac image comes from the saved
 * "zodiac" preference. Taps on the two channel rows update the shared channel field. Submitting
 * first asks the server for an order ("getOrder"), then getCharge turns the returned order number
 * into a charge ("getCharge"), which PingppUI.createPay uses to run the payment. Each server reply
 * counts as a success only when its "result" field is the string "0"; otherwise the server's
 * resultNote is shown as a toast.
 */
package com.dorrivik.shierneng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.utils.SPUtils;
import com.pingplusplus.ui.PaymentHandler;
import com.pingplusplus.ui.PingppUI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//确认订单页面
public class PayActivity extends BaseActivity implements View.OnClickListener {


    private ImageView ivZodiac;
    private TextView tvType;
    private TextView tvPrice;
    private LinearLayout linWx;
    private LinearLayout linAlipay;
    private Button btnSubmit;

    private String zodiac = "";
    /**
     * Set from the "name" extra in initData and reused for the displayed card type, the cityCode
     * of the order request and the "name" extra passed to SuccessActivity.
     */
    private String cityName = "";
    /**
     * Price text from the "price" extra; shown after "￥", sent unchanged as "money" in getOrder,
     * and converted to an integer amount in getCharge.
     */
    private String price = "";

    private ImageView ivWx;
    private ImageView ivAlipay;

    /**
     * Holds either "wx" or "alipay"; btn_submit derives payType from it and getCharge sends it
     * unchanged as the charge channel. It starts as "wx", so submitting without tapping a row uses
     * that channel.
     */
    private String channel = "wx";//默认微信


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initTitle("订单支付");
        // initView must run before initData, because initData writes into the views that initView
        // looks up; initEvent attaches the click listeners only after both.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        ivZodiac = (ImageView) findViewById(R.id.iv_zodiac);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        linWx = (LinearLayout) findViewById(R.id.lin_wx);
        ivWx = (ImageView) findViewById(R.id.iv_wx);
        linAlipay = (LinearLayout) findViewById(R.id.lin_alipay);
        ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    private void initData() {

        cityName = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        // The national card "全国卡" is shown as is; any other name gets the "城市卡—" prefix, so a name
        // "A" is shown as "城市卡—A".
        if (cityName.equals("全国卡")) {
            tvType.setText("" + cityName);
        } else {
            tvType.setText("城市卡—" + cityName);
        }
        tvPrice.setText("￥" + price);
        // The stored value defaults to "" when absent. Each listed value picks its own mipmap, and
        // anything unmatched, including that empty default, falls through to my_shu in the last
        // branch.
        zodiac = (String) SPUtils.get(context, "zodiac", "");
        if (zodiac.equals("yang")) {
            ivZodiac.setImageResource(R.mipmap.my_yang);
        } else if (zodiac.equals("niu")) {
            ivZodiac.setImageResource(R.mipmap.my_niu);

        } else if (zodiac.equals("hu")) {
            ivZodiac.setImageResource(R.mipmap.my_hu);

        } else if (zodiac.equals("tu")) {
            ivZodiac.setImageResource(R.mipmap.my_tu);

        } else if (zodiac.equals("long")) {
            ivZodiac.setImageResource(R.mipmap.my_long);

        } else if (zodiac.equals("she")) {
            ivZodiac.setImageResource(R.mipmap.my_she);

        } else if (zodiac.equals("ma")) {
            ivZodiac.setImageResource(R.mipmap.my_ma);

        } else if (zodiac.equals("hou")) {
            ivZodiac.setImageResource(R.mipmap.my_hou);

        } else if (zodiac.equals("ji")) {
            ivZodiac.setImageResource(R.mipmap.my_ji);

        } else if (zodiac.equals("gou")) {
            ivZodiac.setImageResource(R.mipmap.my_gou);

        } else if (zodiac.equals("zhu")) {
            ivZodiac.setImageResource(R.mipmap.my_zhu);

        } else {
            ivZodiac.setImageResource(R.mipmap.my_shu);

        }

    }


    private void initEvent() {
        // All three views share this activity as listener, and onClick tells them apart by view
        // id.
        linAlipay.setOnClickListener(this);
        linWx.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_wx:
                // Selecting a row swaps the two check icons so that only the chosen row shows
                // pay_select, and records the channel that submit will use.
                ivWx.setImageResource(R.mipmap.pay_select);
                ivAlipay.setImageResource(R.mipmap.pay_no_select);
                channel = "wx";
                break;
            case R.id.lin_alipay:
                ivWx.setImageResource(R.mipmap.pay_no_select);
                ivAlipay.setImageResource(R.mipmap.pay_select);
                channel = "alipay";
                break;
            case R.id.btn_submit:
                int payType;
                // payType is 1 for "wx" and 0 for any other channel, so "alipay" is sent as 0.
                if (channel.equals("wx")) {
                    payType = 1;
                } else {
                    payType = 0;
                }
                String cityCode;
                // The national card is sent as the cityCode "全国"; any other card sends its display
                // name as the city code.
                if (cityName.equals("全国卡")) {
                    cityCode = "全国";
                } else {
                    cityCode = "" + cityName;
                }

                Map<String, String> params = new HashMap<>();
                // The JSON is built by hand. JSONObject.quote escapes and quotes cityCode and
                // price, so quote characters in them cannot break the string, while the inherited
                // uid and the numeric payType are inserted between literal quotes.
                String json = "{\"cmd\":\"getOrder\",\"uid\":\"" + uid + "\",\"cityCode\":" + JSONObject.quote(cityCode) + ",\"money\":" + JSONObject.quote(price) + ",\"payType\":\"" + payType + "\"}";
                params.put("json", json);
                Log.i("TAG", "json=" + json);
                MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
                    @Override
                    public void onRequestComplete(String response) {

                        String result = "";
                        String resultNote = "";
                        String orderNum = "";

                        // Each field keeps its "" default unless the key is present and non-null.
                        // A response that fails to parse leaves result as "", which takes the
                        // toast branch below.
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
                            if (object.has("orderNum")) {
                                if (!object.isNull("orderNum")) {
                                    orderNum = object.getString("orderNum");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only "0" continues to the charge request with the returned order number.
                        // Any other result, including a parse failure, shows resultNote, which may
                        // be empty.
                        if (result.equals("0")) {
                            getCharge(orderNum);
                        } else {
                            Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            default:
                break;
        }

    }


    //获取凭证charge
    private void getCharge(String order) {

        // Converts the price text to an integer number of hundredths. For "19.9", the double
        // product 19.9 * 100 is 1989.9999999999998, and Math.round gives 1990, whereas a plain int
        // cast would give 1989.
        int realMoney = (int) Math.round(Double.valueOf(price) * 100);

        Map<String, String> params = new HashMap<>();
        // The order number and the selected channel are escaped with JSONObject.quote. The amount
        // is the rounded integer from above, and the body text is fixed.
        String json = "{\"cmd\":\"getCharge\",\"amount\":\"" + realMoney + "\",\"orderId\":" + JSONObject.quote(order) + ",\"body\":\"充值到十二能\",\"channel\":" + JSONObject.quote(channel) + "}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {
                String result = "";
                String resultNote = "";
                String charge = "";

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
                    if (object.has("charge")) {
                        if (!object.isNull("charge")) {
                            charge = object.getString("charge");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The charge string from the reply is handed to PingppUI.createPay with this
                // activity. The handler then receives an Intent whose extras carry an int "code"
                // and a string "result".
                if (result.equals("0")) {
                    PingppUI.createPay(PayActivity.this, charge,
                            new PaymentHandler() {
                                @Override
                                public void handlePaymentResult(Intent data) {
                                    int code = data.getExtras().getInt("code");
                                    String result = data.getExtras().getString("result");

                                    Log.i("TAG", "code=" + code);
                                    Log.i("TAG", "result=" + result);
                                    // On "success", SuccessActivity opens with index "1", and this
                                    // activity finishes so Back does not return to it. On "fail",
                                    // a toast shows and SuccessActivity opens with index "0" while
                                    // this activity stays. On "cancel", only a toast shows, and
                                    // any other result does nothing.
                                    if (result.equals("success")) {
                                        // 支付成功后续操作
                                        Intent intent = new Intent(context, SuccessActivity.class);
                                        intent.putExtra("name", "" + cityName);
                                        intent.putExtra("index", "1");
                                        startActivity(intent);
                                        finish();
                                    } else if (result.equals("fail")) {
                                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(context, SuccessActivity.class);
                                        intent.putExtra("name", "" + cityName);
                                        intent.putExtra("index", "0");
                                        startActivity(intent);
                                    } else if (result.equals("cancel")) {
                                        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
