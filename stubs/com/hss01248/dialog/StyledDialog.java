// Stand-in for StyledDialog (com.hss01248.dialog.StyledDialog): the loading dialog (a plain
// android.app.Dialog), the two-button alert and the input dialog (android.app.AlertDialog).
package com.hss01248.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hss01248.dialog.interfaces.MyDialogListener;

public class StyledDialog {

    private static Context context;
    private static Dialog loadingDialog;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static ConfigBean buildLoading() {
        return buildLoading("加载中...");
    }

    public static ConfigBean buildLoading(CharSequence msg) {
        ConfigBean bean = new ConfigBean(ConfigBean.LOADING);
        bean.msg = msg;
        return bean;
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        ConfigBean bean = new ConfigBean(ConfigBean.ALERT);
        bean.title = title;
        bean.msg = msg;
        bean.listener = listener;
        return bean;
    }

    public static ConfigBean buildNormalInput(CharSequence title, CharSequence hint1, CharSequence hint2,
                                              CharSequence firstTxt, CharSequence secondTxt,
                                              MyDialogListener listener) {
        ConfigBean bean = new ConfigBean(ConfigBean.INPUT);
        bean.title = title;
        bean.hint1 = hint1;
        bean.hint2 = hint2;
        bean.text1 = firstTxt;
        bean.text2 = secondTxt;
        bean.listener = listener;
        return bean;
    }

    /** One dialog being set up; show() builds and shows it. */
    public static class ConfigBean {
        static final int LOADING = 0;
        static final int ALERT = 1;
        static final int INPUT = 2;

        private final int type;
        private final Context ctx;
        CharSequence title;
        CharSequence msg;
        CharSequence hint1;
        CharSequence hint2;
        CharSequence text1;
        CharSequence text2;
        MyDialogListener listener;
        private int titleSize;
        private int msgSize;

        ConfigBean(int type) {
            this.type = type;
            this.ctx = context;
        }

        public ConfigBean setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public ConfigBean setMsgSize(int size) {
            msgSize = size;
            return this;
        }

        public ConfigBean setBtnText(CharSequence first, CharSequence second) {
            text1 = first;
            text2 = second;
            return this;
        }

        /** Item height of the library's list dialogs; no list dialog is built here: no effect. */
        public ConfigBean setLvItemSize(int size) {
            return this;
        }

        public Dialog show() {
            if (type == LOADING) {
                return showLoading();
            }
            return type == ALERT ? showAlert() : showInput();
        }

        private Dialog showLoading() {
            dismissLoading();
            int pad = dp(16);
            LinearLayout layout = new LinearLayout(ctx);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(ctx));
            TextView tvMsg = new TextView(ctx);
            tvMsg.setText(msg);
            tvMsg.setPadding(pad, 0, 0, 0);
            layout.addView(tvMsg);
            Dialog dialog = new Dialog(ctx);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            loadingDialog = dialog;
            dialog.show();
            return dialog;
        }

        private Dialog showAlert() {
            // The alert is a platform AlertDialog rather than the library's own iOS-styled dialog.
            // The first button maps to the positive button and the second to the negative one.
            AlertDialog dialog = new AlertDialog.Builder(ctx)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(TextUtils.isEmpty(text1) ? "确定" : text1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onFirst();
                        }
                    })
                    .setNegativeButton(TextUtils.isEmpty(text2) ? "取消" : text2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onSecond();
                        }
                    })
                    .create();
            dialog.show();
            if (msgSize > 0) {
                setSize(dialog.findViewById(android.R.id.message), msgSize);
            }
            if (titleSize > 0) {
                int id = ctx.getResources().getIdentifier("alertTitle", "id", "android");
                if (id != 0) {
                    setSize(dialog.findViewById(id), titleSize);
                }
            }
            return dialog;
        }

        /**
         * The input dialog is also a platform AlertDialog. It has a second field only when hint2
         * is non-null, and a second button only when text2 is non-null.
         */
        private Dialog showInput() {
            int pad = dp(16);
            LinearLayout layout = new LinearLayout(ctx);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, 0);
            final EditText et1 = new EditText(ctx);
            et1.setHint(hint1);
            layout.addView(et1);
            final EditText et2;
            if (hint2 != null) {
                et2 = new EditText(ctx);
                et2.setHint(hint2);
                layout.addView(et2);
            } else {
                et2 = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                    .setTitle(title)
                    .setView(layout)
                    .setPositiveButton(TextUtils.isEmpty(text1) ? "确定" : text1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onGetInput(et1.getText().toString(),
                                    et2 == null ? null : et2.getText().toString());
                            listener.onFirst();
                        }
                    });
            if (text2 != null) {
                builder.setNegativeButton(text2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onSecond();
                    }
                });
            }
            AlertDialog dialog = builder.create();
            dialog.show();
            return dialog;
        }

        private void setSize(View view, int sp) {
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            }
        }

        private int dp(int value) {
            return (int) (value * ctx.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
