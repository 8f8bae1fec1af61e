/*
 * Shows a fixed web page in a WebView with JavaScript enabled, covering it with a non-cancelable
 * progress dialog while pages load. If the connection check fails at start, a dialog offers a
 * retry button, which loads the page only once the check passes, and a close button that dismisses
 * both dialogs. MyWebClient keeps every navigation inside the WebView, shows the progress dialog
 * when each page starts and dismisses it when each page finishes. Header buttons go home, back, or
 * to the side menu.
 */
package com.example.sl_lap2.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sl_lap2.gradientdemoapp.R;
import com.example.sl_lap2.utility.AppConstants;
import com.example.sl_lap2.utility.Utils;

public class ChallengeWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;
    private ImageView logo_iv;
    private LinearLayout back_btn;
    /**
     * Shown in onCreate and again at each page start; closed by onPageFinished or by the close
     * button of the connection dialog.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private ImageView navigateBtn;


    /**
     * Kept as a field so the click listeners created in showConnectionDialog can dismiss it.
     */
    private Dialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideStatusBar(this);
        context = this;
        setContentView(R.layout.challenge_web_view_layout);
        webView = findViewById(R.id.webview);
        logo_iv = findViewById(R.id.logo_iv);
        back_btn= findViewById(R.id.back_btn);
        navigateBtn=findViewById(R.id.nav_btn);
        setClickListener();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(getResources().getColor(R.color.background));
        progressDialog=new ProgressDialog(ChallengeWebViewActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The custom layout is set after show() so the dialog's own layout, built when it is first
        // shown, does not replace it.
        progressDialog.setContentView(R.layout.my_progress);
        if (Utils.hasInternetConnection(context)) {
            webView.loadUrl("https://linktr.ee/samplecreator");
            webView.clearView();
            webView.setWebViewClient(new MyWebClient());
        }else {
            // The progress dialog stays up behind this one until a load finishes or the user
            // closes it.
            showConnectionDialog();
        }
    }

    private void showConnectionDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.no_connection_dailog_layout);
        TextView tv_btn=dialog.findViewById(R.id.btn_tv);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When still offline the tap does nothing, and the dialog stays open because it
                // cannot be cancelled.
                if (Utils.hasInternetConnection(context)) {
                    dialog.dismiss();
                    webView.loadUrl("https://linktr.ee/samplecreator");
                    webView.clearView();
                    webView.setWebViewClient(new MyWebClient());
                }
            }
        });
        ImageView close_iv=dialog.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The spinner is dismissed too, since no page load is coming that would close it;
                // the WebView stays empty.
                progressDialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // Together with setCancelable(false), only the two buttons can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void setClickListener() {
        logo_iv.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        navigateBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logo_iv:
                startActivity(new Intent(ChallengeWebViewActivity.this, MainActivity.class));
                // The shared breadcrumb list is emptied because navigation restarts from the main
                // screen, and finishAffinity closes this activity and those below it in the task.
                AppConstants.bradcumsList.clear();
                finishAffinity();
                break;
            case R.id.back_btn:
                finish();
                // Passing 0 for both animations removes the closing transition.
                overridePendingTransition(0,0);
                break;
            case R.id.nav_btn:
                startActivity(new Intent(ChallengeWebViewActivity.this, SideMenuActivity.class));
                overridePendingTransition(0,0);
                break;

        }
    }
    public class MyWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webView.setBackgroundColor(getResources().getColor(R.color.background));
            // Runs for every page start, including links followed inside the view, so each load
            // shows the spinner.
            progressDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.setBackgroundColor(getResources().getColor(R.color.background));
            // Dismisses only when showing, so a finish event without a matching start is harmless.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            Log.v("Url",""+url);

        }
    }

}
