/*
 * Connects a Cocos2d-x game activity to Android services through static methods the game calls: a
 * Google Mobile Ads banner, an interstitial, rewarded video in two slots, Play Billing one-time
 * purchases, YFDataAgent analytics, and store, share and browser intents. Many calls post their
 * work to the UI thread through mInstance. They report outcomes by writing static status ints,
 * which the game later polls through getters such as GetVideoADPlayStatus, GetBillPayBack and
 * GetInterstitialReady. onCreate has to run first, because it stores the activity in mInstance,
 * mContext and athis, and the static methods reach the activity through these. Startup is a chain
 * of delays: onCreate calls StartAdsAndShuShu, which after 3 seconds runs initIAP; initIAP builds
 * the billing client and 3 seconds later calls signIn, which connects and then runs queryProducts.
 */
package com.galrotix.fruitmanialine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.fineboost.sdk.dataacqu.listener.AcquExitCallBack;
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FruitMania_NewSdk extends Cocos2dxActivity  {
    /**
     * Ad unit IDs for the Google Mobile Ads loaders: initInterstitialAd reads mInterstitialAdID
     * and loadRewardAd reads mRewardAdID.
     */
    public static final String mBannerAdID = "ca-app-pub-0000000000000000/0000000000";
    public static final String mInterstitialAdID = "ca-app-pub-0000000000000000/1111111111";
    private static final String mRewardAdID = "ca-app-pub-0000000000000000/2222222222";
    /**
     * Sent as the "channel" property with the analytics events and user properties built below.
     */
    public static final String mChanelString = "Google Play";

    private static final String TAG = "====dev---SocialUtil====";
    /**
     * Set in onCreate together with mContext and athis. The static methods use it as the Activity
     * for runOnUiThread, startActivity, ad loading and the billing flow.
     */
    private static Cocos2dxActivity mInstance = null;
    private static Context mContext = null;
    public static Ump ump;

    public static AppEventsLogger  FBApplogger;


    public static int[] Leaderboard_ids = {R.string.leaderboard_stars,};
    /**
     * Compared with signInRetryCount in both billing-connection failure paths of signIn before
     * another attempt is scheduled.
     */
    private static final int MAX_SIGNIN_RETRY = 5;

    public static AdView mBannerAdView = null;

    // Adds the banner at the bottom of the screen the first time it loads
    public static AdListener adbannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // sBannerAdStatus makes this a one-time step. AdView calls onAdLoaded again on each
            // refresh, and adding a view that already has a parent throws, so later loads only
            // update the view already on screen.
            if (sBannerAdStatus == 0) {
                Log.d(TAG, "onBannerLoaded.");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Full width and wrapped height, pinned to the bottom centre, placed over the
                // game's content view.
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                mInstance.addContentView(mBannerAdView, params);
                sBannerAdStatus = 1;
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.d(TAG, "onAdBannerFailedToLoad.");
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdOpened() {
        }
    };

    private boolean mIsInit;
    public boolean mIsRequest;


    public static BillingClient billingClient = null;
    /**
     * Purchase result the game polls through GetBillPayBack: -1 while a purchase started by
     * BillPayButtonCall is open, 0 once it is cancelled, fails or cannot start, and 1 once
     * handlePurchase has consumed it.
     */
    public static int m_iPayback = -1;
    public static int m_iOPerate = 0;
    /**
     * Becomes 1 when the billing setup reports OK and goes back to 0 on setup failure or
     * disconnect. signIn skips connecting while it is 1, and BillPayButtonCall tries to reconnect
     * while it is 0.
     */
    public static int mSNSLoginStatus = 0;
    public static int mIAPStatus = 0;


    /**
     * Parallel lists filled by queryProducts, matched by position. BillPayButtonCall reads both at
     * index - 1, so a product ID and its list price must stay at the same position.
     */
    public static ArrayList<String> productIdList = new ArrayList<String>();
    public static ArrayList<Float> productAmountList = new ArrayList<Float>();
    /**
     * One interstitial and two rewarded slots. A slot's status int, not whether the reference is
     * null, tells whether it holds an unshown rewarded ad.
     */
    public static InterstitialAd mInterstitialAd = null;
    public static RewardedAd mRewardAd = null;
    public static RewardedAd mRewardAd2 = null;

    public static boolean hasVideoReward = false;
    /**
     * 1 while the matching rewarded slot holds a loaded ad that has not been shown; set to 0 on
     * dismissal, on a failed show or on a failed load.
     */
    public static int sVideoADStatus = 0;
    public static int sVideoADStatus2 = 0;

    /**
     * Set to 1 only by the reward callback in rewardAdShow, and reset to 0 by PlayVideoAD and
     * rewardAdShow, so the game can poll it after asking for a video.
     */
    public static int sVideoADPlayStatus = 0;
    /**
     * A single in-flight flag shared by both rewarded slots, so only one rewarded load runs at a
     * time, whichever slot it fills.
     */
    public static int sVideoLoadStatus = 0;
    /**
     * 1 while an interstitial load is in flight; initInterstitialAd returns early while it is set.
     */
    public static int sInterLoadStatus = 0;
    /**
     * Becomes 1 after the first banner load has added mBannerAdView to the layout.
     */
    public static int sBannerAdStatus = 0;
    public static int sReward = 0;

    /**
     * The inter and video counters rise on each ad dismissal. The game reads and restores them
     * through GetAdsTypeNum and SetAdsTypeNum, and AdsInterShowed through GetAdsShowNum and
     * SetAdsShowNum.
     */
    public static int AdsVideoCount = 0;
    public static int AdsInterCount = 0;
    public static int AdsInterShowed = 0;
    public static int mGoogleLoginStatus = 0;
    public static int mInitAds = 0;
    /**
     * Player progress supplied by the game through UserDataSet and attached to analytics events.
     * YFDataEnventtrack can also raise mMaxlevel when a level is passed.
     */
    public static int mMaxlevel = 0;
    public static int mWinsteak = 0;
    public static int mCurrentLevel = 0;
    public static int mTotalCoins = 0;
    private boolean mBuying;
    private String mBuyingProduct;
    /**
     * Set by DoBilling for the purchase being started, and read when a consumption succeeds to
     * fill the pay_item and pay_amount analytics fields.
     */
    public static float mIapPrice;
    public static String mIapStr;

    /**
     * Filled by queryProducts. The list is set to an empty list after a failed query, so DoBilling
     * can tell that it has to query again.
     */
    public static List<ProductDetails> mskuDetailsList = null;
    public static Map<String, ProductDetails> mProductDetailsMap = null;
    public static ProductDetails mskuDetails = null;
    public static int mIsNetwork = 0;
    /**
     * 1 while billingClient.startConnection is waiting for its callback; stops signIn from opening
     * a second connection attempt.
     */
    public static int mbillconnectioning = 0;

    /**
     * Full-screen overlay inflated in onCreate; GoogleShowBanner and GoogleRemoveBanner toggle it
     * together with mBannerAdView.
     */
    public static View mbannerview = null;
    public static FruitMania_NewSdk athis = null;
    private static int mBuyIndex = 0;
    private static int signInRetryCount = 0;

    /**
     * The Timer fires on a background thread after 3000 ms, and the task then hops to the UI
     * thread to run InitAdsAndShuShu. Each call creates its own Timer.
     */
    public void StartAdsAndShuShu(){
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        InitAdsAndShuShu();
                    }
                });
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 3000);
    }

    /**
     * Starts only the billing side through initIAP; the ad and analytics SDK setup is in InitAds.
     */
    public void InitAdsAndShuShu(){
        initIAP();
    }
    public static void InitAds() {
        // mInitAds moves from 0 to 1 on the first call, and a later call that finds 1 returns
        // here, so the SDK setup below runs once.
        if (mInitAds == 0) {
            mInitAds = 1;
        } else if (mInitAds == 1) {
            return;
        }

        Tracelog("InitAds");

        // Turns analytics log output off before init. The init callbacks only log their outcome,
        // and nothing waits for them.
        YFDataAgent.setLogSwitch(false);
        YFDataAgent.init(mContext, new AcquInitCallBack() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "----YFDataAgent--onInitSuccess");
            }

            @Override
            public void onInitFailed(String s) {
                Log.d(TAG, "----YFDataAgent--onInitFailed");
            }
        });

        // Sets the consent flag before MobileAds.initialize so the value is in place when the ads
        // SDK starts.
        AppLovinPrivacySettings.setHasUserConsent(true, mContext);
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.d(TAG, "----MobileAds.initialize");
            }
        });
    }


    /**
     * The adaptive banner API takes a width in density-independent pixels, so the pixel width is
     * divided by the density. For example, 1080 px at density 2.625 gives 411.4, truncated to 411
     * dp, and the API returns a banner height suited to that width in the current orientation. It
     * reads athis, so onCreate must have run.
     */
    public static AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = athis.getResources().getDisplayMetrics();
        int adWidthPixels = displayMetrics.widthPixels;
        Log.d(TAG, "adWidthPixels：  " + adWidthPixels);

        float density = displayMetrics.density;
        Log.d(TAG, "density：  " + density);

        int adWidth = (int) (adWidthPixels / density);
        Log.d(TAG, "adWidth：  " + adWidth);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(athis, adWidth);

    }

    /**
     * Reads the current display metrics on each call, so the value follows rotation; the result is
     * in raw pixels, not dp.
     */
    public static int GetScreenWidth() {
        DisplayMetrics dm;
        dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int GetScreenHeight() {
        DisplayMetrics dm;
        dm = mContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    public static float GetScreenDessity() {
        DisplayMetrics dm;
        dm = mContext.getResources().getDisplayMetrics();
        return dm.density;
    }



    /**
     * Hands the policy URL to whichever app handles ACTION_VIEW. Any exception, such as having no
     * browser, is logged instead of reaching the caller.
     */
    public static void GoogleToPrivacyPolicy() {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.game-studio.example/PrivacyPolicy.html"));
            mInstance.startActivity(it);
        } catch (Exception e) {
            Log.e(TAG, "callFaceBookexception" + e.getMessage());
        }
    }


    /**
     * eventType 0 sends level_enter, 1 sends level_pass, 2 sends level_fail, and any other value
     * sends nothing. Each event carries the shared level, streak, channel and coin properties, and
     * pass and fail add the move and revive counts.
     */
    public static void YFDataEnventtrack(int eventType, int initialMoves, int movesUsed, int movesLeft, int reviveTimes) {
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                Map<String, Object> properties = new HashMap<>();
                properties.put("current_level", mCurrentLevel);
                properties.put("winning_streak", mWinsteak);
                properties.put("channel", mChanelString);
                properties.put("current_coin", mTotalCoins);

                if (eventType == 0) {
                    properties.put("move_initial", initialMoves);
                    YFDataAgent.trackEvents("level_enter", properties);
                } else if (eventType == 1) {
                    // Raises the stored best level past the level just passed. For example,
                    // current 7 with max 7 gives max 8, while current 5 with max 8 leaves 8. The
                    // new value is then pushed as the max_level user property.
                    if (mCurrentLevel >= mMaxlevel) {
                        mMaxlevel = mCurrentLevel + 1;
                    }
                    properties.put("move_initial", initialMoves);
                    properties.put("actual_moves_used", movesUsed);
                    properties.put("move_left", movesLeft);
                    properties.put("revive_times", reviveTimes);
                    YFDataAgent.trackEvents("level_pass", properties);

                    HashMap<String, Object> hash = new HashMap<>();
                    hash.put("max_level", mMaxlevel);
                    YFDataAgent.trackUserSet(hash);
                } else if (eventType == 2) {
                    properties.put("move_initial", initialMoves);
                    properties.put("actual_moves_used", movesUsed);
                    properties.put("move_left", movesLeft);
                    properties.put("revive_times", reviveTimes);
                    YFDataAgent.trackEvents("level_fail", properties);
                }
            }
        });
    }



    /**
     * Builds and sends one eas_ad event on the UI thread, using the ad type, start, result and
     * error values the caller passes.
     */
    public static void YFAdsEnventtrack(String adType, int adStart, int adResult, int errorCode, String errorMessage) {
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                Map<String, Object> properties = new HashMap<>();
                // When no current level has been set, mMaxlevel is written into mCurrentLevel
                // itself, so the change lasts for later events too.
                if(mCurrentLevel == 0){
                    mCurrentLevel = mMaxlevel;
                }
                properties.put("current_level", mCurrentLevel);
                properties.put("eas_ad_type", adType);
                properties.put("eas_ad_start", adStart);
                properties.put("eas_ad_result", adResult);
                properties.put("error_code", errorCode);
                properties.put("error_message", errorMessage);
                properties.put("channel", mChanelString);

                YFDataAgent.trackEvents("eas_ad", properties);
            }
        });
    }

    public static void YFAdsLoadTrack(String adType, int loadResult, int errorCode, String errorMessage) {
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                Map<String, Object> properties = new HashMap<>();
                if(mCurrentLevel == 0){
                    mCurrentLevel = mMaxlevel;
                }
                properties.put("current_level", mCurrentLevel);
                properties.put("eas_ad_type", adType);
                properties.put("ad_load_result", loadResult);
                properties.put("error_code", errorCode);
                properties.put("error_message", errorMessage);
                properties.put("channel", mChanelString);
            }
        });
    }



    /**
     * dataType 0 sets the max level, 1 the winning streak, 2 the current level and 3 the coin
     * total; any other value is ignored.
     */
    public static void UserDataSet(int dataType, int value) {
        if (dataType == 0) {
            mMaxlevel = value;
        } else if (dataType == 1) {
            mWinsteak = value;
        } else if (dataType == 2) {
            mCurrentLevel = value;
        } else if (dataType == 3) {
            mTotalCoins = value;
        }
    }



    /**
     * Turns isNetworkAvailable into 1 or 0 for the game and keeps the last answer in mIsNetwork.
     */
    public static int GetNetWorkStatus(){
        if(isNetworkAvailable()){
            mIsNetwork = 1;
        }else{
            mIsNetwork = 0;

        }
        return mIsNetwork;
    }

    /**
     * Asks ConnectivityManager for the active network and its capabilities. It returns false when
     * the context, the manager, the network or its capabilities are missing.
     */
    public static boolean isNetworkAvailable() {
        if (mContext == null) {
            Log.e(TAG, "Context is null, cannot check network");
            return false;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.e(TAG, "ConnectivityManager is null");
            return false;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if(activeNetwork == null){
            return false;
        }
        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(activeNetwork);
        // Counts only Wi-Fi, cellular or Ethernet transports as connected; an active network using
        // another transport gives false.
        return nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }
     /**
      * Stores the flag in the "GoogleAutoLogin" preferences file with commit, which writes
      * synchronously before returning. GetIsAutoLogin reads it back and defaults to false when
      * nothing was stored.
      */
     public static void AutoLogin(Boolean flag) {
         SharedPreferences.Editor sharedata = mInstance.getSharedPreferences("GoogleAutoLogin", Context.MODE_PRIVATE).edit();
         sharedata.putBoolean("GoogleAutoLoginFlag", flag);
         sharedata.commit();
     }

     public static Boolean GetIsAutoLogin() {
         SharedPreferences sharedata;
         sharedata = mInstance.getSharedPreferences("GoogleAutoLogin", Context.MODE_PRIVATE);
         return sharedata.getBoolean("GoogleAutoLoginFlag", false);
     }



    public static int GoogleLoginStatus()
    {
        return mGoogleLoginStatus;
    }

    public static void Tracelog(String traceString){
        Log.d(TAG, traceString);
    }
    public static void TracelogError(String traceString, String errorsubs){
        Log.d(TAG, traceString + " Error:" + errorsubs);
    }



    /**
     * Two guards keep this to one load: it returns if an ad is already loaded and waiting, or if a
     * load is still in flight.
     */
    public static void initInterstitialAd(){
        if(mInterstitialAd != null){
            return;
        }
        if(sInterLoadStatus == 1)
        {
            return;
        }
        // Set before the async load starts, so calls made before the callback fires return at the
        // guard above.
        sInterLoadStatus = 1;
        AdRequest adRequest = new AdRequest.Builder().build();

       InterstitialAd.load(mInstance, mInterstitialAdID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Clears the in-flight flag so a later call can load again after this ad
                        // is used.
                        sInterLoadStatus = 0;
                        Log.i(TAG, "--mInterstitialAd---onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        Log.d(TAG, "--mInterstitialAd---The ad was dismissed.");
                                        // Both counters rise only when an ad is dismissed, so an
                                        // ad that fails to show is not counted.
                                        AdsInterCount = AdsInterCount + 1;
                                        AdsInterShowed = AdsInterShowed + 1;


                                        // Reports the finished interstitial as an eas_ad event,
                                        // and adds 1 to the user's running total_interstitials_num
                                        // property.
                                        YFAdsEnventtrack("Interstital_Ads", 1, 1, 54321, null);
                                        HashMap<String, Object> total_interstitials = new HashMap<>();
                                        total_interstitials.put("total_interstitials_num", 1);
                                        YFDataAgent.trackUserAdd(total_interstitials);

                                        // Starts the next load right after dismissal so an ad is
                                        // ready for the next show. The guard at the top passes
                                        // because mInterstitialAd was set to null just above.
                                        mInstance.runOnUiThread(new Runnable() {
                                            public void run() {
                                                initInterstitialAd();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;

                                        // Nothing reloads here; the next showInterstitialAd or
                                        // GoogleLoadAds call starts a new load because the
                                        // reference is now null.
                                        Log.d(TAG, "--mInterstitialAd---The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d(TAG, "--mInterstitialAd----The ad was shown.");

                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                        // Clearing the flag lets the next request try again; no retry is scheduled
                        // from this callback.
                        sInterLoadStatus = 0;
                    }
                });
                Log.d(TAG, "initInterstitialAd:");

    }

    /**
     * Reports whether any rewarded slot is ready. If slot 1 is loaded the answer is 1; otherwise
     * slot 2's status is returned. For example, slot 1 at 0 and slot 2 at 1 gives 1.
     */
    public static int GetVideoADStatus() {
        int bRet = 0;
        if (sVideoADStatus == 0) {
            bRet = sVideoADStatus2;
        } else {
            bRet = sVideoADStatus;
        }
        return bRet;
    }
    public static int GetVideoADPlayStatus(){
        return sVideoADPlayStatus;
    }
    /**
     * Resets the play status and the reward flag before showing, so a 1 read later by the game
     * belongs to this showing and not an earlier one.
     */
    public static void PlayVideoAD(int noffer)
    {
        sVideoADPlayStatus = 0;
        hasVideoReward = false;
        rewardAdShow();
    }

    public static void loadRewardAd(int num) {
        // Skips loading into a slot that already holds an unshown ad, then skips any load while
        // another rewarded load is in flight.
        if(num == 1 && sVideoADStatus == 1){
            return;
        }

        if(num == 2 && sVideoADStatus2 == 1){
            return;
        }

        if (sVideoLoadStatus == 1) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        Log.i(TAG, "--RewardedAd---loadRewardAd-===" + num);
        // Set before RewardedAd.load, and cleared in both load callbacks, so exactly one rewarded
        // request is outstanding at a time.
        sVideoLoadStatus = 1;
        RewardedAd.load(mInstance, mRewardAdID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        // num is captured by the callbacks, so each loaded ad and its later show
                        // callbacks update the slot that requested it.
                        sVideoLoadStatus = 0;
                        if(num == 1){
                            mRewardAd = rewardedAd;
                            sVideoADStatus = 1;
                        }else if(num == 2){
                            mRewardAd2 = rewardedAd;
                            sVideoADStatus2 = 1;
                        }
                        Log.i(TAG, "--RewardedAd---onAdLoaded==" + num);
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Reports the finished video as an eas_ad event, increments the
                                // local count and adds 1 to the user's total_videos_num property.
                                YFAdsEnventtrack("Video_Ads", 1, 1, 54321, null);
                                AdsVideoCount = AdsVideoCount + 1;
                                HashMap<String, Object> total_videos = new HashMap<>();
                                total_videos.put("total_videos_num", 1);
                                YFDataAgent.trackUserAdd(total_videos);


                               // Marks this slot empty; the RewardedAd reference stays assigned,
                               // but the status int is what rewardAdShow checks.
                               if(num == 1){
                                   sVideoADStatus = 0;
                               }else if(num == 2){
                                   sVideoADStatus2 = 0;
                               }
                               Log.d(TAG, "mRewardAd---The ad was dismissed.===" + num);
                                // Refills one slot: both empty loads slot 1, and slot 1 full with
                                // slot 2 empty loads slot 2. When slot 1 is empty and slot 2 still
                                // holds an ad, nothing is loaded from here.
                                mInstance.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (sVideoADStatus == 0 && sVideoADStatus2 == 0) {
                                            loadRewardAd(1);
                                        } else if (sVideoADStatus2 == 0 && sVideoADStatus == 1) {
                                            loadRewardAd(2);
                                        }

                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when ad fails to show.
                                Log.d(TAG, "mRewardAd--The ad failed to show.");
                                if(num == 1){
                                    sVideoADStatus = 0;
                                }else if(num == 2){
                                    sVideoADStatus2 = 0;
                                }
                                // A failed show marks the slot empty and requests a fresh ad for
                                // the same slot straight away.
                                loadRewardAd(num);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG, "mRewardAd--The ad was shown.");

                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // A load failure clears the shared in-flight flag and marks the slot
                        // empty; nothing retries from this callback.
                        sVideoLoadStatus = 0;

                        if(num == 1){
                            sVideoADStatus = 0;
                        }else if(num == 2){
                            sVideoADStatus2 = 0;
                        }
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        Log.d(TAG, "mRewardAd" + num + "--onAdFailedToLoad:" + error);
                    }
                });
    }

    /**
     * Prefers slot 1, then slot 2. When neither holds an ad it only starts loading slot 1, so
     * nothing is shown and the play status stays 0 for this request.
     */
    public static void rewardAdShow() {
        sVideoADPlayStatus  = 0;
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                if (sVideoADStatus == 1) {
                    Log.i(TAG, "--RewardedAd---rewardAdShow");
                    mRewardAd.show(mInstance, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // The only place the play status becomes 1. It stays 1 until the next
                            // PlayVideoAD or rewardAdShow call resets it.
                            sVideoADPlayStatus = 1;
                            Log.d(TAG, "mRewardAd--onUserEarnedReward.");
                        }
                    });
                }else if(sVideoADStatus2 == 1){
                    Log.i(TAG, "--RewardedAd22---rewardAdShow");
                    mRewardAd2.show(mInstance, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            sVideoADPlayStatus = 1;
                            Log.d(TAG, "mRewardAd22--onUserEarnedReward.");
                        }
                    });
                }
                else {
                    loadRewardAd(1);
                }
            }
        });
    }


    /**
     * Runs restart on the UI thread through athis, and restart only calls finish on this activity.
     */
    public static void RestartApp()
    {
        mInstance.runOnUiThread(new Runnable()
        {
            public void run()
            {
                athis.restart();
            }
        });
    }
    public void restart() {
        finish();
    }

    /**
     * Opens the page URL through ACTION_VIEW; a failure to start the activity is logged and
     * swallowed.
     */
    public static void GoogleToFaceBook() {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage/"));
            mInstance.startActivity(it);
        } catch (Exception e) {
            Log.e(TAG, "callFaceBookexception" + e.getMessage());
        }
    }



    /**
     * 1 when an interstitial is loaded and not yet shown; the reference is cleared on dismissal or
     * on a failed show.
     */
    public static int GetInterstitialReady() {
        return mInterstitialAd != null ? 1 : 0;
    }

    /**
     * Routes the gift request to the normal interstitial path with type and position 0.
     */
    public static void PlayGiftAD() {
        GoogleShowInterstitial(0,0);
    }

    /**
     * Writes eventID, key, value and num to standard output between separator lines.
     */
    public static void umengOnEventValue(String eventID, String key, String value, int num) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        System.out.println("===========================");
        System.out.println(eventID);
        System.out.println(key);
        System.out.println(value);
        System.out.println(num);
        System.out.println("===========================");
    }

    public static int GoogleGetReward() {
        return sReward;
    }

    public static void GoogleResetReward() {
        sReward = 0;
    }

    /**
     * Posted to the UI thread because a Toast must be created and shown on a thread with a Looper.
     */
    public static void PostMsg(final String msg){
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mContext,  msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a plain-text share intent whose text links to this app's store page, and lets the
     * user choose the target app.
     */
    public static void share(Context context, String gameName) {
        String marketLink = GOOGLE_MARKET_PREFIX + context.getPackageName();
        String subjectText = "%s - Play Free!";

        String shareText = "Tap %u to start.";
        // Plain String.replace, not String.format, so "%u" and "%s" are literal markers. For a
        // gameName of "Demo" the subject becomes "Demo - Play Free!".
        shareText = shareText.replace("%u", marketLink);
        subjectText = subjectText.replace("%s", gameName);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subjectText);
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            context.startActivity(share);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void GoogleShare() {
        // Shares using the app_name string resource as the game name.
        share(mContext, mInstance.getString(R.string.app_name));
    }



    /**
     * Opens the market details page for packageName. A non-null optionalReferrerPackage restricts
     * the intent to that one app, and if no app handles it the exception is dropped.
     */
    public static void viewInMarket(Context context, String packageName, String optionalReferrerPackage) {
        String targetUrl = GOOGLE_MARKET_PREFIX + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(targetUrl);
        intent.setData(uri);
        if (optionalReferrerPackage != null) {
            intent.setPackage(optionalReferrerPackage);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void UmengLevelCount(int mLevel, int mValue) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (mValue == 0) {
            map.put("levelNum", mLevel + "");
        } else if (mValue == 1) {
            map.put("levelCross", mLevel + "");
        } else if (mValue == 2) {
            map.put("levelFail", mLevel + "");
        } else if (mValue == 3) {
            map.put("Tool1Used", mLevel + "");
        } else if (mValue == 4) {
            map.put("Tool2Used", mLevel + "");
        } else if (mValue == 5) {
            map.put("Tool3Used", mLevel + "");
        } else if (mValue == 6) {
            map.put("ReliveOver1", mLevel + "");
        } else if (mValue == 7) {
            map.put("ReliveOver2", mLevel + "");
        } else if (mValue == 8) {
            map.put("ReliveOver3", mLevel + "");
        } else if (mValue == 9) {
            map.put("ReliveOver4", mLevel + "");
        } else if (mValue == 10) {
            map.put("FirstComeIn", mLevel + "");
        }
    }

    public static void UmengBuyCount(int mLevel, int mValue) {
    }

    public static void GoogleLike() {
        // Opens this app's own store page with no handler restriction.
        viewInMarket(mContext, mInstance.getPackageName(), null);
    }

    /**
     * Flushes queued analytics first, then ends the process only when exitAcquApp's callback runs,
     * so the exit waits for the SDK to finish.
     */
    public static void GoogleExitGame() {
        YFDataAgent.flushData();
        YFDataAgent.exitAcquApp(new AcquExitCallBack() {

            @Override
            public void onExit() {
                System.exit(0);
            }
        });
    }

    /**
     * nAdType 0 returns the interstitial count, 1 the video count and any other type 0. A value
     * below 0 or above 100 is reported as 0, so 101 returns 0.
     */
    public static int GetAdsTypeNum(int nAdType) {
        int nret = 0;
        if (nAdType == 0) {
            nret = AdsInterCount;
        } else if (nAdType == 1) {
            nret = AdsVideoCount;
        } else {
            nret = 0;
        }

        if (nret < 0 || nret > 100) {
            nret = 0;
        }
        Log.d(TAG,"GetAdsTypeNum:" + nret);
        return  nret;
    }
    /**
     * Lets the game restore saved counters; no range check is done here, but GetAdsTypeNum zeroes
     * values outside 0 to 100 when read.
     */
    public static void SetAdsTypeNum(int nAdType, int num) {
        if (nAdType == 0) {
            AdsInterCount = num;
        } else if (nAdType == 1) {
            AdsVideoCount = num;
        }
    }
    public static int GetAdsShowNum() {
        Log.d(TAG,"GetAdsShowNum:" + AdsInterShowed);
        return AdsInterShowed;
    }
    public static void SetAdsShowNum(int num) {
        AdsInterShowed = num;
    }

    /**
     * Runs on the UI thread and tops up ads: it requests a rewarded ad for the first empty slot by
     * the same rule as the dismissal refill, then an interstitial if none is loaded. Because of
     * the shared in-flight flag, at most one rewarded load starts per call.
     */
    public static void GoogleLoadAds() {
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                if (sVideoADStatus == 0 && sVideoADStatus2 == 0) {
                    loadRewardAd(1);
                } else if (sVideoADStatus2 == 0 && sVideoADStatus == 1) {
                    loadRewardAd(2);
                }

                if(mInterstitialAd == null){
                    initInterstitialAd();
                }

            }
        });
    }

    /**
     * Waits 40 seconds on a Timer thread; LoadBanner then posts its own work to the UI thread.
     */
    public static void LoadBannerStart() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                LoadBanner();
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 40000);
    }

    /**
     * Sets analytics super properties, which are attached to later events, and the max_level and
     * channel user properties, then calls BannerPluginClass.init with the context.
     */
    public static void LoadBanner() {
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("max_level", mMaxlevel);
                    jo.put("channel", "Google play");
                    jo.put("current_coin", mTotalCoins);
                    YFDataAgent.setSuperProperties(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HashMap<String, Object> properties = new HashMap<>();
                properties.put("max_level", mMaxlevel);
                properties.put("channel", mChanelString);
                YFDataAgent.trackUserSet(properties);

                BannerPluginClass.init(mContext);
            }
        });

    }
    public static void GoogleShowStartBanner(int delayTime) {
        // Logs and starts the 40-second delayed banner setup through LoadBannerStart.
        Tracelog("GoogleShowStartBanner");
        LoadBannerStart();
    }

    public static void GoogleShowBanner() {
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                Tracelog("GoogleShowBanner(View.VISIBLE).");
                // Each view is checked for null because the ad view or the overlay may not exist
                // yet when the game calls this.
                if(mBannerAdView != null){
                    mBannerAdView.setVisibility(View.VISIBLE);
                }

                if(mbannerview != null){
                    mbannerview.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    public static void GoogleRemoveBanner() {
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                Tracelog("GoogleRemoveBanner(View.INVISIBLE).");
                if(mBannerAdView != null){
                    // Uses GONE for both views, which removes them from layout as well as hiding
                    // them; GoogleShowBanner makes them visible again.
                    mBannerAdView.setVisibility(View.GONE);
                }

                if(mbannerview != null){
                    mbannerview.setVisibility(View.GONE);
                }

            }
        });
    }

    public static void GoogleRemoveAd() {
        Tracelog("GoogleRemoveAd");
        // Persists the "ADRemoved" flag through SpUtil; this method does not hide or stop any ad
        // itself.
        SpUtil.getInstance().putBoolean("ADRemoved", true);
    }




    public static int GetGiftADStatus() {
        return 1;
    }

    public static String GetInterstitialPage(int npage) {
        String strRet = null;
        return strRet;
    }



    /**
     * On the UI thread it shows a loaded interstitial; otherwise it only starts a load, so that
     * request shows nothing.
     */
    public static void showInterstitialAd(){
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                if (mInterstitialAd != null) {
                    Tracelog("mInterstitialAd.show");
                    mInterstitialAd.show(mInstance);
                } else {
                    initInterstitialAd();
                }
            }
        });
    }

    public static void GoogleShowInterstitial(int ntype, int nposition) {
        showInterstitialAd();
    }

    public static void GoogleShowInterstitial2(int ntype, int x, int y) {
        // Shows an interstitial only when x is 2; any other x does nothing.
        if (x == 2) {
           showInterstitialAd();
        }
    }

    public static void GoogleClickIcon() {
        // Clicking the icon goes through the regular interstitial path.
        GoogleShowInterstitial(2, 0);
    }



    public static String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        Log.i("Statistics", "getOsVersion()=" + release);
        // Build.VERSION.RELEASE is returned as is, with an empty string in place of null.
        return release == null ? "" : release;
    }

    //----Google-Login-----

    public static void InitSignin(){
        // Resets signInRetryCount to zero, then after 15 s on a Timer thread posts signIn to the
        // UI thread. The billing failure paths in signIn call this after incrementing the counter.
        signInRetryCount = 0;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        signIn();
                    }
                });
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 15000);
    }

    public static void signIn(){
        // When no client exists yet, this call only builds one and returns without connecting; a
        // later call does the connecting.
        if(billingClient == null){
            PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            // The listener is created in a static method, so it reaches the
                            // instance method handlePurchase through athis.
                            athis.handlePurchase(purchase);
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        // 用户取消了购买，进行在这里处理并回调
                        m_iPayback = 0;

                    } else {
                        // 处理其他错误
                        m_iPayback = 0;
                    }
                }
            };
            billingClient = BillingClient.newBuilder(mInstance)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
            return;
        }

        // Returns while a connection attempt is pending or billing is already connected, so
        // repeated calls do not stack connections.
        if(mbillconnectioning == 1 || mSNSLoginStatus == 1){
            return;
        }
        mbillconnectioning = 1;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "startConnection." + billingResult.getResponseCode());
                // On success it marks billing connected, resets the retry counter, loads product
                // details and releases the pending flag.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mSNSLoginStatus = 1;
                    signInRetryCount = 0;
                    queryProducts(); //--connect sucess querayInapp method and get the skuDetails
                    mbillconnectioning = 0;
                } else {
                    Log.e(TAG, "Billing setup failed: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
                    mSNSLoginStatus = 0;
                    mbillconnectioning = 0;
                    // 处理连接失败的情况
                    if (signInRetryCount < MAX_SIGNIN_RETRY) {
                        // Schedules another connection attempt 15 s later through InitSignin.
                        signInRetryCount++;
                        InitSignin();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "startConnection---onBillingServiceDisconnected");
                // The service dropped: billing is marked disconnected, and while the counter is
                // below the limit a reconnect is scheduled 15 s later.
                mSNSLoginStatus = 0;
                if (signInRetryCount < MAX_SIGNIN_RETRY) {
                    signInRetryCount++;
                    InitSignin();
                }
                mbillconnectioning = 0;
            }
        });

    }

    /**
     * Builds the billing client once, with a purchase listener that calls handlePurchase directly,
     * and 3 s later calls signIn, which connects because the client now exists.
     */
    private void initIAP(){
        if(billingClient == null){
            PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        // 用户取消了购买，进行在这里处理并回调
                        m_iPayback = 0;

                    } else {
                        // 处理其他错误
                        m_iPayback = 0;
                    }
                }
            };
            billingClient = BillingClient.newBuilder(mInstance)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Here signIn runs on the Timer's background thread, unlike InitSignin, which
                // posts it to the UI thread.
                signIn();
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 3000);

    }

    /**
     * Lists the 22 one-time product IDs and their prices, then requests their details from Play
     * Billing; the result fills mskuDetailsList and mProductDetailsMap.
     */
    private static void queryProducts() {
        if (billingClient == null) {
            Log.w(TAG, "queryProducts: billingClient is null");
            return;
        }

        // productIdList is cleared and refilled, while productAmountList is only appended to, so
        // each call adds the same 22 prices again and entries 0 to 21 keep matching the IDs by
        // position.
        productIdList.clear();
        productIdList.add("iap_package_1");
        productIdList.add("iap_package_2");
        productIdList.add("iap_package_3");
        productIdList.add("iap_package_4");
        productIdList.add("iap_package_5");
        productIdList.add("iap_package_6");
        productIdList.add("iap_life_2h");
        productIdList.add("iap_gold_01");
        productIdList.add("iap_gold_02");
        productIdList.add("iap_gold_03");
        productIdList.add("iap_gold_04");
        productIdList.add("iap_gold_05");
        productIdList.add("iap_gold_06");
        productIdList.add("iap_specialoffer_1");
        productIdList.add("iap_specialoffer_2");
        productIdList.add("iap_specialoffer_3");
        productIdList.add("iap_specialoffer_4");
        productIdList.add("iap_superdeal_1");
        productIdList.add("iap_remove_ads");
        productIdList.add("iap_become_vip1");
        productIdList.add("iap_new_vip2");
        productIdList.add("iap_welcome_pack");

        // Same order as the IDs above. For example, BillPayButtonCall(3) reads position 2 of each
        // list: "iap_package_3" at 12.99.
        productAmountList.add(1.99f);
        productAmountList.add(6.99f);
        productAmountList.add(12.99f);
        productAmountList.add(24.99f);
        productAmountList.add(54.99f);
        productAmountList.add(99.99f);
        productAmountList.add(1.99f);
        productAmountList.add(0.99f);
        productAmountList.add(4.99f);
        productAmountList.add(9.99f);
        productAmountList.add(19.99f);
        productAmountList.add(49.99f);
        productAmountList.add(79.99f);
        productAmountList.add(0.99f);
        productAmountList.add(1.99f);
        productAmountList.add(4.99f);
        productAmountList.add(9.99f);
        productAmountList.add(9.99f);
        productAmountList.add(0.99f);
        productAmountList.add(9.99f);
        productAmountList.add(7.99f);
        productAmountList.add(0.99f);

        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String skuId : productIdList) {
            if (skuId != null) {
                // Every ID is requested as INAPP, a one-time product type.
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(skuId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
            }
        }

        // The query is sent only when at least one product was added.
        if (products.size() > 0) {
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(products)
                    .build();

            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    switch (responseCode) {
                        case BillingClient.BillingResponseCode.OK:
                            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                            Log.i(TAG, "queryProductDetails success: " + (productDetailsList != null ? productDetailsList.size() : 0) + " products");
                            if (productDetailsList != null && !productDetailsList.isEmpty()) {
                                // The list is kept for DoBilling's scan, and the map is rebuilt
                                // from scratch so products dropped since an earlier query do not
                                // linger.
                                mskuDetailsList = productDetailsList;
                                // 构建商品映射表，方便后续查询
                                if (mProductDetailsMap == null) {
                                    mProductDetailsMap = new HashMap<>();
                                } else {
                                    mProductDetailsMap.clear();
                                }
                                for (ProductDetails productDetails : productDetailsList) {
                                    mProductDetailsMap.put(productDetails.getProductId(), productDetails);
                                }
                            } else {
                                Log.e(TAG, "queryProductDetails: product list is null or empty");
                                // An empty list, not null, makes DoBilling's empty check fire and
                                // query again on the next purchase.
                                mskuDetailsList = new ArrayList<>();
                            }
                            break;
                        case BillingClient.BillingResponseCode.USER_CANCELED:
                            // A cancelled query leaves the previous list and map unchanged.
                            Log.i(TAG, "queryProductDetails cancelled: " + responseCode + " " + debugMessage);
                            break;
                        case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        case BillingClient.BillingResponseCode.ERROR:
                        case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                            Log.e(TAG, "queryProductDetails failed: " + responseCode + " " + debugMessage);
                            // Failures empty the list, so the next DoBilling call queries again
                            // instead of buying from stale details.
                            mskuDetailsList = new ArrayList<>();
                            break;
                        default:
                            Log.wtf(TAG, "queryProductDetails unknown: " + responseCode + " " + debugMessage);
                            mskuDetailsList = new ArrayList<>();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Called from the purchase listeners for each purchase in an OK update. It finishes only
     * PURCHASED purchases, and only by consuming them.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase == null || billingClient == null) {
            Log.e(TAG, "handlePurchase: purchase or billingClient is null");
            m_iPayback = 0;
            return;
        }
        // With pending purchases enabled, a purchase can arrive in the PENDING state; it is
        // reported as 0 and not consumed here.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Log.w(TAG, "handlePurchase: purchase not completed, state=" + purchase.getPurchaseState());
            m_iPayback = 0;
            return;
        }
        // Every completed purchase is consumed, whichever product it is, which lets the same
        // product be bought again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 1 is set only after Play confirms the consumption, so the game grants the
                    // item only after this point.
                    m_iPayback = 1;

                    Map<String, Object> properties = new HashMap<>();
                    if(mCurrentLevel == 0){
                        mCurrentLevel = mMaxlevel;
                    }
                    properties.put("current_level", mCurrentLevel);
                    // mIapStr and mIapPrice hold the values from the most recent DoBilling call,
                    // not values read from the purchase itself.
                    properties.put("pay_item", mIapStr);
                    properties.put("pay_amount", mIapPrice);
                    properties.put("channel", mChanelString);
                    YFDataAgent.trackEvents("iap_pay",properties);

                    HashMap<String,Object> properties2 = new HashMap<>();
                    properties2.put("total_pay", mIapPrice);
                    YFDataAgent.trackUserAdd(properties2);

                } else {
                    // Handle error appropriately
                    m_iPayback = 0;
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);

    }

    /**
     * Looks in the map first and falls back to scanning the list; it returns null when no details
     * are loaded or the ID is not found.
     */
    private static ProductDetails getProductDetails(String productId) {
        if (mskuDetailsList == null || mskuDetailsList.isEmpty()) {
            Log.d(TAG, "---mProductDetailsMap.isEmpty-----");
            return null;
        }
        if (mProductDetailsMap != null && mProductDetailsMap.containsKey(productId)) {
            return mProductDetailsMap.get(productId);
        }
        // 兼容旧逻辑：遍历列表查找
        for (ProductDetails productDetails : mskuDetailsList) {
            if (productDetails.getProductId().equals(productId)) {
                return productDetails;
            }
        }
        return null;
    }

    public static int GetBillPayBack(){
        return m_iPayback;
    }

    /**
     * index is 1-based into productIdList and productAmountList, so it must lie between 1 and the
     * list size. The result arrives later through m_iPayback, which starts at -1 here.
     */
    public static void BillPayButtonCall(final int index){

        m_iPayback = -1;
        mBuyIndex = index;
        // When billing is not connected, a reconnect is posted, but the purchase still goes ahead.
        // DoBilling then sets 0 if the client is not ready yet.
        if (mSNSLoginStatus == 0) {
            mInstance.runOnUiThread(new Runnable() {
                public void run() {
                    signIn();    // 购买时候未连接，在尝试连接
                }
            });

        }
        // The IDs are filled only by queryProducts, so before the first connection succeeds this
        // fails at once with 0.
        if(productIdList.size() == 0){
            m_iPayback = 0;
             return;
        }
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For index 1 this buys productIdList.get(0) with price productAmountList.get(0).
                DoBilling(productIdList.get(index - 1),productAmountList.get(index - 1));
            }
        });



        HashMap<String, String> map = new HashMap<String, String>();
        String userAuther = "1";
        if(index == 1){
            map.put("iap_package_1",userAuther );
        }
        else if(index == 2){
            map.put("iap_package_2",userAuther );
        }
        else if(index == 3){
            map.put("iap_package_3",userAuther );
        }
        else if(index == 4){
            map.put("iap_package_4",userAuther );
        }
        else if(index == 5){
            map.put("iap_package_5",userAuther );
        }
        else if(index == 6){
            map.put("iap_package_6",userAuther );
        }
        else if(index == 7){
            map.put("iap_life_2h",userAuther );
        }
        else if(index == 8){
            map.put("iap_gold_01",userAuther );
        }
        else if(index == 9){
            map.put("iap_gold_02",userAuther );
        }
        else if(index == 10){
            map.put("iap_gold_03",userAuther );
        }
        else if(index == 11){
            map.put("iap_gold_04",userAuther );
        }
        else if(index == 12){
            map.put("iap_gold_05",userAuther );
        }
        else if(index == 13){
            map.put("iap_gold_06",userAuther );
        }
        else if(index == 14){
            map.put("iap_specialoffer_1",userAuther );
        }
        else if(index == 15){
            map.put("iap_specialoffer_2",userAuther );
        }
        else if(index == 16){
            map.put("iap_specialoffer_3",userAuther );
        }
        else if(index == 17){
            map.put("iap_specialoffer_4",userAuther );
        }
        else if(index == 19){
            map.put("iap_remove_ads",userAuther );
        }
        else if(index == 22){
            map.put("iap_welcome_pack",userAuther );
        }

    }

    /**
     * Records the product and price, checks the client and the product details, and then launches
     * the purchase flow. Each early exit sets m_iPayback to 0 and triggers the step that would
     * make a retry work.
     */
    public static void DoBilling(String iapStr,float iapPrice){
        // 购买流程
        mIAPStatus = 0;

        mIapStr = iapStr;
        mIapPrice = iapPrice;

        // With no client or an unready one, it sets 0 and calls signIn, so a later tap can succeed
        // once the connection is up.
        if (billingClient == null || !billingClient.isReady()){
            Log.w(TAG, "DoBilling: billingClient not ready, try to signIn");
	        m_iPayback = 0;
            signIn();
            return;
        }
        // With no product details yet, it starts a new query and fails this attempt with 0.
        if (mskuDetailsList == null || mskuDetailsList.size() == 0){
            Log.w(TAG, "DoBilling: mskuDetailsList is null or empty, try queryProducts");
	        m_iPayback = 0;
            queryProducts();
            return;
        }
        ProductDetails skuDetails = null;
        for(ProductDetails skuDetail : mskuDetailsList) {
            String productId = skuDetail.getProductId();

            // Looks for the details whose product ID equals the requested string exactly.
            if (!mIapStr.equals(productId)) {
                continue;
            }
            Log.d(TAG, "---DoBilling---sku-=" + productId);

            // 优先尝试从API获取格式化价格（更准确）
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = skuDetail.getOneTimePurchaseOfferDetails();
            if (oneTimePurchaseOfferDetails != null) {
                try {
                    String formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
                    if (formattedPrice != null) {
                        // 提取数字部分（移除货币符号和空格）
                        String priceStr = formattedPrice.replaceAll("[^0-9.]", "");
                        if (!priceStr.isEmpty()) {
                            mIapPrice = Float.parseFloat(priceStr);
                        }
                    }
                } catch (NumberFormatException e) {
                    Log.w(TAG, "Failed to parse price: " + e.getMessage());
                }
            }
            Log.d(TAG, "---DoBilling---mIapPrice-=" + mIapPrice);

            skuDetails = skuDetail;
            break;
        }
        // productIdList数组里配置的productID不是google后台的id就会找不到
        if(skuDetails == null) {
            // A requested ID missing from the returned details ends the purchase with 0.
            Log.e(TAG, "DoBilling: product not found: " + iapStr);
	        m_iPayback = 0;
            return;
        }
        Log.d(TAG, "----iapStr=" + iapStr);

        // A final copy is needed because the lambda below captures the local variable.
        final ProductDetails finalSkuDetails = skuDetails;
        // The flow is launched on the UI thread. launchBillingFlow only reports whether the flow
        // started; the purchase outcome comes later through the purchasesUpdatedListener.
        mInstance.runOnUiThread(() -> {
            if (finalSkuDetails == null) {
                m_iPayback = 0;
                return;
            }
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(finalSkuDetails)
                            .build()
            );

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();

            BillingResult billingResult = billingClient.launchBillingFlow(mInstance, billingFlowParams);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "start billing success!");
            } else {
                Log.d(TAG, "start billing fail:" + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
                // When the flow cannot start, the listener will not be called for this attempt, so
                // 0 is set here.
                m_iPayback = 0;
            }
        });
    }





    public static void GoogleLogin()
    {
    }
    public static void InitIapData()
    {
    }
    public static void GoogleLogout()
    {
    }


    public static int GoogleHasIcon(){
        return 0;
    }

    public static void  GoogleShowIcon(int x, int y, int w, int h){
    }

    public static void GoogleHideIcon(){
    }

    public static int GoogleHasNative(){
        return 1;
    }

    public static void GoogleShowNative(int x, int y, int w, int h){
    }

    public static void GoogleHideNative(){
    }

    public static int GetIsOffer(){
        return 0;
    }

    public static void GoogleShowOffer(){
    }

    public static void GoogleLB(){
    }
    public static void  GoogleUploadLB(int nLevel, int nScore){
    }


    public static boolean checkPlayServices() {
        return true;
    }

    /**
     * Prefix for market URIs; share and viewInMarket append a package name to it.
     */
    public static final String GOOGLE_MARKET_PREFIX = "market://details?id=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

	    // When this activity is not the root of its task, it returns after super.onCreate without
	    // setting the static references or starting any SDK.
	    if (!isTaskRoot()) {
            return;
        }
        // These static references must be set before anything below, because the setup chain
        // started here reaches the activity through them.
        mInstance =this;
        mContext = this;
        athis = this;
        FacebookSdk.sdkInitialize(this);
        // The Facebook SDK is initialised with this activity, and then the app events logger is
        // created from it.
        FBApplogger = AppEventsLogger.newLogger(this);
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Inflates the activity_main layout as a full-screen overlay added on top of the game
        // view, and starts it invisible until GoogleShowBanner is called.
        mbannerview = LayoutInflater.from(this).inflate(R.layout.activity_main,null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);//创建LayoutParams对象
        addContentView(mbannerview,params);//调用add方法即可
        mbannerview.setVisibility(View.INVISIBLE);

        ump = new Ump();


        // ump.init receives the activity, and requestConsentInfoUpdate is posted to the main
        // looper 1 s later.
        ump.init(athis, "");
        Handler handlerRequest = new Handler(Looper.getMainLooper());
        handlerRequest.postDelayed(() -> ump.requestConsentInfoUpdate(), 1000);


        // Starts the delayed chain that leads to billing setup: 3 s to initIAP, then 3 s more to
        // signIn.
        StartAdsAndShuShu();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Ends the connection and clears the static client, so the next initIAP or signIn builds a
        // fresh one.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 6001 calls connected before the result is passed to the
        // superclass.
        if (6001 == requestCode) {
            connected();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void InitBillData() {
    }

    public void connected() {
    }



    //for hash code
    public void getKeyHashes() {
    }
}
