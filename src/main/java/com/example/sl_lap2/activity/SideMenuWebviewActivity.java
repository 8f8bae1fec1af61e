package com.example.sl_lap2.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.utility.Utils;

/**
 * Shows the page of the "file_path" extra, a bundled asset page or a web address, in a WebView.
 */
public class SideMenuWebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideStatusBar(this);
        setContentView(R.layout.web_view_layout);
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getPageUrl());
    }

    protected String getPageUrl() {
        return getIntent().getStringExtra("file_path");
    }
}
