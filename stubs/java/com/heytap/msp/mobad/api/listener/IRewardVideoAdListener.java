// Stand-in for the store's ad SDK: what a rewarded video reports.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick(long reactTime);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long playDuration);

    void onReward(Object... args);

    void onLandingPageOpen();

    void onLandingPageClose();
}
