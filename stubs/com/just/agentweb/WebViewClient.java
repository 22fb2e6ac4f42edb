// Stand-in for com.just.agentweb (not served here): the page client callers subclass; links that
// are not web pages (another app's scheme) open through the system, after asking when set to ASK.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    public DefaultWebClient.OpenOtherPageWays openOtherPageWays;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || openOtherPageWays != DefaultWebClient.OpenOtherPageWays.ASK) {
            return false;
        }
        new AlertDialog.Builder(view.getContext())
                .setMessage("Open in another app?\n" + uri)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
