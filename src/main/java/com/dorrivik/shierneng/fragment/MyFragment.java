/*
 * Shows the signed-in user's profile page and sends its buttons to other screens.
 * onActivityCreated binds the views and click listeners once. onResume calls initData each time
 * the page returns, which posts a getPersonalInfo request unless uid is "1", fills the name, photo
 * and member badge from the reply, and keeps the parsed reply in model. onClick sends most buttons
 * to LoginActivity while uid is "1", and the profile, member and customer-service buttons also
 * wait until model has been filled. The invite button opens a share board whose choice goes to
 * shareBoardlistener, which shares a web card and reports the outcome through umShareListener.
 */
package com.dorrivik.shierneng.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.activity.AboutActivity;
import com.dorrivik.shierneng.activity.CollectionActivity;
import com.dorrivik.shierneng.activity.CustomActivity;
import com.dorrivik.shierneng.activity.LoginActivity;
import com.dorrivik.shierneng.activity.MemberListActivity;
import com.dorrivik.shierneng.activity.MessageActivity;
import com.dorrivik.shierneng.activity.PersonActivity;
import com.dorrivik.shierneng.activity.QuestionActivity;
import com.dorrivik.shierneng.activity.SettingActivity;
import com.dorrivik.shierneng.base.BaseFragment;
import com.dorrivik.shierneng.model.PersonModel;
import com.dorrivik.shierneng.utils.MyOkhttp;
import com.dorrivik.shierneng.utils.PicassoUtils;
import com.dorrivik.shierneng.utils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves all eleven clickable views wired in initEvent, and onClick tells them apart
 * by view id.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout linCustom, linAbout, linQuestion, linExit, linFriend, linCooperation;
    private ImageView ivBell, ivSetting, ivMember;
    private LinearLayout linMember, linCollection, linPerson;
    private CircleImageView iv_userIcon;
    private TextView tv_name, tv_type;
    /**
     * Parsed getPersonalInfo reply. It is null until the first successful request, and onClick
     * blocks the profile, member and customer-service screens while it is null. Only a successful
     * reply replaces it, so a failed reload keeps the previous value.
     */
    private PersonModel model;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent passed, the root's layout_ attributes from the XML are not applied; the
        // fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_my, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up through getView(), which returns the view built in onCreateView.
        // initEvent must run after initView because it sets listeners on the fields that initView
        // fills.
        initView(getView());
        initEvent();
    }

    private void initView(View view) {
        ivBell = view.findViewById(R.id.iv_bell);
        ivSetting = view.findViewById(R.id.iv_setting);
        linMember = view.findViewById(R.id.lin_member);
        linCollection = view.findViewById(R.id.lin_collection);
        linFriend = view.findViewById(R.id.lin_friend);
        linCooperation = view.findViewById(R.id.lin_cooperation);


        linCustom = view.findViewById(R.id.lin_custom);
        linAbout = view.findViewById(R.id.lin_about);
        linQuestion = view.findViewById(R.id.lin_question);
        linExit = view.findViewById(R.id.lin_exit);
        linPerson = view.findViewById(R.id.lin_person);
        iv_userIcon = view.findViewById(R.id.iv_userIcon);
        tv_name = view.findViewById(R.id.tv_name);
        ivMember = view.findViewById(R.id.iv_member);
    }

    /**
     * 获取用户信息
     */
    private void initData() {
        // uid "1" is the logged-out state. No request is sent and only the name label changes.
        if (uid.equals("1")) {
            tv_name.setText("未登录");
        } else {
            Map<String, String> params = new HashMap<>();
            // The request is one form field named json holding a command object; for uid 42 it
            // reads {"cmd":"getPersonalInfo","uid":"42"}.
            String json = "{\"cmd\":\"getPersonalInfo\",\"uid\":\"" + uid + "\"}";
            params.put("json", json);
            Log.i("TAG", "json=" + json);
            // Nothing here waits for the reply, so the views keep their old values until
            // onRequestComplete runs and updates them and model.
            MyOkhttp.Okhttp(context, params, new MyOkhttp.CallBack() {
                @Override
                public void onRequestComplete(String response) {
                    // Both start empty, so a reply that is not JSON or has no result falls to the
                    // error branch, where the toast then shows an empty resultNote.
                    String result = "";
                    String resultNote = "";
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.has("result") && !object.isNull("result"))
                            result = object.getString("result");
                        if (object.has("resultNote") && !object.isNull("resultNote"))
                            resultNote = object.getString("resultNote");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only result "0" counts as success. The whole reply, not just content, is
                    // then parsed a second time by Gson into PersonModel.
                    if (result.equals("0")) {
                        Gson gson = new Gson();
                        model = gson.fromJson(response, PersonModel.class);
                        // A null username shows the not-set text instead; "" + makes the argument
                        // a String.
                        if (model.getContent().getUsername() != null)
                            tv_name.setText("" + model.getContent().getUsername());
                        else
                            tv_name.setText("未设置用户名");
                        // PicassoUtils loads the photo from the userIcon value into the round
                        // image view.
                        PicassoUtils.showPhoto(context, model.getContent().getUserIcon(), iv_userIcon);
                        // A member value of 0 hides the badge. Any other value shows it and picks
                        // its image from zodiac.
                        if (model.getContent().getMember() != 0) {
                            ivMember.setVisibility(View.VISIBLE);
                            // A non-null zodiac is also saved under "zodiac" with SPUtils, and the
                            // exit button removes it. Each of the eleven keys below has its own
                            // member_ image, and any other key or a null zodiac falls back to
                            // member_shu: "long" gives member_long, while "xyz" gives member_shu.
                            if (model.getContent().getZodiac() != null) {
                                SPUtils.put(context, "zodiac", model.getContent().getZodiac());
                                if (model.getContent().getZodiac().equals("yang"))
                                    ivMember.setImageResource(R.mipmap.member_yang);
                                else if (model.getContent().getZodiac().equals("niu"))
                                    ivMember.setImageResource(R.mipmap.member_niu);
                                else if (model.getContent().getZodiac().equals("hu"))
                                    ivMember.setImageResource(R.mipmap.member_hu);
                                else if (model.getContent().getZodiac().equals("tu"))
                                    ivMember.setImageResource(R.mipmap.member_tu);
                                else if (model.getContent().getZodiac().equals("long"))
                                    ivMember.setImageResource(R.mipmap.member_long);
                                else if (model.getContent().getZodiac().equals("she"))
                                    ivMember.setImageResource(R.mipmap.member_she);
                                else if (model.getContent().getZodiac().equals("ma"))
                                    ivMember.setImageResource(R.mipmap.member_ma);
                                else if (model.getContent().getZodiac().equals("hou"))
                                    ivMember.setImageResource(R.mipmap.member_hou);
                                else if (model.getContent().getZodiac().equals("ji"))
                                    ivMember.setImageResource(R.mipmap.member_ji);
                                else if (model.getContent().getZodiac().equals("gou"))
                                    ivMember.setImageResource(R.mipmap.member_gou);
                                else if (model.getContent().getZodiac().equals("zhu"))
                                    ivMember.setImageResource(R.mipmap.member_zhu);
                                else
                                    ivMember.setImageResource(R.mipmap.member_shu);
                            } else
                                ivMember.setImageResource(R.mipmap.member_shu);
                        } else
                            ivMember.setVisibility(View.GONE);
                    } else {
                        // On failure the server's resultNote is shown, and the views and model
                        // keep what they had.
                        Toast.makeText(context, resultNote, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Every listener is this fragment, so a newly wired view also needs a case in onClick.
     */
    private void initEvent() {
        ivBell.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        linMember.setOnClickListener(this);
        linCollection.setOnClickListener(this);
        linFriend.setOnClickListener(this);
        linCooperation.setOnClickListener(this);
        linCustom.setOnClickListener(this);
        linAbout.setOnClickListener(this);
        linQuestion.setOnClickListener(this);
        linExit.setOnClickListener(this);
        linPerson.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // intent stays null for the invite and cooperation cases, which start their own work. The
        // check at the end then skips startActivity for them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_bell://消息
                // Each branch guarded by uid "1" opens LoginActivity and returns at once, so the
                // shared startActivity at the end does not run a second time.
                if (uid.equals("1")) {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(context, MessageActivity.class);
                break;
            case R.id.iv_setting://设置
                if (uid.equals("1")) {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(context, SettingActivity.class);
                break;
            case R.id.lin_person://个人中心
                if (uid.equals("1")) {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The profile screen needs model from initData and shows a toast until the first
                // reply succeeds. It starts for result with request code 101 and returns, so the
                // shared startActivity does not start it again.
                if (model == null) {
                    Toast.makeText(context, "未获取到用户信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(context, PersonActivity.class);
                startActivityForResult(intent, 101);
                return;
            case R.id.lin_member://会员
                if (uid.equals("1")) {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The member list is also held back until model is set, like the profile screen.
                if (model == null) {
                    Toast.makeText(context, "为获取到数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(context, MemberListActivity.class);
                break;
            case R.id.lin_collection://收藏
                if (uid.equals("1")) {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(context, CollectionActivity.class);
                break;
            case R.id.lin_friend://邀请好友
                // The share board is limited to the two WEIXIN targets. The user's pick goes to
                // shareBoardlistener, which performs the actual share.
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
                new ShareAction(getActivity()).
                        setDisplayList(displaylist).
                        setShareboardclickCallback(shareBoardlistener).
                        open();
                break;
            case R.id.lin_cooperation:
                // The download page opens in whichever app handles ACTION_VIEW for that address.
                // This case needs no login.
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://download.example/download2.html");
                intent2.setData(content_url);
                startActivity(intent2);
                break;
            case R.id.lin_custom:
                if (uid.equals("1")) {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (model == null) {
                    Toast.makeText(context, "未获取到用户信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(context, CustomActivity.class);
                // The customer phone from the profile reply goes as a string extra; "" + turns a
                // null value into the text "null".
                intent.putExtra("phone", "" + model.getContent().getCustomPhone());
                break;
            case R.id.lin_about:
                // The about screen needs no login and no profile data.
                intent = new Intent(context, AboutActivity.class);
                break;
            case R.id.lin_question:
                if (uid.equals("1")) {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(context, QuestionActivity.class);
                break;
            case R.id.lin_exit://退出登录
                //清空uid缓存
                SPUtils.remove(context, "uid");
                SPUtils.put(context, "isRead", false);
                SPUtils.remove(context, "zodiac");
                intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                return;
        }
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the profile each time the page comes back to the front, for
        // example after PersonActivity closes. onResume runs after onActivityCreated, so the views
        // it fills are already bound.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The card is built only when a platform was picked: a web link with a title, a description
     * and the share_logo thumbnail. It goes to that platform, and umShareListener reports the
     * result.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media != null) {
                UMImage image = new UMImage(context, R.mipmap.share_logo);//资源文件
                UMWeb web = new UMWeb("http://download.example/download.html");
                web.setDescription("免费中国  团购网");
                web.setThumb(image);
                web.setTitle("吃-喝-玩-乐--免单网");
                new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener).withMedia(web).share();
            }
        }
    };
    /**
     * Each finished share gives a toast for success, failure or cancel. onStart does nothing, and
     * onResult also logs the platform.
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
