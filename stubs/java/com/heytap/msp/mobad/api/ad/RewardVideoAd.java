// Stand-in for the store's ad SDK: a rewarded video that plays at once to its end.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {

    /** The reward follows a video played to its end. */
    private static final int SCENE_PLAY_COMPLETE = 1;

    private final Context context;
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        MobAdManager.answer(() -> {
            ready = MobAdManager.online(context);
            if (ready) {
                listener.onAdSuccess();
            } else {
                listener.onAdFailed(-1, "no network");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Every callback fires inside this call, with a play duration of 0; a real video reports
     * reward and close only after it plays.
     */
    public void showAd() {
        ready = false;
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
        listener.onVideoPlayClose(0);
    }

    public int getRewardScene() {
        return SCENE_PLAY_COMPLETE;
    }

    public void destroyAd() {
        ready = false;
    }
}
