/*
 * Shows one web page inside the screen's lnWeb container. initData picks the URL and title from
 * the pageValue intent extra, or from web_url and web_title, then builds an AgentWeb that loads it
 * with this class's chrome and view clients. Those clients drive progressBar, showing it when a
 * page starts, updating it with load progress and hiding it when the page finishes, and they route
 * .apk links to an outside viewer. onPause, onResume and onDestroy forward to the AgentWeb
 * lifecycle, so they rely on initData having assigned agentWeb first.
 */
package com.quareren.pgf.whze;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

public class NetWebActivity extends BaseActivity {
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    public AgentWeb agentWeb;
    @BindView(R.id.lnWeb)
    public LinearLayout lnWeb;
    /**
     * Stays empty when pageValue is not 1 to 4, including the -1 default for a missing extra; in
     * that case the empty string is passed to go() and the title is left untouched.
     */
    public String url = "";

    @Override
    public int getContentLayout() {
        return R.layout.activity_net_web;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        SPUtils.getInstance().getString("language", "zh");
        int pageValue = getIntent().getIntExtra("pageValue", -1);
        String webUrl = getIntent().getStringExtra("web_url");
        String webTitle = getIntent().getStringExtra("web_title");

        switch (pageValue) {
            case 1:
                tvPageTitle.setText("用户协议");
                url = "https://h5.appvendor.example/privacy/service-protocol.html";
                break;
            case 2:
                tvPageTitle.setText("隐私政策");
                url = "https://h5-cn.appvendor.example/privacy/index-cn.html?appId=" + BFYConfig.getStaticticalAppid();
                break;
            case 3:
                // An empty or absent webUrl falls back to the default detail page; a null title
                // falls back to AppUtils.getAppName(), but an empty title is shown as is.
                url = !TextUtils.isEmpty(webUrl) ? webUrl : "https://m.appvendor.example/detail.html?operateAppId=YOUR_APP_ID";
                tvPageTitle.setText(webTitle == null ? AppUtils.getAppName() : webTitle);
                break;
            case 4:
                url = "https://game.hdbaichuan.cn/show.htm?app_key=YOUR_APP_KEY";
                tvPageTitle.setText(AppUtils.getAppName());
                break;
        }

        // The web view fills lnWeb; links that would open another app ask the user first.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(lnWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .createAgentWeb()
                .ready().go(url);
    }

    /**
     * Field initializers run while the activity is constructed, before initData, so both clients
     * already exist when the AgentWeb builder receives them, even though they are declared below
     * it.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("webViewActivity", "onProgressChanged: " + newProgress);
            //newProgress 为 0~100，可直接作为进度条的数值
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }
    };
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("webViewActivity", "onPageFinished: ");
            super.onPageFinished(view, url);
            // The null check keeps these callbacks from failing once the view binding's unbind()
            // has set progressBar to null.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("webViewActivity", "onPageStarted: " + url);
            // Each page load makes the bar visible again, since onPageFinished hides it with GONE.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String requestUrl = request.getUrl().toString();
            Log.i("12222", "shouldOverrideUrlLoading: " + requestUrl);
            // Only the URL's ending is tested. A URL ending in /app.apk is handed to whichever app
            // answers ACTION_VIEW, and returning true stops the web view from loading it. A URL
            // ending in /app.apk?v=2 does not end in .apk, so it goes to AgentWeb's default
            // handling.
            if (requestUrl.endsWith(".apk")) {
                // return true表示拦截
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(requestUrl));
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    };

    @OnClick({R.id.ivPageBack})
    public void onClick() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view along with the activity; like onResume and onDestroy, this throws
        // NullPointerException if initData never assigned agentWeb.
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy() runs first, then the AgentWeb lifecycle; any exception from creating
        // and destroying the extra WebView below is printed and not rethrown.
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
        try {
            WebView webView = new WebView(this);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
