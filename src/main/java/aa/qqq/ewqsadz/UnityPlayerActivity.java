/*
 * Hosts a Unity player as the whole content view and wires an ad SDK, a game-center SDK and
 * analytics around it. onCreate initializes the SDKs and logs in. It then schedules a banner that
 * is rebuilt every BannerDelay seconds and, when LunBo is set, a small floating native ad
 * refreshed every 60 seconds. Unity calls the public methods such as ShowVideo, ShowADOnPlay or
 * SetEmail. A rewarded-video request parks its GameObject, method and value in static fields until
 * onReward's dialog lets RewardCallback send them back through UnitySendMessage. Most view work
 * runs on the UI thread through the static act reference set in onCreate.
 */
package aa.qqq.ewqsadz;

import aa.qqq.ewqsadz.protocol.ProtocolActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity {

    /**
     * Assigned by BeforTheDate and holds the instant at which the date check ran.
     */
    public Calendar calendar;
    /**
     * The default is overwritten in onCreate with the Company_Email string resource. SetEmail
     * hands this value to Unity.
     */
    public static String EmailNum = "1234567890";
    /**
     * Together with ShowPolicy and ShowMoreGame, decides whether the matching Set* method answers
     * Unity with the real value or with "-1".
     */
    public static boolean ShowEmail = true;
    public static boolean ShowPolicy = true;
    public static boolean ShowMoreGame = true;
    /**
     * Set by ShowVideo and cleared when the rewarded video closes, or consumed by the next delayed
     * ShowOPPO run, which skips one ad.
     */
    public static boolean inVideo = false;
    /**
     * In seconds; LunBoBanner multiplies by 1000, so 60 becomes a 60000 ms rotation period.
     */
    public static final int BannerDelay = 60;//Banner展示间隔

    /**
     * Updated only by the banner listener's onAdShow and onAdClose callbacks.
     */
    public static boolean BannerIsShowing = false;
    /**
     * ShowADOnPlay compares ClickNum against this with ">", so with 5 an ad shows on every sixth
     * call: ClickNum runs 1..6, and at 6 it resets to 0.
     */
    public static int ClickTimes = 5;
    public static int ClickNum = 0;


    /**
     * Created in onCreate. Every lifecycle callback and input event below is forwarded to it, so
     * it must exist before any of them run.
     */
    protected UnityPlayer mUnityPlayer;

    /**
     * Pending rewarded-video target, written by ShowReward and delivered then cleared by the
     * no-argument RewardCallback.
     */
    public static String GameObjectName, MethodName, CallBackValue;
    public static boolean isCanShow = true;
    /**
     * Read in onCreate to decide whether to start the floating-ad cycle, and in DestoryNative.
     */
    public static boolean LunBo;//是否轮播小原生广告

    /**
     * Result of BeforTheDate. While true, ShowNative returns at once, so no large native ad is
     * shown through it.
     */
    public boolean _dontShowAD = false;
    /**
     * Gate checked first by showFloatingAd and destoryFloatingAd. When false, both return without
     * touching views.
     */
    public static boolean isShowAD = true;
    /**
     * Set true by the native load listener when a load fails and false when one succeeds.
     * Floating-ad and reload timers skip their work while it is true.
     */
    public boolean isShowNative = false;
    /**
     * Set true by showFloatingAd before it knows whether ad data is valid, and reset by
     * destoryFloatingAd.
     */
    public boolean isShowNativeSmall = false;//小原生是否展示


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The Unity view becomes the sole content view. Every ad layer is later stacked above it
        // with addContentView.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        EmailNum = getString(R.string.Company_Email);
        // Static handle used by the Runnables and ad callbacks, so any ad method called before
        // onCreate has run would find it null.
        act = this;
        // Evaluated once per creation. The flag does not flip if the app stays open past the
        // configured hour.
        _dontShowAD = BeforTheDate();

        MultiDex.install(this);

        closeAndroidPDialog();

        //初始化广告SDK
        InitParams initParams = new InitParams.Builder().setDebug(true).build();
        // Ad SDK is initialized with debug mode on and the APP_ID resource before any banner,
        // native or reward ad is constructed below.
        MobAdManager.getInstance().init(this, getString(R.string.APP_ID), initParams);

        //GameCenterSDK 初始化
        GameCenterSDK.init(getString(R.string.APP_SECRET), this);

        // Analytics setup is deferred by 20 * 1000 = 20000 ms on a Handler bound to the main
        // thread that created it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(act, getString(R.string.UmKey), getString(R.string.Channel), UMConfigure.DEVICE_TYPE_PHONE, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                UMConfigure.setProcessEvent(true);
            }
        }, 20 * 1000);

        // Login runs right after GameCenterSDK.init. Its success callback chains the token fetch,
        // role report and real-name check.
        OPPO_Login();

        // On API 28 and above, lets the window draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        //判断网络
        checkNetworkConnection();

        // Banner rotation starts 10 seconds after creation and then repeats itself through
        // LunBoBanner.
        if (getString(R.string.BANNER_POS_ID) != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LunBoBanner();
                }
            }, 10 * 1000);
        }

        // InitNativeAD creates the native ad object and immediately starts the first load, so data
        // may be ready by the time a show is requested.
        if (getString(R.string.NATIVE_POS_ID) != null) {
            InitNativeAD();
        }
        // The floating cycle starts after 10 seconds. The inner UI-thread hop is needed because
        // showFloatingAd inflates and attaches views.
        if (LunBo) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the first floating ad when the most recent native load failed.
                            // The 60 second loop below is started regardless.
                            if (!isShowNative) {
                                showFloatingAd();
                            }
                            showADBy60s();
                        }
                    });
                }
            }, 10 * 1000);
        }
    }

    /**
     * Compares the current local year, month, day and hour field by field against integer
     * resources. It returns true only when now is strictly earlier. For example, with equal year,
     * month and day, hour 11 against a configured 12 gives true, while hour 12 gives false, so the
     * configured hour already counts as reached.
     */
    private boolean BeforTheDate() {
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and adding 1 puts it on the 1 to 12 scale the month
        // resource is compared against.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        int config_year = getResources().getInteger(R.integer.year);
        int config_month = getResources().getInteger(R.integer.month);
        int config_day = getResources().getInteger(R.integer.day);
        int config_hour = getResources().getInteger(R.integer.hour);
        if (year < config_year) {
            return true;
        } else if (year > config_year) {
            return false;
        }

        if (month < config_month) {
            return true;
        } else if (month > config_month) {
            return false;
        }

        if (day < config_day) {
            return true;
        } else if (day > config_day) {
            return false;
        }

        if (hour < config_hour) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the new intent so later getIntent calls see it instead of the launch intent.
     */
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    protected void onDestroy() {
        // Unity is shut down before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running trim level is forwarded to Unity as a low-memory signal; other
        // levels are ignored here.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multiple-key events go straight to Unity. All others take the normal dispatch path,
        // which reaches onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the game-center exit flow, so Unity never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnityExit();
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public static final String TAG = "oppo";

    /**
     * Logs every message at error level under TAG.
     */
    private void print(String str) {
        Log.e(TAG, str);
    }

    //Banner
    public static BannerAd mBannerAd;
    /**
     * Replaced by each ShowBannerAD call. LunBoBanner detaches the previous instance before that
     * happens.
     */
    public RelativeLayout bannerView;
    public static ViewGroup mAdContainer;

    //Native
    public NativeAdvanceAd mNativeAdvanceAd;
    public RelativeLayout nativeView;
    public RelativeLayout nativeViewSmall;
    /**
     * First item of the most recent successful native load. The same object is copied into
     * Mini_mINativeAdData, so the large and floating ads share one ad.
     */
    private INativeAdvanceData mINativeAdData;
    public INativeAdData mINativeAdDataSmall;
    /**
     * Set by ShowNativeAD just before its layer is attached and cleared by DestoryNative.
     * ShowNative uses it to tear the old layer down first.
     */
    public static boolean NativeIsShowing;

    //激励
    private static final String REWARD_SCENE_AD_CLICK = "点击转化按钮领取奖励";
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取一次奖励";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取一次奖励";
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取一次奖励";
    private static final String REWARD_SCENE_INTERACT_TIPS = "观看并互动获取奖励";
    private static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取一次奖励";
    public static Activity act;
    private RewardVideoAd mRewardVideoAd;
    /**
     * Message for the pre-play dialog, chosen from the reward scene in onAdSuccess.
     */
    private String mRewardTips;

    /**
     * Same path as ShowYS: a large native ad through ShowNative.
     */
    public void ShowDie() {
        ShowNative();
    }

    public void ShowYS() {
        ShowNative();
    }

    /**
     * Fixed Unity target with an empty value; the reward flows back through RewardCallback after
     * onReward.
     */
    public void Reward() {
        ShowReward("InGameCanvas", "CoinsReward", "");
    }

    public void SkipLevel() {
        ShowReward("CanvasHolder", "Skip", "");
    }

    /**
     * Counts calls and shows an ad only when the count passes ClickTimes, resetting to zero at
     * that point.
     */
    public void ShowADOnPlay() {
        print("ShowADOnPlay");
        ++ClickNum;
        if (ClickNum > ClickTimes) {
            ClickNum = 0;
            ShowOPPO();
        }
    }

    public void ShowADOnAnyWhere() {
        print("ShowADOnAnyWhere");
        ShowOPPO();
    }

    /**
     * inVideo is raised before the reward load starts, so a ShowOPPO whose delayed run falls
     * inside this video skips its ad.
     */
    public void ShowVideo(String gameObject, String method, String value) {
        print("ShowVideo");
        inVideo = true;
        ShowReward(gameObject, method, value);
    }

    /**
     * The ad fires 100 ms later. If ShowVideo set inVideo and its video has not closed since, this
     * one ad is skipped and the flag is cleared.
     */
    public void ShowOPPO() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                print("ShowOPPO,inVideo:" + inVideo);
                if (inVideo) {
                    inVideo = false;
                    return;
                }
                ShowNative();
            }
        }, 100);
    }

    public void ShowVIVO() {
        print("OPPO渠道不调用VIVO接口");
    }

    /**
     * Sends the given triple directly and leaves the stored callback fields untouched.
     */
    public void RewardCallback(String gameObjName, String MethodName, String Value) {
        Log.e(TAG, "回调给予奖励");
        UnityPlayer.UnitySendMessage(gameObjName, MethodName, Value);
    }

    /**
     * Delivers the target stored by ShowReward, then clears it, so each stored request is sent
     * once.
     */
    public void RewardCallback() {
        Log.e(TAG, "回调给予奖励");
        UnityPlayer.UnitySendMessage(GameObjectName, MethodName, CallBackValue);
        ResetCallBackInfo();
    }

    /**
     * Returns true only for an active, connected network of Wi-Fi or mobile type. Any other
     * connected type, or no network, falls through to false.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();    //获取活动网络连接信息
        if (info != null && info.isConnected()) {
            boolean isWifiConn = info.getType() == ConnectivityManager.TYPE_WIFI;
            boolean isMobileConn = info.getType() == ConnectivityManager.TYPE_MOBILE;
            if (isWifiConn) {
                Log.i("Basic Network Demo", "活动连接是wifi | The active connection is wifi.");
                return true;
            }
            if (isMobileConn) {
                Log.i("Basic Network Demo", "活动连接是移动网络 | The active connection is mobile.");
                return true;
            }
        }
        Log.i("Basic Network Demo", "没有无线或移动连接 | No wireless or mobile connection.");
        return false;
    }

    /**
     * Skips everything when _dontShowAD is set or the network check fails. On the UI thread it
     * tears down a showing native layer, requests a new load and calls ShowNativeAD. ShowNativeAD
     * uses whatever mINativeAdData holds at that moment, while the new load reports later through
     * the listener.
     */
    private void ShowNative(){
        if (_dontShowAD) return;
        if (checkNetworkConnection()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (NativeIsShowing) {
                        DestoryNative();
                    }
                    LoadNativeAD();
                    ShowNativeAD();
                }
            });
        }
    }

    /**
     * Delay in whole seconds, converted to milliseconds; 3 becomes 3000 ms before ShowNative runs
     * on the UI thread.
     */
    private void ShowDelayNative(int time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowNative();
                    }
                });
            }
        }, time * 1000);
    }

    /**
     * Fractional seconds are multiplied then truncated: 2.5 gives 2500 ms and 0.0004 gives 0 ms.
     */
    private void ShowDelayNative(float time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowNative();
                    }
                });
            }
        }, (int) (time * 1000));
    }

    /**
     * Requests a native load at 57 s so data has 3 s to arrive before the floating ad is shown at
     * 60 s. The 60 s task always reschedules this method, so each call starts a chain that repeats
     * for the activity's lifetime; calling it again adds a second chain.
     */
    public void showADBy60s() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isShowNative) {
                    checkNetworkConnection();
                    LoadNativeAD();
                }
            }
        }, 57 * 1000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Checked again on the UI thread because a load callback can change isShowNative
                // between posting and running.
                if (!isShowNative) {
                    act.runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isShowNative) {
                                checkNetworkConnection();
                                showFloatingAd();
                            }
                        }
                    });
                }
                showADBy60s();
            }
        }, 60 * 1000);
    }

    /**
     * Hides the floating ad, requests a native load and, one second later on the UI thread, shows
     * the large native ad unless the last load failed.
     */
    public void showNativeByFloatAD() {
        checkNetworkConnection();
        destoryFloatingAd();
        LoadNativeAD();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                act.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isShowNative) {
                            ShowNativeAD();
                        }
                    }
                });
            }
        }, 1000);
    }

    private void ResetCallBackInfo() {
        GameObjectName = null;
        MethodName = null;
        CallBackValue = null;
    }

    /**
     * Always answers Unity: EmailNum when ShowEmail is set, otherwise "-1".
     */
    public void SetEmail(String gameObjName, String MethodName, String Value) {
        Log.e(TAG, "配置客服邮箱");
        if (ShowEmail) {
            UnityPlayer.UnitySendMessage(gameObjName, MethodName, EmailNum);
        } else {
            UnityPlayer.UnitySendMessage(gameObjName, MethodName, "-1");
        }
    }

    /**
     * Sends "-1" only when the policy entry is disabled; otherwise no message is sent.
     */
    public void SetPolicy(String gameObjName, String MethodName, String Value) {
        Log.e(TAG, "配置隐私政策");
        if (!ShowPolicy) {
            UnityPlayer.UnitySendMessage(gameObjName, MethodName, "-1");
        }
    }

    public void SetMoreGame(String gameObjName, String MethodName, String Value) {
        Log.e(TAG, "配置更多精彩");
        if (!ShowMoreGame) {
            UnityPlayer.UnitySendMessage(gameObjName, MethodName, "-1");
        }
    }

    /**
     * Sets ProtocolActivity.ShowProtocol before launching that activity.
     */
    public void Policy() {
        Log.e(TAG, "打开隐私政策");
        ProtocolActivity.ShowProtocol = true;
        startActivity(new Intent(act, ProtocolActivity.class));
    }

    /**
     * The game-center jump is posted to the UI thread.
     */
    public void MoreGame() {
        Log.e(TAG, "打开更多精彩");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameCenterSDK.getInstance().jumpLeisureSubject();
            }
        });
    }

    /**
     * The process ends only if the SDK invokes exitGame. The ad manager exit runs first, then the
     * game process is terminated.
     */
    public void UnityExit() {
        GameCenterSDK.getInstance().onExit(act, new GameExitCallback() {
            @Override
            public void exitGame() {
                MobAdManager.getInstance().exit(act);
                AppUtil.exitGameProcess(act);
            }
        });
    }

    //关闭 Android P 的隐藏API警告弹窗
    private void closeAndroidPDialog() {
        // Looks up the current ActivityThread by reflection and sets its mHiddenApiWarningShown
        // flag. Any failure, such as the class or field being absent, is caught and printed, so
        // startup continues.
        try {
            Class aClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the three follow-up calls run in order. A failed login is ignored and the game
     * keeps running.
     */
    private void OPPO_Login() {
        GameCenterSDK.getInstance().doLogin(act, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                OPPO_Token();   //获取token及ssoid
                sendRoleInfo(); //上报角色信息
                getVerifiedInfo(); //获取用户实名认证信息
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
    }

    private void OPPO_Token() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // A missing "token" or "ssoid" key throws JSONException, which is caught and
                    // printed.
                    JSONObject jsonObject = new JSONObject(resultMsg);
                    jsonObject.getString("token");
                    jsonObject.getString("ssoid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
    }

    /**
     * Wraps doGetUserInfo with the supplied ssoid and token; both callback outcomes are ignored.
     */
    private void OPPO_GetUser(String ssoid, String token) {
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(ssoid, token), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {

            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {

            }
        });
    }

    private void sendRoleInfo() {
        // Reports fixed placeholder values ("default" strings, level 0, null extra) rather than
        // real player data.
        GameCenterSDK.getInstance().doReportUserGameInfoData(new ReportUserGameInfoParam("default", "default", 0, "default", "default", "default", null), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {

            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {

            }
        });
    }

    private void getVerifiedInfo() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {      //resultMsg为用户年龄
                try {
                    // A non-numeric result throws NumberFormatException, caught below, so no toast
                    // appears.
                    int age = Integer.parseInt(resultMsg);
                    if (age < 18) {
                        Toast.makeText(act, "已实名但未成年，CP开始处理防沉迷", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(act, "已实名且已成年，尽情玩游戏吧~", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // Only result code 1013 triggers the exit flow; every other failure is ignored.
                if (resultCode == 1013) {
                    Toast.makeText(act, resultMsg + ",CP自己处理退出游戏", Toast.LENGTH_SHORT).show();
                    UnityExit();
                }
            }
        });
    }

    /*Plugin*/
    public void LunBoBanner() {
        // Shows a banner, then after BannerDelay seconds hides and destroys it and detaches its
        // layer before recursing. Exactly one banner layer stays attached, and it is rebuilt
        // indefinitely.
        ShowBannerAD();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerView.findViewById(R.id.ad_container).setVisibility(View.GONE);
                mBannerAd.destroyAd();
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                LunBoBanner();
            }
        }, BannerDelay * 1000);
    }

    public void ShowBannerAD() {
        // Inflated without a parent; its layout params come from addContentView below.
        bannerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_banner, null);
        mAdContainer = bannerView.findViewById(R.id.ad_container);
        mBannerAd = new BannerAd(this, getString(R.string.BANNER_POS_ID));
        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                Log.e(TAG, "横幅出来了");
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "横幅关闭了");
                BannerIsShowing = false;
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "横幅展示了 ");
                BannerIsShowing = true;
            }

            @Override
            public void onAdFailed(String s) {
                Log.e(TAG, "横幅出错了1：" + s);
            }

            @Override
            public void onAdFailed(int i, String s) {
                Log.e(TAG, "横幅出错了2：" + s + " 错误码：" + i);
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "横幅点击了 ");
            }
        });
        // When the SDK returns no view, the container stays empty, but the load and the layer
        // attachment still happen.
        View adView = mBannerAd.getAdView();
        if (adView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mAdContainer.addView(adView, params);
        }
        mBannerAd.loadAd();
        // Full-size layer with bottom gravity; where the banner actually sits depends on the
        // activity_banner layout.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.BOTTOM;
        addContentView(bannerView, fl);
    }

    /**
     * Does nothing until InitNativeAD has created mNativeAdvanceAd.
     */
    public void LoadNativeAD() {
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.loadAd();
        }
    }

    public RelativeLayout NativeView;

    /**
     * Requires NativeView to be non-null, which holds once ShowNativeAD has run. It releases the
     * ad data, destroys the ad object and rebuilds it with InitNativeAD, which starts a fresh load
     * immediately.
     */
    public void DestoryNative() {
        NativeView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
        if (mINativeAdData != null) {
            mINativeAdData.release();
        }
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.destroyAd();
            mINativeAdData = null;
        }
        InitNativeAD();
        NativeIsShowing = false;
        if (!LunBo) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 5 * 1000);
    }


    /**
     * Reinitializes ImageLoader and replaces mNativeAdvanceAd on each call, then loads. On failure
     * the listener retries every 3 seconds for as long as loads keep failing.
     */
    public void InitNativeAD() {
        Log.e(TAG, "初始化原生");
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        mNativeAdvanceAd = new NativeAdvanceAd(act, getString(R.string.NATIVE_POS_ID), new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                // An empty or null list leaves the previous data and isShowNative unchanged.
                if (list != null && list.size() > 0) {
                    mINativeAdData = list.get(0);
                    Mini_mINativeAdData = mINativeAdData;
                    isShowNative = false;
                    Log.e(TAG, "原生广告加载成功");

                }
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                Log.e(TAG, "原生广告加载失败，错误码：" + errorCode + "，错误信息：" + message);
                isShowNative = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LoadNativeAD();
                    }
                }, 3 * 1000);
            }
        });
        LoadNativeAD();
    }

    public void ShowNativeAD() {

        // NativeView is inflated before the validity check. This way DestoryNative finds a view
        // even when this method returns early. The previous layer is removed first.
        if (NativeView != null && NativeView.getParent() != null) {
            ((ViewGroup) NativeView.getParent()).removeView(NativeView);
        }
        NativeView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_native_advance_text_img_640_320, null);
        if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
            return;
        }
        // The container is only made visible once the ad data has passed the validity check.
        NativeView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);

        List<INativeAdFile> imgFiles = mINativeAdData.getImgFiles();
        if (imgFiles != null && imgFiles.size() > 0) {
            // Only the first image is used. The logo is optional and skipped when absent.
            showImage(imgFiles.get(0).getUrl(), NativeView.findViewById(R.id.img_iv));
        }
        if (mINativeAdData.getLogoFile() != null) {
            showImage(mINativeAdData.getLogoFile().getUrl(), NativeView.findViewById(R.id.logo_iv));
        }
        ((TextView) NativeView.findViewById(R.id.title_tv)).setText(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
        ((TextView) NativeView.findViewById(R.id.desc_tv)).setText(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
        // Closing runs DestoryNative, which hides the layer and starts a reload for the next show.
        NativeView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print("onClick: close_iv" + v);
                DestoryNative();
            }
        });
        ((Button) NativeView.findViewById(R.id.click_bn)).setText(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");

        // After a click, a reload is requested at 5 s and a floating ad at 6 s, each only if the
        // last load did not fail and no floating ad is flagged.
        mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onClick() {
                print("原生广告点击");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!isShowNative && !isShowNativeSmall)
                            LoadNativeAD();
                    }
                }, 5 * 1000);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!isShowNative && !isShowNativeSmall)
                            showFloatingAd();
                    }
                }, 6 * 1000);
            }

            @Override
            public void onShow() {
                print("原生广告展示");

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                print("原生广告出错，错误码:" + errorCode + ",错误信息:" + errorMsg);
            }
        });
        // The click button and the whole container are handed to the SDK as the views that
        // register ad clicks.
        NativeAdvanceContainer nativeAdContainer = NativeView.findViewById(R.id.native_ad_container);
        List<View> needViews = new ArrayList<>();
        needViews.add(NativeView.findViewById(R.id.click_bn));
        needViews.add(nativeAdContainer);
        mINativeAdData.bindToView(act, nativeAdContainer, needViews);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        // Flag is raised before attaching, so a ShowNative during this frame tears this layer
        // down.
        NativeIsShowing = true;
        addContentView(NativeView, fl);
    }

    /**
     * Loads asynchronously through ImageLoader, which must already be initialized by InitNativeAD.
     */
    private void showImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    //小原生
    public RelativeLayout Mini_NativeView;
    public NativeAdvanceAd Mini_mNativeAd;
    /**
     * Set alongside mINativeAdData by the native load listener, so the floating ad shows the same
     * ad as the large one.
     */
    private INativeAdvanceData Mini_mINativeAdData;

    /**
     * Does nothing while Mini_mNativeAd is null.
     */
    public void LoadMiniNativeAD() {
        if (Mini_mNativeAd != null) {
            Mini_mNativeAd.loadAd();
        }
    }


    /**
     * Inflates the small layout without attaching it.
     */
    public void InitMiniNativeAD() {
        Mini_NativeView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_native_advance_text_img_60_60, null);
    }

    public void showFloatingAd() {
        if (!isShowAD) {
            return;
        }
        // Hides the previous floating container before the old view is detached below.
        if (isShowNativeSmall) {
            Mini_NativeView.findViewById(R.id.native_ad_container_small).setVisibility(View.GONE);
        }
        isShowNativeSmall = true;
        Log.e(TAG, "showFloatingAd: ");
        // This inflates a fresh view each time. The previous floating layer is removed, never
        // reused.
        if (Mini_NativeView != null && Mini_NativeView.getParent() != null) {
            ((ViewGroup) Mini_NativeView.getParent()).removeView(Mini_NativeView);
        }
        Mini_NativeView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_native_advance_text_img_60_60, null);

        // With no valid data, the flag stays true and only an unattached layout exists, so nothing
        // is visible.
        if (Mini_mINativeAdData == null || !Mini_mINativeAdData.isAdValid()) {
            return;
        }
        Mini_NativeView.findViewById(R.id.native_ad_container_small).setVisibility(View.VISIBLE);

        List<INativeAdFile> imgFiles = Mini_mINativeAdData.getImgFiles();
        if (imgFiles != null && imgFiles.size() > 0) {
            showImage(imgFiles.get(0).getUrl(), Mini_NativeView.findViewById(R.id.img_iv_small));
        }
        if (Mini_mINativeAdData.getLogoFile() != null) {
            showImage(Mini_mINativeAdData.getLogoFile().getUrl(), Mini_NativeView.findViewById(R.id.logo_iv_small));
        }
        Mini_NativeView.findViewById(R.id.native_ad_container_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Mini_NativeView.findViewById(R.id.close_iv_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                destoryFloatingAd();
            }
        });

        // The SDK binds clicks on this small container.
        NativeAdvanceContainer nativeAdContainer = Mini_NativeView.findViewById(R.id.native_ad_container_small);
        List<View> needViews = new ArrayList<>();
        needViews.add(findViewById(R.id.native_ad_container_small));
        needViews.add(nativeAdContainer);


        Mini_mINativeAdData.bindToView(act, nativeAdContainer, needViews);

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Full-size layer with no gravity; the 60x60 layout decides where the small ad sits.
        fl.gravity = Gravity.NO_GRAVITY;
        addContentView(Mini_NativeView, fl);
    }

    /**
     * Only hides the container and clears the flag on the UI thread. The view stays attached until
     * the next showFloatingAd removes it.
     */
    public void destoryFloatingAd() {
        if (!isShowAD) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowNativeSmall) {
                    Mini_NativeView.findViewById(R.id.native_ad_container_small).setVisibility(View.GONE);
                    isShowNativeSmall = false;
                }
            }
        });
    }

    /**
     * Same as showFloatingAd.
     */
    public void ShowMiniNativeAD() {
        showFloatingAd();
    }
    /*Plugin*/


    //激励视频广告
    private void ShowReward(String gameObject, String method, String value) {
        // Each call overwrites any pending target, so only the latest request is rewarded.
        print("ShowReward");
        GameObjectName = gameObject;
        MethodName = method;
        CallBackValue = value;
        LoadReward();
    }

    private void LoadReward() {
        print("LoadReward");
        // A new RewardVideoAd is built per request and shares the single listener below. The fetch
        // timeout is 3000 ms.
        mRewardVideoAd = new RewardVideoAd(this, getString(R.string.REWARD_VIDEO_POS_ID), rewardVideoAdListener);
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(rewardVideoAdParams);
    }

    /**
     * 播放Ad
     */
    private void playVideo() {
        print("playVideo");
        // Shows only when the SDK reports the ad ready; otherwise the tap does nothing.
        if (mRewardVideoAd.isReady()) {
            print("mRewardVideoAd showAd");
            mRewardVideoAd.showAd();
        }
    }

    private IRewardVideoAdListener rewardVideoAdListener = new IRewardVideoAdListener() {
        @Override
        public void onAdFailed(String msg) {
            String errorMsg = "激励广告展示失败，错误信息：" + msg;
            print(errorMsg);
            Toast.makeText(act, errorMsg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAdSuccess() {
            print("激励广告加载成功");
            //获取当前广告的场景
            int rewardScene = mRewardVideoAd.getRewardScene();
            switch (rewardScene) {
                //视频播放完成
                case 1:
                    mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
                    break;
                //应用安装完成
                case 2:
                    mRewardTips = REWARD_SCENE_INSTALL_COMPLETE_TIPS;
                    break;
                //应用启动完成
                case 3:
                    mRewardTips = REWARD_SCENE_LAUNCH_APP_TIPS;
                    break;
                //观看并互动
                case 4:
                    mRewardTips = REWARD_SCENE_INTERACT_TIPS;
                    break;
                //点击领取奖励
                case 5:
                    mRewardTips = REWARD_SCENE_AD_CLICK;
                    break;
                default:
                    mRewardTips = "";
                    break;
            }
            //弹出提示框
            new AlertDialog.Builder(act).setCancelable(false).setTitle("获取奖励提示").setMessage(mRewardTips).setPositiveButton("播放", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    playVideo();
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }

        @Override
        public void onAdFailed(int code, String msg) {
            String errorMsg = "激励广告展示失败，错误码：" + code + "，错误信息：" + msg;
            print(errorMsg);
            Toast.makeText(act, errorMsg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onVideoPlayStart() {
            print("激励广告开始播放");
            //视频开始回调；
        }

        @Override
        public void onVideoPlayComplete() {
            print("激励广告播放完毕，但不能在此处发放奖励");
            //此回调不作为是否给予奖励的依据。
        }

        @Override
        public void onVideoPlayError(String msg) {
            String errorMsg = "激励广告播放出错，错误信息：" + msg;
            print(errorMsg);
            //视频播放失败
        }

        @Override
        public void onVideoPlayClose(long playDuration) {
            print("激励广告被关闭");
            // Closing always destroys the ad and clears inVideo, whether or not a reward was
            // granted.
            DestoryReward();
            inVideo = false;
        }

        @Override
        public void onReward(Object... args) {
            print("激励广告发放奖励");
            //给予激励
            new AlertDialog.Builder(act).setCancelable(false).setTitle("获取奖励提示").setMessage(REWARD_TOAST_TEXT).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RewardCallback();
                    dialog.dismiss();
                }
            }).create().show();
        }

        @Override
        public void onAdClick(long reactTime) {
            print("激励广告被点击");
        }

        @Override
        public void onLandingPageOpen() {
            print("激励广告加载页打开");
        }

        @Override
        public void onLandingPageClose() {
            print("激励广告加载页被关闭");
        }
    };

    private void DestoryReward() {
        // Destroys the ad held in mRewardVideoAd; the next request builds a new one in LoadReward.
        mRewardVideoAd.destroyAd();
    }
    /*激励视频广告*/
}
