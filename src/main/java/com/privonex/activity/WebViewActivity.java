/*
 * Shows the web page named by the "url" intent extra, under a custom toolbar titled from the
 * "toolbarTitle" extra. A loading dialog is shown in onCreate and dismissed by AppWebViewClients
 * when a page finishes loading. JavaScript and DOM storage are on, every link opens inside this
 * WebView, and JavaScript alerts are confirmed at once without showing a dialog.
 */
package com.privonex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privonex.R;
import com.privonex.utils.ConstantMethods;

public class WebViewActivity extends AppCompatActivity {

    private LinearLayout layoutCustomToolbarLayout;
    private TextView txtToolbarTitle, txtLoginLater;
    private ImageView imgBackBtn, imgTableNumber, imgGiftIcon, imgSearchMenuIcon, imgLoginOrLogout;
    private ProgressDialog progressBar;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        // The layout's own toolbar, set up in setCustomToolBar, takes the place of the action bar.
        getSupportActionBar().hide();
        // The dialog has to exist before loadUrl, because onPageFinished dismisses it.
        progressBar = ConstantMethods.ShowLoading(this, getString(R.string.loadingPleaseWait));
        progressBar.show();
        setCustomToolBar();
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        // With the wide viewport enabled below, the page is laid out at its own viewport width and
        // then zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new AppWebViewClients());
        WebSettings webSetting = webView.getSettings();
        webView.getSettings().setUseWideViewPort(true);

        webSetting.setDomStorageEnabled(true);

        webView.setWebChromeClient(new Appweb());
        webView.loadUrl(getIntent().getStringExtra("url"));
        ConstantMethods.printResponse("WebView Url : ", getIntent().getStringExtra("url"));
    }


    /**
     * Returning true after loading the URL keeps every link inside this WebView instead of handing
     * it to another app.
     */
    public class AppWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.dismiss();

        }

    }

    /**
     * Confirms each alert straight away, so the page's alert() returns at once. Returning true
     * tells the WebView the alert was handled, so it shows no dialog of its own.
     */
    public class Appweb extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webview, String url, String message, final JsResult result) {
            result.confirm();
            ConstantMethods.printResponse("WebView_Url : ", url + "--" + message + "--" + result.toString());
            if (message.equalsIgnoreCase("1")) {

            } else if (message.equalsIgnoreCase("11")) {

            }
            return true;
        }
    }


    /**
     * Shows only the back arrow and the title; the table, gift, search, login icons and the
     * login-later text are hidden.
     */
    private void setCustomToolBar() {
        layoutCustomToolbarLayout = (LinearLayout) findViewById(R.id.layoutCustomToolbarLayout);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgTableNumber = (ImageView) findViewById(R.id.imgTableNumber);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgSearchMenuIcon = (ImageView) findViewById(R.id.imgSearchMenuIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtLoginLater = (TextView) findViewById(R.id.txtLoginLater);

        imgBackBtn.setVisibility(View.VISIBLE);
        txtToolbarTitle.setVisibility(View.VISIBLE);
        imgTableNumber.setVisibility(View.GONE);
        imgGiftIcon.setVisibility(View.GONE);
        imgSearchMenuIcon.setVisibility(View.GONE);
        imgLoginOrLogout.setVisibility(View.GONE);
        txtLoginLater.setVisibility(View.GONE);

        layoutCustomToolbarLayout.setVisibility(View.VISIBLE);

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtToolbarTitle.setText(getIntent().getStringExtra("toolbarTitle"));

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Back closes the activity instead of going back through the WebView's page history.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
