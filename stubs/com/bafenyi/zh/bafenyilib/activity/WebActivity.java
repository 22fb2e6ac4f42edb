// Stand-in for the maker's app SDK (not served here): the page that BFYMethod.openUrl opens; it
// loads only the page a stub.url.TYPE setting names, else it shows the page title.
package com.bafenyi.zh.bafenyilib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

public class WebActivity extends AppCompatActivity {

    public static final String EXTRA_URL_TYPE = "urlType";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UrlType type = UrlType.valueOf(getIntent().getStringExtra(EXTRA_URL_TYPE));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(type.title);
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        layout.addView(title);
        String url = System.getProperty("stub.url." + type.name(), "");
        if (!TextUtils.isEmpty(url)) {
            WebView webView = new WebView(this);
            layout.addView(webView, new LinearLayout.LayoutParams(-1, -1));
            webView.loadUrl(url);
        }
        setContentView(layout);
    }
}
