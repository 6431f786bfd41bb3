// Stand-in for the store's ad SDK: no network, no ad server, nothing drawn. Its ads serve
// whenever the device reports a connected network, and answer their listeners on the main
// thread.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MobAdManager {

    public static final String TAG = "MobAd";
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        Log.i(TAG, "init " + appId);
    }

    public void exit(Context context) {
        Log.i(TAG, "exit");
    }

    /** The stand-in's own: runs an ad's answer on the main thread. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The stand-in's own: whether an ad can be served now. */
    public static boolean online(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
