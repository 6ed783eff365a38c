/*
 * Loads the user's profile, lets the user edit avatar, nickname, sex and birthday, and posts all
 * of them back in one request. initData fetches "getPersonalInfo", fills the views and copies the
 * loaded values into the name, birthday and sexUp fields, so untouched values are sent back
 * unchanged. Each row's click in onClick opens a picker or dialog that writes to its view and,
 * except for the nickname, to those fields; the avatar picker stores a Base64 JPEG in userIcon.
 * Submit copies the nickname from tvName and sends "updateIcon", then on success sets RESULT_OK
 * and finishes.
 */
package com.dorrivik.shierneng.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.base.BaseActivity;
import com.dorrivik.shierneng.model.PersonModel;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.utils.PicassoUtils;
import com.yalantis.ucrop.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout relHeader;
    private ImageView ivRight;
    private LinearLayout linName;
    private TextView tvName;
    private LinearLayout linSex;
    private TextView tvSex;
    private LinearLayout linAge;
    private TextView tvAge;
    /**
     * Set to this activity in onCreate and used by the photo picker and by Glide inside the
     * selection callback, where this refers to the callback object.
     */
    private Context mContext;
    /**
     * Filled by Gson from the whole getPersonalInfo response; it stays null until that request
     * returns result "0".
     */
    private PersonModel model;
    private Button btnSubmit;

    /**
     * selectMode, isShow, enablePreview, isPreviewVideo, enableCrop, isCompress and compressFlag
     * are read into a FunctionConfig each time the header row is tapped, so changing them changes
     * the picker.
     */
    private int selectMode = 2;

    /**
     * Replaced by the picker's result list on each selection; only its first entry is used.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private boolean isShow = true;
    private boolean enablePreview = true;
    private boolean isPreviewVideo = true;// 视频能否预览
    private boolean enableCrop = false;
    private boolean theme = false;
    private boolean selectImageType = false;
    private boolean isCompress = true;
    private boolean isCheckNumMode = false;

    private int compressFlag = 1;

    private CircleImageView ivHeader;

    /**
     * Holds the most recent sex OptionPicker. The birthday case declares a local DatePicker with
     * the same name, which leaves this field untouched.
     */
    private OptionPicker picker = null;
    /**
     * Index 0 is 男 and index 1 is 女; onOptionPicked maps these to sexUp "1" and "0".
     */
    private String sex[] = {"男", "女"};
    /**
     * Stays "" unless a photo has been picked, so submit sends an empty icon when the avatar was
     * not changed.
     */
    private String userIcon = "";
    private String name = "";
    private String birthday = "";
    /**
     * Server form of the sex, "1" or "0", as sent by submit. It stays "" if the profile had no sex
     * and none was picked.
     */
    private String sexUp = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        mContext = PersonActivity.this;
        initTitle("个人信息");
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        relHeader = (RelativeLayout) findViewById(R.id.rel_header);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        linName = (LinearLayout) findViewById(R.id.lin_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        linSex = (LinearLayout) findViewById(R.id.lin_sex);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        linAge = (LinearLayout) findViewById(R.id.lin_age);
        tvAge = (TextView) findViewById(R.id.tv_age);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        ivHeader = (CircleImageView) findViewById(R.id.iv_header);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        String json = "{\"cmd\":\"getPersonalInfo\",\"uid\":\"" + uid + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {

                String result = "";
                String resultNote = "";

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
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On result "0", the same response is parsed a second time into PersonModel, and
                // its content fills the views. The avatar is shown through PicassoUtils in every
                // case, while each text field is updated only if present.
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    model = gson.fromJson(response, PersonModel.class);

                    PicassoUtils.showPhoto(context, model.getContent().getUserIcon(), ivHeader);
                    if (model.getContent().getUsername() != null) {
                        tvName.setText(model.getContent().getUsername());
                        name = model.getContent().getUsername();
                    }

                    if (model.getContent().getBirthday() != null) {
                        // A null or empty birthday leaves both tvAge and the birthday field as
                        // they were, so submit then sends "".
                        if (!model.getContent().getBirthday().equals("")) {
                            tvAge.setText("" + model.getContent().getBirthday());
                            birthday = model.getContent().getBirthday();
                        }
                    }

                    if (model.getContent().getSex() != null) {
                        // Server value "1" shows 男 and keeps "1"; any other non-null value shows 女
                        // and is normalised to "0". A null sex leaves tvSex and sexUp unchanged.
                        if (model.getContent().getSex().equals("1")) {
                            tvSex.setText("男");
                            sexUp = "1";
                        } else {
                            tvSex.setText("女");
                            sexUp = "0";
                        }
                    }

                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    private void initEvent() {
        relHeader.setOnClickListener(this);
        linName.setOnClickListener(this);
        linSex.setOnClickListener(this);
        linAge.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_header:
                // 进入相册
                FunctionConfig config = new FunctionConfig();
                // The picker is limited to one item with the camera shown, previews on, cropping
                // off and four grid columns. Quality compression is on and pixel compression is
                // off, so the callback reads the compressed path.
                config.setCompress(isCompress);  // 是否压缩
                config.setEnablePixelCompress(false);    //是否启用像素压缩
                config.setEnableQualityCompress(true);  //是否启用质量压缩
                config.setMaxSelectNum(1);
                config.setSelectMode(selectMode);
                config.setShowCamera(isShow);
                config.setEnablePreview(enablePreview);
                config.setEnableCrop(enableCrop);
                config.setPreviewVideo(isPreviewVideo);
                config.setImageSpanCount(4);
                config.setCompressFlag(compressFlag);

                // The config is installed before openPhoto so that the picker opens with these
                // settings; the chosen media arrive in resultCallback below.
                PictureConfig.init(config);


                PictureConfig.getPictureConfig().openPhoto(mContext, resultCallback);
                break;
            case R.id.lin_name:
                // StyledDialog is initialised with this context before a dialog is built from it.
                // Only onGetInput acts; the two button callbacks are empty.
                StyledDialog.init(this.context);
                StyledDialog.buildNormalInput("修改昵称", "请输入昵称", null, "确定", null,
                        new MyDialogListener() {
                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                            }

                            @Override
                            public void onGetInput(CharSequence input1, CharSequence input2) {
                                super.onGetInput(input1, input2);
                                // Only non-null, non-empty input replaces the shown nickname. The
                                // name field itself is copied from tvName only when submit is
                                // tapped.
                                if (input1 != null) {
                                    if (!input1.equals("")) {
                                        tvName.setText(String.valueOf(input1));
                                    }
                                }
                            }
                        }).setLvItemSize(100).show();
                break;
            case R.id.lin_sex:
                // A new picker is built on each tap, so no selection carries over between
                // openings.
                picker = new OptionPicker(this, sex);
                picker.setGravity(Gravity.CENTER);
                picker.setTitleText("性别");
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvSex.setText("" + item);
                        // Index 1 (女) becomes "0" and index 0 (男) becomes "1", the same convention
                        // initData reads from the server.
                        if (index == 1) {
                            sexUp = "0";
                        } else {
                            sexUp = "1";
                        }
                    }
                });
                picker.show();
                break;
            case R.id.lin_age:

                DatePicker picker = new DatePicker(this);
                picker.setTitleText("出生日期");
                picker.setGravity(Gravity.CENTER);
                // Years run from 1930 to 2017, and the picker starts at 2017-1-1.
                picker.setRange(1930, 2017);//年份范围
                picker.setSelectedItem(2017, 1, 1);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The picked parts are joined with hyphens exactly as the picker returns
                        // them; for example, year "1990", month "05" and day "12" give
                        // "1990-05-12", which is both shown and sent.
                        tvAge.setText(year + "-" + month + "-" + day);
                        birthday = year + "-" + month + "-" + day;
                    }
                });
                picker.show();
                break;
            case R.id.btn_submit:
                // The nickname dialog only changes tvName, so the field is refreshed from the view
                // here before submit reads it.
                name = tvName.getText().toString();
                submit();
                break;
            default:
                break;
        }

    }


    //更新个人信息
    private void submit() {

        Map<String, String> params = new HashMap<>();
        // userIcon, name and birthday go through JSONObject.quote, so quotes or other special
        // characters in them stay valid JSON; uid and sexUp are placed between literal quotes.
        String json = "{\"cmd\":\"updateIcon\",\"uid\":\"" + uid + "\",\"userIcon\":" + JSONObject.quote(userIcon) + "," +
                "\"userName\":" + JSONObject.quote(name) + ",\"birthday\":" + JSONObject.quote(birthday) + ",\"userSex\":\"" + sexUp + "\"}";
        params.put("json", json);
        Log.i("TAG", "json=" + json);
        MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String response) {

                String result = "";
                String resultNote = "";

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
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both branches toast resultNote. Only result "0" also reports RESULT_OK to the
                // launching activity and closes this screen.
                if (result.equals("0")) {

                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }







    /*****************************************图片选择器************************************/

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {

        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            Log.i("callBack_result",
                    selectMedia.size() + "");
            if (selectMedia != null) {

                // The first item's compressed path is shown through Glide, centre-cropped with
                // color_f6 as placeholder and all disk caching, and is also decoded into a Bitmap
                // for upload.
                Glide.with(mContext).load(selectMedia.get(0).getCompressPath()).asBitmap()
                        .centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHeader);
                Bitmap bitmap = BitmapFactory.decodeFile(selectMedia.get(0).getCompressPath());
                // Base64.DEFAULT inserts line breaks into its output. Removing every \r and \n and
                // trimming gives one continuous string to embed in the JSON request.
                userIcon = Bitmap2StrByBase64(bitmap).replaceAll("\r|\n", "").trim();
            }
        }
    };

    /**
     * Re-encodes the bitmap in memory as JPEG at quality 40 and returns the bytes as Base64
     * DEFAULT text, which contains line breaks.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


}
