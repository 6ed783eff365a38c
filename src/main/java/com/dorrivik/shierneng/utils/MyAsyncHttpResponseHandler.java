/*
 * Base text response handler that shows a loading dialog when a request starts and closes it on
 * success, failure and finish; only success is passed on, to the subclass's success method.
 */
package com.dorrivik.shierneng.utils;

import android.app.Dialog;
import android.content.Context;

import com.hss01248.dialog.StyledDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class MyAsyncHttpResponseHandler extends TextHttpResponseHandler {
	private Dialog progressDlg;
	private Context context;

	public MyAsyncHttpResponseHandler(Context context) {
		this.context = context;
		// StyledDialog needs this context before onStart can build the dialog.
		StyledDialog.init(context);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// 网络请求失败
		StyledDialog.dismissLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// 网络请求成功
		StyledDialog.dismissLoading();
		// Failures reach no subclass hook; override onFailure to handle them.
		this.success(statusCode, headers, responseString);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		StyledDialog.dismissLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		StyledDialog.buildLoading("正在上传...").show();
	}


	/**
	 * 成功回调方法
	 */
	public abstract void success(int statusCode, Header[] headers, String responseString);

}
