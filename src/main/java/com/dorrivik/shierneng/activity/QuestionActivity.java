/*
 * Shows the common-questions screen: sets its title, then has TextActivity's getText fetch the
 * text with the getQuestion command.
 */
package com.dorrivik.shierneng.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 常见问题
 */
public class QuestionActivity extends TextActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("常见问题");
        getText("{\"cmd\":\"getQuestion\"}");
    }
}
