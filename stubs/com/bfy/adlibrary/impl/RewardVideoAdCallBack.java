// Stand-in for the maker's ad library (not served here): what a reward video reports.
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {

    void onShowRewardVideo();

    void onErrorRewardVideo(boolean isErrorEvent, String adSdk, int adErrorCode, boolean requestAd);

    void onCloseRewardVideo(boolean isFinish);

    void onGetReward(boolean adClose, int requestId, String name, int times, String adSdk);
}
