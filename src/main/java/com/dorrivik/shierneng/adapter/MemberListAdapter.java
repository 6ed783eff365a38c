/*
 * Lists membership cards, showing a city name with an expiry date or a fixed nationwide label,
 * plus a card image. The image is chosen by a zodiac string read once from SPUtils when the
 * adapter is built. Row views are reused through a tagged view holder.
 */
package com.dorrivik.shierneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.shierneng.R;
import com.dorrivik.shierneng.model.MemberModel;
import com.dorrivik.shierneng.utils.SPUtils;

import java.util.List;

public class MemberListAdapter extends BaseAdapter {
    private Context context;
    private List<MemberModel.ContentBean> beanList;
    private ViewHolder holder = null;
    /**
     * Overwritten in the constructor with the stored "zodiac" value, which defaults to "". So the
     * initial "123" never reaches getView, and a change to the stored value takes effect only in a
     * new adapter.
     */
    private String zodiac = "123";


    public MemberListAdapter(Context context, List<MemberModel.ContentBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        // Read once here, so every row uses the same card image.
        zodiac = (String) SPUtils.get(context, "zodiac", "");
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_member_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null expiry is replaced with "" on the model itself, so the replace call below cannot
        // fail on null.
        if (beanList.get(i).getOverdueTime() == null) {
            beanList.get(i).setOverdueTime("");
        }
        // Type "0" shows the city and its expiry date with "23:59:59" stripped. For example,
        // "2000-01-01 23:59:59" becomes "2000-01-01 ", with a trailing space. Any other type shows
        // the fixed nationwide text.
        if (beanList.get(i).getType().equals("0")) {
            holder.tvName.setText(beanList.get(i).getCityName() + "\n\n有效期：" + beanList.get(i).getOverdueTime().replace("23:59:59",""));
        } else {
            holder.tvName.setText("全国卡");
        }

        // Each known zodiac string selects its matching member_ image. Any other value, including
        // the "" default, falls through to member_shu.
        if (zodiac.equals("yang")) {
            holder.ivMember.setImageResource(R.mipmap.member_yang);
        } else if (zodiac.equals("niu")) {
            holder.ivMember.setImageResource(R.mipmap.member_niu);
        } else if (zodiac.equals("hu")) {
            holder.ivMember.setImageResource(R.mipmap.member_hu);
        } else if (zodiac.equals("tu")) {
            holder.ivMember.setImageResource(R.mipmap.member_tu);
        } else if (zodiac.equals("long")) {
            holder.ivMember.setImageResource(R.mipmap.member_long);
        } else if (zodiac.equals("she")) {
            holder.ivMember.setImageResource(R.mipmap.member_she);
        } else if (zodiac.equals("ma")) {
            holder.ivMember.setImageResource(R.mipmap.member_ma);
        } else if (zodiac.equals("hou")) {
            holder.ivMember.setImageResource(R.mipmap.member_hou);
        } else if (zodiac.equals("ji")) {
            holder.ivMember.setImageResource(R.mipmap.member_ji);
        } else if (zodiac.equals("gou")) {
            holder.ivMember.setImageResource(R.mipmap.member_gou);
        } else if (zodiac.equals("zhu")) {
            holder.ivMember.setImageResource(R.mipmap.member_zhu);
        } else {
            holder.ivMember.setImageResource(R.mipmap.member_shu);
        }

        return view;
    }

    protected class ViewHolder {
        private ImageView ivMember;
        private TextView tvName;

        public ViewHolder(View view) {
            ivMember = (ImageView) view.findViewById(R.id.iv_member);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
