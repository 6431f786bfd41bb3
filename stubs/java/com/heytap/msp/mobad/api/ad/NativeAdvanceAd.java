// Stand-in for the store's ad SDK: serves one native ad a load, its texts taken from the
// position id and its image and logo from the platform's own drawables.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

public class NativeAdvanceAd {

    private final Context context;
    private final String posId;
    private final INativeAdvanceLoadListener listener;
    private boolean destroyed;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Each successful load here hands over one ad made up from the position id, whereas the real
     * SDK returns ads fetched from its server.
     */
    public void loadAd() {
        MobAdManager.answer(() -> {
            if (destroyed) {
                return;
            }
            if (MobAdManager.online(context)) {
                listener.onAdSuccess(Collections.singletonList(new Data()));
            } else {
                listener.onAdFailed(-1, "no network");
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }

    private class Data implements INativeAdvanceData {
        private boolean released;
        private INativeAdvanceInteractListener interactListener;

        public boolean isAdValid() {
            return !released && !destroyed;
        }

        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(() -> "drawable://" + android.R.drawable.ic_menu_gallery);
        }

        public INativeAdFile getLogoFile() {
            return () -> "drawable://" + android.R.drawable.star_on;
        }

        public String getTitle() {
            return "广告 " + posId;
        }

        public String getDesc() {
            return "广告位 " + posId + " 的推荐";
        }

        public String getClickBnText() {
            return "查看详情";
        }

        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(v -> {
                        if (interactListener != null) {
                            interactListener.onClick();
                        }
                    });
                }
            }
            if (interactListener != null) {
                interactListener.onShow();
            }
        }

        public void release() {
            released = true;
        }
    }
}
