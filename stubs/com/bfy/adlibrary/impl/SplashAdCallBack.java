// Stand-in for the maker's ad library (not served here): what a splash ad reports.
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {

    void OnShow();

    void OnClick();

    void skipNextPager();

    void OnError(boolean isErrorEvent, String adSdk, int adErrorCode);
}
