// Stand-in for com.just.agentweb (not served here): puts an android.webkit.WebView with the given
// clients into the given parent, loads the URL, and passes the page life cycle on to the WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Builder gathers the activity, parent, layout params and clients, and createAgentWeb builds the
 * WebView at once and adds it to the parent, so setAgentWebParent must come first or addView meets
 * a null parent; go loads the URL, and WebLifeCycle passes pause, resume and destroy to the
 * WebView.
 */
public class AgentWeb {
    public final WebView webView;
    public final WebLifeCycle webLifeCycle = new WebLifeCycle();

    public AgentWeb(Builder builder) {
        webView = new WebView(builder.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        builder.webViewClient.openOtherPageWays = builder.openOtherPageWays;
        webView.setWebViewClient(builder.webViewClient);
        webView.setWebChromeClient(builder.webChromeClient);
        builder.parent.addView(webView, builder.layoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        /** Takes the WebView out of its parent and frees it. */
        public void onDestroy() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) parent.removeView(webView);
            webView.destroy();
        }
    }

    public static class Builder {
        public final Activity activity;
        public ViewGroup parent;
        public ViewGroup.LayoutParams layoutParams;
        public WebChromeClient webChromeClient = new WebChromeClient();
        public WebViewClient webViewClient = new WebViewClient();
        public DefaultWebClient.OpenOtherPageWays openOtherPageWays;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** This stand-in draws no progress indicator of its own, so there is none to close. */
        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
