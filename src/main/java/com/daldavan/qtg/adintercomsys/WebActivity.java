/*
 * Displays a web page whose title and address come from the launching intent's pageName and webUrl
 * extras. Any button wired to onButtonClick closes it.
 */
package com.daldavan.qtg.adintercomsys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wab);
        Intent intent=getIntent();
        ((TextView)findViewById(R.id.web_pageName)).setText(intent.getStringExtra("pageName"));
        ((WebView)findViewById(R.id.web_webView)).loadUrl(intent.getStringExtra("webUrl"));
    }

    public void onButtonClick(View view){
        finish();
    }
}
