/*
 * Shows a splash screen that loads an interstitial ad and then leads to MainActivity. An ad is
 * requested at start only when a network is present. When one loads, the enter button appears and
 * the internet-check layout hides. Pressing enter shows the loaded ad, whose close opens
 * MainActivity, or opens MainActivity directly if no ad has loaded yet.
 */
package com.zenrarel.Xvideos.views.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenrarel.Xvideos.R;

public class SplashActivity extends AppCompatActivity {

    private RelativeLayout rlBtnEnter;
    private InterstitialAd mInterstitialAd;
    private TextView btnTryAgain;
    private RelativeLayout rlLayoutCheckinternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initLayout();
        // Offline, no ad is requested here; the try-again controls start the request later.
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
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // Starts loading a replacement at once; the shown ad keeps its own listener,
                    // so its close still calls nextScreen.
                    initAdmobFull();
                } else {
                    nextScreen();
                }
            }
        });
        // Both the try-again text and the whole internet-check layout retry by requesting a new
        // ad.
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void nextScreen() {
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(i);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void initAdmobFull() {
        try {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.key_full_admob));
            AdRequest adRequestFullScreen = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequestFullScreen);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The enter button becomes visible only after an ad has loaded.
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
                    // Retries immediately with a new ad object, so loading repeats until one
                    // succeeds.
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
                // Back closes the splash in place of the default handling.
                finish();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
