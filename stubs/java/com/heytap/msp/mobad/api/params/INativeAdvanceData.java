// Stand-in for the store's ad SDK: one loaded native ad.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

import java.util.List;

public interface INativeAdvanceData {
    boolean isAdValid();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    String getTitle();

    String getDesc();

    String getClickBnText();

    void setInteractListener(INativeAdvanceInteractListener listener);

    /** Makes each listed view click through to the interact listener, and reports the show. */
    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);

    void release();
}
