// Stand-in for the store's game-centre SDK (sign-in service): no account, no network. It signs
// every player in and answers on the main thread. Settings (system properties):
//   gamecenter.age                 the verified age it answers, as text (default "18")
//   gamecenter.verifiedFailCode    when set, the verified-age call fails with this code
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterSDK {

    public static final String TAG = "GameCenter";

    private static GameCenterSDK instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String ssoid;
    private String token;

    public static void init(String appSecret, Context context) {
        Log.i(TAG, "init");
        instance = new GameCenterSDK();
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void doLogin(Context context, ApiCallback callback) {
        ssoid = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
        token = UUID.randomUUID().toString();
        main.post(() -> callback.onSuccess("login success"));
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        main.post(() -> {
            if (token == null) {
                callback.onFailure("not logged in", 1001);
                return;
            }
            try {
                callback.onSuccess(new JSONObject().put("token", token).put("ssoid", ssoid).toString());
            } catch (JSONException e) {
                callback.onFailure(e.getMessage(), 1002);
            }
        });
    }

    /**
     * This always answers with an empty JSON object; the real SDK answers with the signed-in
     * player's details.
     */
    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        main.post(() -> callback.onSuccess("{}"));
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        Log.i(TAG, "role reported");
        main.post(() -> callback.onSuccess("report success"));
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        String failCode = System.getProperty("gamecenter.verifiedFailCode");
        main.post(() -> {
            if (failCode != null) {
                callback.onFailure("verified info failed", Integer.parseInt(failCode));
            } else {
                callback.onSuccess(System.getProperty("gamecenter.age", "18"));
            }
        });
    }

    /** The store's exit confirmation is not drawn: the player always confirms. */
    public void onExit(Activity activity, GameExitCallback callback) {
        Log.i(TAG, "onExit");
        main.post(callback::exitGame);
    }

    public void jumpLeisureSubject() {
        Log.i(TAG, "jumpLeisureSubject: the game centre's more-games page opens");
    }
}
