/*
 * Robolectric tests drive UnityPlayerActivity against the stub SDKs. They read its effects from
 * log lines under the tags Unity, MobAd and GameCenter, and from toasts, dialogs, started intents
 * and the view tree. Each test begins with start(), which resets the activity's statics, toasts
 * and logs, builds a fresh activity and drains the main looper. The stubs post their answers to
 * the main looper, so later(ms) moves the clock for both those answers and the activity's timed
 * ads. System properties set before start() steer the game-centre stub and are cleared after each
 * test.
 */
package aa.qqq.ewqsadz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aa.qqq.ewqsadz.protocol.ProtocolActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * These are the toast texts expected after the verified-age answer: ADULT for the stub's
     * default age 18, MINOR for age 17.
     */
    private static final String ADULT = "已实名且已成年，尽情玩游戏吧~";
    private static final String MINOR = "已实名但未成年，CP开始处理防沉迷";

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    /**
     * The activity keeps these in statics, so a test that calls start() several times would
     * otherwise carry state into its next activity, such as a ClickNum of five or a ShowEmail of
     * false.
     */
    private static void resetStatics() {
        UnityPlayerActivity.NativeIsShowing = false;
        UnityPlayerActivity.inVideo = false;
        UnityPlayerActivity.ClickNum = 0;
        UnityPlayerActivity.ShowEmail = true;
        UnityPlayerActivity.ShowPolicy = true;
        UnityPlayerActivity.ShowMoreGame = true;
    }

    @After
    public void clearSettings() {
        // The game-centre stub reads these at call time, so clearing them gives the next test the
        // default age 18 and no failure code.
        System.clearProperty("gamecenter.age");
        System.clearProperty("gamecenter.verifiedFailCode");
    }

    private UnityPlayerActivity start() {
        resetStatics();
        ShadowToast.reset();
        ShadowLog.clear();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // A zero-length idle runs every task already due, including tasks those tasks post in
        // turn, so the sign-in chain and the first ad loads have answered before any check.
        later(0);
        return activity;
    }

    /**
     * This advances the paused main looper's clock and runs what falls due; calls add up, so
     * later(19_000) then later(2_000) reaches 21 s after start.
     */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * The stubs' online check reads the active network, so every ad load from here on fails with
     * code -1 and "no network"; loads that already answered are unaffected.
     */
    private void offline() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The large native ad's title while it is on screen, else null. */
    private String nativeTitle() {
        // Null when there is no native view yet, when its container is not visible, or when the
        // view has been detached.
        View ad = activity.NativeView == null ? null : activity.NativeView.findViewById(R.id.native_ad_container);
        if (ad == null || ad.getVisibility() != View.VISIBLE || activity.NativeView.getParent() == null) {
            return null;
        }
        return ((TextView) ad.findViewById(R.id.title_tv)).getText().toString();
    }

    private boolean floatingShown() {
        return activity.Mini_NativeView != null && activity.Mini_NativeView.getParent() != null
                && activity.Mini_NativeView.findViewById(R.id.native_ad_container_small).getVisibility() == View.VISIBLE;
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        later(0);
    }

    @Test
    public void startShowsTheUnityViewAndHandsItLifeCycleKeysAndTouches() {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(logs("Unity").containsAll(List.of("start", "resume")));
        // An exact list: the ad SDK was initialised once, with this app id, and nothing else was
        // logged under MobAd.
        assertEquals(List.of("init placeholder-app-id"), logs("MobAd"));

        // The first native load has answered: its ad can be shown at once.
        activity.ShowNativeAD();
        assertEquals("广告 placeholder-native", nativeTitle());

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Both events are expected to reach the UnityPlayer; the log keeps each event's toString,
        // so the same objects give matching strings.
        activity.dispatchKeyEvent(key);
        activity.dispatchTouchEvent(touch);
        controller.pause();
        assertTrue(logs("Unity").containsAll(List.of("injectEvent " + key, "injectEvent " + touch, "pause")));
    }

    @Test
    public void signInReportsTheRoleAndChecksTheVerifiedAge() {
        start();
        assertTrue(logs("GameCenter").contains("role reported"));
        assertEquals(ADULT, ShadowToast.getTextOfLatestToast());

        System.setProperty("gamecenter.age", "17");
        // start() resets toasts, so each check sees only the newest activity's toast; the age
        // "unknown" gives no toast at all.
        start();
        assertEquals(MINOR, ShadowToast.getTextOfLatestToast());

        System.setProperty("gamecenter.age", "unknown");
        start();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void verifiedAgeFailure1013ExitsAndOtherFailuresAreIgnored() {
        // Code 1012 is expected to change nothing, while 1013 shows a toast and finishes the
        // activity.
        System.setProperty("gamecenter.verifiedFailCode", "1012");
        start();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        System.setProperty("gamecenter.verifiedFailCode", "1013");
        start();
        assertEquals("verified info failed,CP自己处理退出游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyticsStartTwentySecondsAfterStart() {
        start();
        // Nothing is logged under UMConfigure at 19 s, and something is by 21 s.
        later(19_000);
        assertTrue(logs("UMConfigure").isEmpty());
        // Umeng's init runs for real; without its optional companion library it logs and returns.
        later(2_000);
        assertFalse(logs("UMConfigure").isEmpty());
    }

    @Test
    public void bannerShowsAfterTenSecondsAndIsReplacedEveryMinute() {
        start();
        later(10_000);
        View first = activity.bannerView;
        ViewGroup container = first.findViewById(R.id.ad_container);
        assertSame(UnityPlayerActivity.mBannerAd.getAdView(), container.getChildAt(0));
        assertTrue(UnityPlayerActivity.BannerIsShowing);

        // At 70 s the first banner's container is gone and its view is detached, and a new
        // bannerView holds the current banner's view.
        later(60_000);
        assertEquals(View.GONE, container.getVisibility());
        assertNull(first.getParent());
        assertNotSame(first, activity.bannerView);
        ViewGroup next = activity.bannerView.findViewById(R.id.ad_container);
        assertSame(UnityPlayerActivity.mBannerAd.getAdView(), next.getChildAt(0));
    }

    @Test
    public void nativeAdShowsClosesReloadsAndAClickBringsTheFloatingAd() {
        start();
        activity.ShowDie();
        assertEquals("广告 placeholder-native", nativeTitle());
        assertEquals("广告位 placeholder-native 的推荐", ((TextView) activity.NativeView.findViewById(R.id.desc_tv)).getText().toString());
        assertEquals("查看详情", ((TextView) activity.NativeView.findViewById(R.id.click_bn)).getText().toString());

        Object ad = activity.mNativeAdvanceAd;
        View closed = activity.NativeView;
        // Closing is expected to replace mNativeAdvanceAd at once. The replacement's load answers
        // on the next drain, and ShowYS then shows it in a new view while the closed one stays
        // detached.
        activity.NativeView.findViewById(R.id.close_iv).performClick();
        assertNull(nativeTitle());
        assertNotSame(ad, activity.mNativeAdvanceAd);
        later(0);
        activity.ShowYS();
        assertEquals("广告 placeholder-native", nativeTitle());
        assertNull(closed.getParent());

        activity.NativeView.findViewById(R.id.click_bn).performClick();
        // After the click, the floating ad is not up at 5 s but is by 6 s.
        later(5_000);
        assertFalse(floatingShown());
        later(1_000);
        assertTrue(floatingShown());
    }

    @Test
    public void nativeAdRulesOfTheUnityCalls() {
        start();
        // ClickNum starts at 0, so five calls show nothing and the sixth shows the ad.
        for (int i = 0; i < 5; i++) {
            activity.ShowADOnPlay();
        }
        later(100);
        assertNull(nativeTitle());
        activity.ShowADOnPlay();
        later(100);
        assertEquals("广告 placeholder-native", nativeTitle());

        start();
        // After ShowVideo, ShowOPPO is expected to show nothing, while ShowADOnAnyWhere shows the
        // ad after exactly 100 ms: hidden at 99, shown at 100.
        activity.ShowVideo("Obj", "Method", "5");
        activity.ShowOPPO();
        later(100);
        assertNull(nativeTitle());
        activity.ShowADOnAnyWhere();
        later(99);
        assertNull(nativeTitle());
        later(1);
        assertEquals("广告 placeholder-native", nativeTitle());

        start();
        activity._dontShowAD = true;
        activity.ShowDie();
        assertNull(nativeTitle());

        start();
        // The first load already answered during start(), so an ad is at hand; ShowDie is still
        // expected to show nothing while offline.
        offline();
        activity.ShowDie();
        assertNull(nativeTitle());
    }

    @Test
    public void floatingAdShowsHidesAndLeadsToTheLargeAd() {
        start();
        activity.showFloatingAd();
        assertTrue(floatingShown());
        View closed = activity.Mini_NativeView;
        activity.Mini_NativeView.findViewById(R.id.close_iv_small).performClick();
        assertFalse(floatingShown());

        activity.ShowMiniNativeAD();
        assertTrue(floatingShown());
        assertNull(closed.getParent());
        activity.destoryFloatingAd();
        assertFalse(floatingShown());

        activity.showFloatingAd();
        // The floating ad hides at once and the large ad appears 1 s later, not at 999 ms.
        activity.showNativeByFloatAD();
        assertFalse(floatingShown());
        later(999);
        assertNull(nativeTitle());
        later(1);
        assertEquals("广告 placeholder-native", nativeTitle());
    }

    @Test
    public void rewardedVideoSendsTheRewardOnce() {
        start();
        activity.ShowVideo("Obj", "Method", "5");
        later(0);
        // A tip dialog comes first; confirming it leads to a second dialog, and confirming that
        // must send Obj.Method(5) exactly once, even though the stub fires play, reward and close
        // back to back.
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("视频播放完成可以获取一次奖励", shadowOf(tip).getMessage().toString());
        click(tip);
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(tip, reward);
        click(reward);
        assertEquals(List.of("UnitySendMessage Obj.Method(5)"), logs("Unity").stream()
                .filter(m -> m.startsWith("UnitySendMessage")).collect(Collectors.toList()));

        start();
        // When offline, the video load fails and the stub's code -1 and message appear in the
        // toast; no reward reaches Unity.
        offline();
        activity.ShowVideo("Obj", "Method", "5");
        later(0);
        assertEquals("激励广告展示失败，错误码：-1，错误信息：no network", ShadowToast.getTextOfLatestToast());
        assertFalse(logs("Unity").stream().anyMatch(m -> m.startsWith("UnitySendMessage")));
    }

    @Test
    public void settingsForTheGame() {
        start();
        activity.SetEmail("Menu", "Email", "");
        activity.SetPolicy("Menu", "Policy", "");
        activity.SetMoreGame("Menu", "More", "");
        activity.RewardCallback("Obj", "Method", "7");
        UnityPlayerActivity.ShowEmail = false;
        UnityPlayerActivity.ShowPolicy = false;
        UnityPlayerActivity.ShowMoreGame = false;
        activity.SetEmail("Menu", "Email", "");
        activity.SetPolicy("Menu", "Policy", "");
        activity.SetMoreGame("Menu", "More", "");
        // With all three flags true, only SetEmail answers, with the address. RewardCallback
        // passes its value through. With the flags false, each setter answers -1.
        assertEquals(List.of("UnitySendMessage Menu.Email(support@example.com)", "UnitySendMessage Obj.Method(7)",
                "UnitySendMessage Menu.Email(-1)", "UnitySendMessage Menu.Policy(-1)", "UnitySendMessage Menu.More(-1)"),
                logs("Unity").stream().filter(m -> m.startsWith("UnitySendMessage")).collect(Collectors.toList()));
    }

    @Test
    public void policyOpensThePrivacyScreen() {
        start();
        activity.Policy();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        // The text is filled in only while ProtocolActivity.ShowProtocol is true, so this also
        // checks that Policy set it before starting the screen.
        ProtocolActivity policy = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        String text = ((TextView) policy.findViewById(R.id.protocol_tv)).getText().toString();
        assertTrue(text.startsWith("隐私政策") && text.contains("support@example.com"));
    }

    @Test
    public void moreGamesOpensTheGameCentrePage() {
        start();
        activity.MoreGame();
        assertTrue(logs("GameCenter").stream().anyMatch(m -> m.startsWith("jumpLeisureSubject")));
    }

    @Test
    public void backAndUnityExitEndTheGameThroughTheGameCentre() {
        start();
        // Clearing the log leaves only what the back key causes, so the exact lists below hold.
        ShadowLog.clear();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        later(0);
        assertTrue(logs("Unity").stream().noneMatch(m -> m.startsWith("injectEvent")));
        assertEquals(List.of("onExit"), logs("GameCenter"));
        assertEquals(List.of("exit"), logs("MobAd"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        start();
        // The first run already recorded a kill of this same pid, so the record is cleared before
        // UnityExit is checked.
        ShadowProcess.clearKilledProcesses();
        activity.UnityExit();
        later(0);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
