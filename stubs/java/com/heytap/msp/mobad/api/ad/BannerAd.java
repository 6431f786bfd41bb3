// Stand-in for the store's ad SDK: a banner whose view is a plain placeholder with a word.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {

    private final Activity activity;
    private final TextView view;
    private IBannerAdListener listener;
    private boolean destroyed;

    /**
     * posId is ignored here, so every banner is the same placeholder; the real SDK uses the
     * position id to request its ad.
     */
    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
        view = new TextView(activity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 213, 79));
        view.setTextColor(Color.BLACK);
        view.setMinHeight(120);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return view;
    }

    public void loadAd() {
        MobAdManager.answer(() -> {
            if (destroyed) {
                return;
            }
            if (MobAdManager.online(activity)) {
                listener.onAdReady();
                listener.onAdShow();
            } else {
                listener.onAdFailed(-1, "no network");
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }
}
