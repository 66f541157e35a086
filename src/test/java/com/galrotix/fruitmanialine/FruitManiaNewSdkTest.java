/*
 * The setUp method starts the activity and clears the shared statics. Small helpers collect the
 * analytics records, count log lines, run queued main-thread work and stand in for the billing
 * timers. Each test then calls the activity's static bridge methods directly. It checks the
 * statics, the views, the log lines, the started intents and the analytics records that the
 * YFDataAgent replacement logs.
 */
package com.galrotix.fruitmanialine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// The activity runs under Robolectric; the bridge methods are called as the game's native side calls them. Its
// statics outlive a test and its timers run on real threads, so each test sets the statics that it relies on once the
// activity has started, and calls what the timers would call.
@RunWith(RobolectricTestRunner.class)
public class FruitManiaNewSdkTest {
    /**
     * logged counts exact messages under this tag, and the tests expect the activity's init and
     * trace messages there.
     */
    private static final String TAG = "====dev---SocialUtil====";
    private ActivityController<FruitMania_NewSdk> controller;
    private FruitMania_NewSdk activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its start sequence has
        // already posted its timers when each test begins.
        controller = Robolectric.buildActivity(FruitMania_NewSdk.class).setup();
        activity = controller.get();
        // Cleared after setup, so a value left by an earlier test cannot leak into the next one.
        FruitMania_NewSdk.mInitAds = 0;
        FruitMania_NewSdk.billingClient = null;
        FruitMania_NewSdk.mSNSLoginStatus = 0;
        FruitMania_NewSdk.mbillconnectioning = 0;
        FruitMania_NewSdk.mskuDetailsList = null;
        FruitMania_NewSdk.mProductDetailsMap = null;
        FruitMania_NewSdk.productIdList.clear();
        FruitMania_NewSdk.productAmountList.clear();
        FruitMania_NewSdk.mInterstitialAd = null;
        FruitMania_NewSdk.sInterLoadStatus = 0;
        FruitMania_NewSdk.sVideoADStatus = 0;
        FruitMania_NewSdk.sVideoADStatus2 = 0;
        FruitMania_NewSdk.sVideoLoadStatus = 0;
        FruitMania_NewSdk.mBannerAdView = null;
        FruitMania_NewSdk.sBannerAdStatus = 0;
        FruitMania_NewSdk.mMaxlevel = 0;
        FruitMania_NewSdk.mCurrentLevel = 0;
        // The paid flag is a static of the billing stub, so each test starts with unpaid
        // purchases.
        BillingClient.setTestPurchasesPaid(false);
        // Flushing and clearing here means analytics() returns only records that this test sent.
        YFDataAgent.flushData();
        ShadowLog.clear();
    }

    /** The analytics records sent since the last call, as the YFDataAgent replacement logs them on flushData. */
    private static String analytics() {
        // The flush makes the replacement log what it has buffered; the log is cleared afterwards,
        // so a second call returns only newer records, or an empty string when there are none.
        YFDataAgent.flushData();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YFDataAgent")) {
            lines.add(item.msg);
        }
        ShadowLog.clear();
        return String.join("\n", lines);
    }

    private static long logged(String msg) {
        return ShadowLog.getLogsForTag(TAG).stream().filter(item -> item.msg.equals(msg)).count();
    }

    private static void idle() {
        // idle() runs only tasks already due; it does not advance the clock, so delayed timers
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void queryProducts() {
        activity.InitAdsAndShuShu();    // the billing client, 3 s after the start
        FruitMania_NewSdk.signIn();     // its connection and the product query, 3 s later
        // Delivers the connection and product answers that the billing stub posted to the main
        // thread.
        idle();
    }

    private Intent startedActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startAddsTheOverlayAndConsentStartsTheAdsOnce() {
        // The overlay view is attached to the content frame at start but stays invisible.
        assertSame(activity.findViewById(android.R.id.content), FruitMania_NewSdk.mbannerview.getParent());
        assertEquals(View.INVISIBLE, FruitMania_NewSdk.mbannerview.getVisibility());
        assertEquals(0, FruitMania_NewSdk.mInitAds);

        // Advancing 1 s fires the consent timer. Ump.requestConsentInfoUpdate can reach InitAds
        // both from its immediate check and from the consent callback, so the counts of 1 show
        // that the SDKs start only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, FruitMania_NewSdk.mInitAds);
        assertEquals(1, logged("----MobileAds.initialize"));
        assertEquals(1, logged("----YFDataAgent--onInitSuccess"));
    }

    @Test
    public void startConnectsBillingAndQueriesTheProductsAndDestroyEndsTheConnection() {
        queryProducts();
        assertEquals(1, FruitMania_NewSdk.mSNSLoginStatus);
        // The stub returns one product for each id asked, so 22 means the activity asks for 22
        // ids.
        assertEquals(22, FruitMania_NewSdk.mskuDetailsList.size());
        BillingClient client = FruitMania_NewSdk.billingClient;
        assertTrue(client.isReady());

        // Destroy must end the connection and drop the static; the old client is kept to check
        // that it is no longer ready.
        controller.pause().stop().destroy();
        assertNull(FruitMania_NewSdk.billingClient);
        assertFalse(client.isReady());
    }

    @Test
    public void bannerLoadsOnceAtTheBottomAndShowsAndHides() {
        // Index 0 sets the max level, which is sent as user_set together with the channel.
        FruitMania_NewSdk.UserDataSet(0, 4);
        FruitMania_NewSdk.LoadBanner();
        // BannerPluginClass.init returns early once mBannerAdView is set, so the second call adds
        // no second AdView; the loop below counts them.
        FruitMania_NewSdk.LoadBanner();
        AdView banner = FruitMania_NewSdk.mBannerAdView;
        assertNotNull(banner);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int banners = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            banners += content.getChildAt(i) instanceof AdView ? 1 : 0;
        }
        assertEquals(1, banners);
        assertSame(content, banner.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(analytics().contains("user_set {\"max_level\":4,\"channel\":\"Google Play\"}"));

        FruitMania_NewSdk.GoogleRemoveBanner();
        // Hiding uses GONE, not INVISIBLE, so the banner takes no layout space.
        assertEquals(View.GONE, banner.getVisibility());
        FruitMania_NewSdk.GoogleShowBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialLoadsShowsCountsItsDismissalAndReloads() {
        FruitMania_NewSdk.SetAdsTypeNum(0, 0);
        FruitMania_NewSdk.SetAdsShowNum(0);
        assertEquals(0, FruitMania_NewSdk.GetInterstitialReady());
        // With no ad loaded, showing only starts a load: the ready flag becomes 1, but nothing
        // counts as shown.
        FruitMania_NewSdk.GoogleShowInterstitial(0, 0);     // none loaded: showing loads one
        assertEquals(1, FruitMania_NewSdk.GetInterstitialReady());
        assertEquals(0, FruitMania_NewSdk.GetAdsShowNum());

        // Dropping the ad makes GoogleLoadAds load again, so the next show has a real ad.
        FruitMania_NewSdk.mInterstitialAd = null;
        FruitMania_NewSdk.GoogleLoadAds();
        assertEquals(1, FruitMania_NewSdk.GetInterstitialReady());
        FruitMania_NewSdk.GoogleShowInterstitial(0, 0);
        assertEquals(1, FruitMania_NewSdk.GetAdsTypeNum(0));
        assertEquals(1, FruitMania_NewSdk.GetAdsShowNum());
        // Still 1 after the show, because dismissal loads the next interstitial.
        assertEquals(1, FruitMania_NewSdk.GetInterstitialReady());
        String sent = analytics();
        assertTrue(sent.contains("track eas_ad") && sent.contains("\"eas_ad_type\":\"Interstital_Ads\""));
        assertTrue(sent.contains("user_add {\"total_interstitials_num\":1}"));

        // With 1 as its second argument this variant adds no show; the three calls that follow
        // bring the count from 1 to 4.
        FruitMania_NewSdk.GoogleShowInterstitial2(0, 1, 0);
        assertEquals(1, FruitMania_NewSdk.GetAdsShowNum());
        FruitMania_NewSdk.GoogleShowInterstitial2(0, 2, 0);
        FruitMania_NewSdk.PlayGiftAD();
        FruitMania_NewSdk.GoogleClickIcon();
        assertEquals(4, FruitMania_NewSdk.GetAdsShowNum());
    }

    @Test
    public void rewardedVideoLoadsThenRewardsAndReloads() {
        FruitMania_NewSdk.SetAdsTypeNum(1, 0);
        // With none loaded, no reward is given and a load is started, which sets the video status
        // to 1.
        FruitMania_NewSdk.PlayVideoAD(1);                   // none loaded: no reward, one is loaded
        assertEquals(0, FruitMania_NewSdk.GetVideoADPlayStatus());
        assertEquals(1, FruitMania_NewSdk.GetVideoADStatus());

        // Clearing the status means the 1 read below comes from this reload.
        FruitMania_NewSdk.sVideoADStatus = 0;
        FruitMania_NewSdk.GoogleLoadAds();
        assertEquals(1, FruitMania_NewSdk.GetVideoADStatus());
        FruitMania_NewSdk.PlayVideoAD(1);
        assertEquals(1, FruitMania_NewSdk.GetVideoADPlayStatus());
        assertEquals(1, FruitMania_NewSdk.GetAdsTypeNum(1));
        assertEquals(1, FruitMania_NewSdk.GetVideoADStatus());
        assertTrue(analytics().contains("user_add {\"total_videos_num\":1}"));

        // The failure callback is driven by hand; after idle, a new RewardedAd must replace the
        // failed one and the status must be back at 1.
        RewardedAd dead = FruitMania_NewSdk.mRewardAd;       // the SDK reports that it cannot show this one
        dead.getFullScreenContentCallback().onAdFailedToShowFullScreenContent(
                new AdError(3, "The ad can not be shown when app is not in foreground.", "com.google.android.gms.ads"));
        idle();
        assertNotSame(dead, FruitMania_NewSdk.mRewardAd);
        assertEquals(1, FruitMania_NewSdk.GetVideoADStatus());
    }

    @Test
    public void adCountersAreKeptAndOnlyZeroToHundredIsAnswered() {
        // Values from 0 to 100 are kept. A type with nothing set (2), or a value outside that
        // range (101, -1), reads back as 0.
        FruitMania_NewSdk.SetAdsTypeNum(0, 100);
        FruitMania_NewSdk.SetAdsTypeNum(1, 7);
        FruitMania_NewSdk.SetAdsShowNum(3);
        assertEquals(100, FruitMania_NewSdk.GetAdsTypeNum(0));
        assertEquals(7, FruitMania_NewSdk.GetAdsTypeNum(1));
        assertEquals(3, FruitMania_NewSdk.GetAdsShowNum());
        assertEquals(0, FruitMania_NewSdk.GetAdsTypeNum(2));

        FruitMania_NewSdk.SetAdsTypeNum(0, 101);
        FruitMania_NewSdk.SetAdsTypeNum(1, -1);
        assertEquals(0, FruitMania_NewSdk.GetAdsTypeNum(0));
        assertEquals(0, FruitMania_NewSdk.GetAdsTypeNum(1));
    }

    @Test
    public void purchaseIsUnpaidUntilTheStorePaysThenConsumedAndTracked() {
        queryProducts();
        // The result is -1 until the stub's posted USER_CANCELED answer is delivered, then 0, and
        // no iap_pay record is sent.
        FruitMania_NewSdk.BillPayButtonCall(3);
        assertEquals(-1, FruitMania_NewSdk.GetBillPayBack());     // waiting for the store
        idle();
        assertEquals(0, FruitMania_NewSdk.GetBillPayBack());
        assertFalse(analytics().contains("iap_pay"));

        // With paid purchases, index 3 buys iap_package_3; the purchase is consumed, gives 1, and
        // adds its price to total_pay.
        BillingClient.setTestPurchasesPaid(true);
        FruitMania_NewSdk.BillPayButtonCall(3);
        idle();
        assertEquals(1, FruitMania_NewSdk.GetBillPayBack());
        String sent = analytics();
        assertTrue(sent.contains("track iap_pay") && sent.contains("\"pay_item\":\"iap_package_3\""));
        assertTrue(sent.contains("user_add {\"total_pay\":12.99}"));
    }

    @Test
    public void purchaseFailsWithoutProductsOrForAProductTheStoreDidNotReturn() {
        BillingClient.setTestPurchasesPaid(true);
        // mskuDetailsList is still null, so the call fails at once, without waiting for the store.
        FruitMania_NewSdk.BillPayButtonCall(1);             // no products queried yet
        assertEquals(0, FruitMania_NewSdk.GetBillPayBack());

        queryProducts();
        // Keeping items 1 to 21 drops the first product, iap_package_1, so the store has no
        // details for index 1.
        FruitMania_NewSdk.mskuDetailsList = FruitMania_NewSdk.mskuDetailsList.subList(1, 22);
        FruitMania_NewSdk.BillPayButtonCall(1);             // iap_package_1 is not in the store's answer
        idle();
        assertEquals(0, FruitMania_NewSdk.GetBillPayBack());
    }

    @Test
    public void levelAndAdEventsAreTrackedWithTheUserData() {
        // Index 0 sets the max level, 1 the winning streak, 2 the current level and 3 the coins;
        // all of them appear in the level records.
        FruitMania_NewSdk.UserDataSet(0, 5);
        FruitMania_NewSdk.UserDataSet(1, 2);
        FruitMania_NewSdk.UserDataSet(2, 5);
        FruitMania_NewSdk.UserDataSet(3, 300);
        FruitMania_NewSdk.YFDataEnventtrack(0, 30, 0, 0, 0);
        String sent = analytics();
        assertTrue(sent.startsWith("track level_enter"));
        assertTrue(sent.contains("\"current_level\":5") && sent.contains("\"winning_streak\":2")
                && sent.contains("\"current_coin\":300") && sent.contains("\"move_initial\":30"));

        // The fourth argument is sent as move_left. With the max level and the current level both
        // at 5, a pass raises the max to 6.
        FruitMania_NewSdk.YFDataEnventtrack(1, 30, 25, 5, 1);
        sent = analytics();
        assertTrue(sent.startsWith("track level_pass") && sent.contains("\"move_left\":5"));
        assertTrue(sent.contains("user_set {\"max_level\":6}"));

        FruitMania_NewSdk.YFDataEnventtrack(2, 30, 30, 0, 2);
        assertTrue(analytics().startsWith("track level_fail"));

        // An ad event carries the given error text in its record.
        FruitMania_NewSdk.YFAdsEnventtrack("Video_Ads", 1, 0, 3, "no fill");
        sent = analytics();
        assertTrue(sent.startsWith("track eas_ad") && sent.contains("\"error_message\":\"no fill\""));
    }

    @Test
    public void levelPassRaisesTheMaxLevelOnlyWhenTheCurrentLevelHasReachedIt() {
        // Max level 10 and current level 4: the pass is for a level below the max, so the max
        // stays at 10.
        FruitMania_NewSdk.UserDataSet(0, 10);
        FruitMania_NewSdk.UserDataSet(2, 4);
        FruitMania_NewSdk.YFDataEnventtrack(1, 0, 0, 0, 0);
        assertEquals(10, FruitMania_NewSdk.mMaxlevel);
    }

    @Test
    public void removeAdsIsStored() {
        FruitMania_NewSdk.GoogleRemoveAd();
        // The flag lands in SpUtil's preferences file under ADRemoved.
        assertTrue(activity.getSharedPreferences(SpUtil.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("ADRemoved", false));
    }

    @Test
    public void autoLoginFlagIsStored() {
        // The flag reads back as set, both ways.
        FruitMania_NewSdk.AutoLogin(true);
        assertTrue(FruitMania_NewSdk.GetIsAutoLogin());
        FruitMania_NewSdk.AutoLogin(false);
        assertFalse(FruitMania_NewSdk.GetIsAutoLogin());
    }

    @Test
    public void networkStatusIsOneOnWifiAndZeroOtherwise() {
        // Only a Wi-Fi transport gives 1; Bluetooth and the case with no active network both give
        // 0.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        assertEquals(1, FruitMania_NewSdk.GetNetWorkStatus());

        NetworkCapabilities bluetooth = ShadowNetworkCapabilities.newInstance();
        shadowOf(bluetooth).addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), bluetooth);
        assertEquals(0, FruitMania_NewSdk.GetNetWorkStatus());

        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, FruitMania_NewSdk.GetNetWorkStatus());
    }

    @Test
    public void deviceFactsComeFromTheDisplayAndTheSystem() {
        // Screen values come from the activity's display metrics, and the OS version comes from
        // Build.VERSION.RELEASE.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, FruitMania_NewSdk.GetScreenWidth());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, FruitMania_NewSdk.GetScreenHeight());
        assertEquals(activity.getResources().getDisplayMetrics().density, FruitMania_NewSdk.GetScreenDessity(), 0f);
        assertEquals(Build.VERSION.RELEASE, FruitMania_NewSdk.getOsVersion());
    }

    @Test
    public void linksAndSharingStartTheirActivities() {
        FruitMania_NewSdk.GoogleToPrivacyPolicy();
        // Each link starts a view intent with its address; the store link uses the market scheme
        // with the package id.
        assertEquals("https://www.game-studio.example/PrivacyPolicy.html", startedActivity().getDataString());
        FruitMania_NewSdk.GoogleToFaceBook();
        assertEquals("https://www.facebook.com/ExampleGamePage/", startedActivity().getDataString());
        FruitMania_NewSdk.GoogleLike();
        assertEquals("market://details?id=com.galrotix.fruitmanialine", startedActivity().getDataString());

        // Sharing starts ACTION_SEND, with the subject and a text that embeds the store link.
        FruitMania_NewSdk.GoogleShare();
        Intent share = startedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Fruit Mania - Play Free!", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Tap market://details?id=com.galrotix.fruitmanialine to start.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void postMsgShowsAToast() {
        FruitMania_NewSdk.PostMsg("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartFinishesAndExitFlushesTheAnalyticsThenExits() {
        // RestartApp finishes the activity; its restart is not checked here.
        FruitMania_NewSdk.RestartApp();
        assertTrue(activity.isFinishing());

        // A record is queued before the exit, to show that exiting flushes it.
        FruitMania_NewSdk.YFDataEnventtrack(0, 30, 0, 0, 0);
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so the manager can later be replaced. checkExit turns
        // System.exit into an exception that carries the status, so the test survives the exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            FruitMania_NewSdk.GoogleExitGame();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restored in finally, so later tests run without the exit trap.
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        // The first record logged after the exit is the level_enter sent before it, so
        // GoogleExitGame flushed the analytics before exiting.
        assertTrue(ShadowLog.getLogsForTag("YFDataAgent").get(0).msg.startsWith("track level_enter"));
    }

    @Test
    public void traceLogsGoToTheAndroidLog() {
        // Tracelog logs its text as is; TracelogError logs the two parts joined by " Error:".
        FruitMania_NewSdk.Tracelog("loaded");
        FruitMania_NewSdk.TracelogError("load", "timeout");
        assertEquals(1, logged("loaded"));
        assertEquals(1, logged("load Error:timeout"));
    }
}
