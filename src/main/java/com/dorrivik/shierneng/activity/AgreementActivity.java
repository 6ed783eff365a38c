/*
 * Shows the user agreement, titled and then filled with text by TextActivity's getText.
 */
package com.dorrivik.shierneng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 协议：type 1 为注册协议
 */
public class AgreementActivity extends TextActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("用户协议");
        // The int extra goes out quoted as a JSON string, e.g. "type":"1" when no extra is given.
        getText("{\"cmd\":\"getAgreement\",\"type\":\"" + getIntent().getIntExtra("type", 1) + "\"}");
    }
}
