/*
 * Entry screen that waits for an interstitial ad before letting the user in. When online at start
 * it begins loading an ad; onAdLoaded reveals the enter button and hides the no-internet layout,
 * and each load failure retries. Entering shows the loaded ad and moves to MainActivity once it is
 * closed, or moves on directly if no ad is ready. The retry text and the no-internet layout both
 * restart loading, and back closes the screen.
 */
package com.zenrarel.HotvideosOffline.views.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenrarel.HotvideosOffline.R;

public class SplashActivity extends AppCompatActivity {
    private RelativeLayout rlBtnEnter, rlLayoutCheckinternet;
    private InterstitialAd mInterstitialAd;
    private TextView btnTryAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initLayout();
        // Offline at start, no ad object is created, and loading begins only when the user taps
        // the retry text or layout, which call initAdmobFull.
        if (isNetworkConnected()) {
            initAdmobFull();
        }
    }

    private void initLayout() {
        rlBtnEnter = (RelativeLayout) findViewById(R.id.rl_btn_enter);
        btnTryAgain = (TextView) findViewById(R.id.btn_tryAgain);
        rlLayoutCheckinternet = (RelativeLayout) findViewById(R.id.rl_layout_checkinternet);
        rlBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the ad created by initAdmobFull. The button is made visible only from
                // onAdLoaded; once that ad is used and no fresh one has loaded yet, it moves on
                // directly.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // A new ad replaces the field while the shown ad's listener still calls
                    // nextScreen on close.
                    initAdmobFull();
                } else {
                    nextScreen();
                }
            }
        });
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping retry while a request is pending creates another ad, and whichever ad
                // loads first reveals the button.
                initAdmobFull();
            }
        });
        rlLayoutCheckinternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAdmobFull();
            }
        });
    }

    /**
     * Next screen
     */
    private void nextScreen() {
        // Starts MainActivity without finishing this activity.
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * check internet
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as online; no active network gives null info and false.
        NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
        if (netInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * Admob full screen
     */
    private void initAdmobFull() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.key_full_admob));
            AdRequest adRequestFullScreen = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequestFullScreen);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    rlBtnEnter.setVisibility(View.VISIBLE);
                    rlLayoutCheckinternet.setVisibility(View.GONE);

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    nextScreen();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Retries with a fresh ad after every failure, and only a later successful
                    // load reveals the enter button.
                    initAdmobFull();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the splash directly, with no ad and no move to MainActivity.
                SplashActivity.this.finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
