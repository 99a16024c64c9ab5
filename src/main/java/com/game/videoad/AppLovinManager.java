/*
 * Wraps a single rewarded AppLovin interstitial behind the AbstractVideoAd hooks. onCreate must
 * run first: it initializes the SDK and creates the interstitial. After that, preload fetches an
 * ad and reports adLoaded. showVideoAd plays it and reports watchComplete or watchCancelled from
 * the reward callbacks. Each time the ad is hidden, another preload starts.
 */
package com.game.videoad;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class AppLovinManager extends AbstractVideoAd {
    // SINGLETON //
    private AppLovinManager() {
    }

    /**
     * The holder class is loaded only on the first call here, so the instance is built lazily, and
     * JVM class initialization makes that single construction thread-safe.
     */
    public static AppLovinManager getInstance() {
        return AppLovinManagerHolder.INSTANCE;
    }

    private static class AppLovinManagerHolder {
        public static final AppLovinManager INSTANCE = new AppLovinManager();
    }

    /**
     * Stays null until onCreate, which is why isAdReady and preload check it.
     */
    private AppLovinIncentivizedInterstitial _myIncentInter;

    @Override
    public void onCreate(Activity activity, String appID, VideoAdCallback callback) {
        super.onCreate(activity, appID, callback);
        AppLovinSdk.initializeSdk(activity);
        // Reads the inherited _activity field rather than the parameter, so it relies on the super
        // call above having run.
        _myIncentInter = AppLovinIncentivizedInterstitial.create(_activity);
    }


    @Override
    public boolean isAdReady(){
        // Before onCreate this returns false instead of throwing.
        return ((_myIncentInter != null) && (_myIncentInter.isAdReadyToDisplay()));
    }


    @Override
    public void showVideoAd() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread, so a show queued when no ad is
                // loaded does nothing and sends no callback.
                if (isAdReady()){
                    _myIncentInter.show(_activity, new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                            System.err.println("user reward verified");
                            // Only a verified reward reports completion; over-quota and rejected
                            // rewards just log and report neither outcome.
                            watchComplete();
                        }

                        @Override
                        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                            System.err.println("user over quota");
                        }

                        @Override
                        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
                            System.err.println("user rejected");
                        }

                        @Override
                        public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
                            // The error code only picks the log message; every validation failure
                            // reports a cancellation.
                            if (errorCode == -500){
                                System.err.println("server time out");
                            }else if (errorCode == -600){
                                System.err.println("user close video");
                            }else{
                                System.err.println("wait abit");
                            }
                            watchCancelled();
                        }

                        @Override
                        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                            System.err.println("user decline to view ad");
                            watchCancelled();
                        }
                    },null,new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            // Starting the next load on hide means a fresh ad is fetched after
                            // every showing, whatever the reward outcome.
                            preload();
                        }
                    }
                    );
                }
            }
        });
    }

    @Override
    public void preload() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call before onCreate is silently ignored.
                if (_myIncentInter != null){
                    _myIncentInter.preload(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            System.err.println("ad received");
                            adLoaded();
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            // A failed load only logs: adLoaded is not called and nothing retries.
                            System.err.println("fail to receive ad errorcode = " + errorCode);
                        }
                    });
                }
            }
        });
    }
}
