// Stand-in for com.just.agentweb (not served here): the chrome client callers subclass.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
