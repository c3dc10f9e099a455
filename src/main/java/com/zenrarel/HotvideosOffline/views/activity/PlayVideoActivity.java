/*
 * Plays the Video received in the "ObjectVideo" Intent extra in a YouTube player view and shows
 * its title. A like label toggles the video's presence in the list kept by
 * SharedpreferenceFavorite, and checkFavorite mirrors whether its id is stored. Leaving through
 * the back image or the back key shows an interstitial ad when online with one loaded, and
 * MainActivity is then reached from the ad's close callback; otherwise MainActivity starts at
 * once. A share button sends the title and a watch link.
 */
package com.zenrarel.HotvideosOffline.views.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.zenrarel.HotvideosOffline.PlayerYoutobeCode.PlayerActivity;
import com.zenrarel.HotvideosOffline.R;
import com.zenrarel.HotvideosOffline.cache.SharedpreferenceFavorite;
import com.zenrarel.HotvideosOffline.config.Key;
import com.zenrarel.HotvideosOffline.model.Video;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoActivity extends PlayerActivity {
    private YouTubePlayerView playerView;
    private Video video;
    private List<Video> checkListVideo;
    private TextView tvLike, textTitle;
    private ImageView imgBack;
    private RelativeLayout btnShare;
    /**
     * True while the video's id is in the stored list; it is set in onCreate and flipped by each
     * like tap.
     */
    private boolean checkFavorite = false;
    private SharedpreferenceFavorite saveFavorite;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideo);
        // initLayout has to run first because it creates saveFavorite and the empty checkListVideo
        // used just below.
        initLayout();
        initAdmobFull();
        video = (Video) getIntent().getSerializableExtra("ObjectVideo");
        // With no stored list, checkListVideo stays the empty list from initLayout, so the loop is
        // skipped and the label reads text_like.
        if (saveFavorite.getHistoryVideo(this) != null) {
            checkListVideo = saveFavorite.getHistoryVideo(this);
        }
        if (checkListVideo.size() > 0) {
            for (int i = 0; i < checkListVideo.size(); i++) {
                if (checkListVideo.get(i).getVideoId().equals(video.getVideoId())) {
                    checkFavorite = true;
                    break;
                }
            }
        }
        // text_no_like goes with the stored state and text_like with the unstored one, and the
        // like listener keeps the same pairing.
        if (checkFavorite) {
            tvLike.setText(R.string.text_no_like);
        } else {
            tvLike.setText(R.string.text_like);
        }
        textTitle.setText(video.getNameVideo());

    }

    private void initLayout() {
        saveFavorite = new SharedpreferenceFavorite();
        checkListVideo = new ArrayList<Video>();
        btnShare = (RelativeLayout) findViewById(R.id.btn_share);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvLike = (TextView) findViewById(R.id.tvLike);
        textTitle = (TextView) findViewById(R.id.text_title);
        playerView = (YouTubePlayerView) findViewById(R.id.videoPlayer);
        // If initialize throws IllegalStateException, the trace is printed and onCreate carries
        // on.
        try {
            playerView.initialize(Key.DEVELOPER_KEY, this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online with a loaded ad, navigation to MainActivity happens in the ad's
                // onAdClosed. Offline, or with no ad loaded yet, it starts directly.
                if (isNetworkConnected() && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // Replaces mInterstitialAd with a new ad for the next exit; the ad just shown
                    // keeps its own listener, whose onAdClosed does the navigation.
                    initAdmobFull();
                } else {
                    Intent intent = new Intent(PlayVideoActivity.this, MainActivity.class);
                    startActivity(intent);
                }

            }
        });
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag, label and stored list change together; on add, addHistoryVideo skips a
                // duplicate id and only shows a toast.
                if (checkFavorite) {
                    checkFavorite = false;
                    saveFavorite.removeHistoryVideo(PlayVideoActivity.this, video);
                    tvLike.setText(R.string.text_like);
                } else {
                    checkFavorite = true;
                    tvLike.setText(R.string.text_no_like);
                    saveFavorite.addHistoryVideo(PlayVideoActivity.this, video);
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo();
            }
        });
    }

    /**
     * Check internet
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
     * Admob fullscreen
     */
    private void initAdmobFull() {
        try {
            // Each call builds a fresh InterstitialAd and starts loading it, and the listener is
            // attached right after loadAd.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.key_full_admob));
            AdRequest adRequestFullScreen = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequestFullScreen);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Leaving after the ad is closed returns to MainActivity, which is started
                    // anew; CLEAR_TOP finishes this activity, so the stack does not grow.
                    Intent intent = new Intent(PlayVideoActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed load starts over at once with another new ad object, so a request
                    // is repeated after each failure.
                    initAdmobFull();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareVideo() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The name, then the video's watch link (getUrlImageVideo is the thumbnail).
        shareIntent.putExtra(Intent.EXTRA_TEXT, video.getNameVideo() + " https://www.youtube.com/watch?v=" + video.getVideoId());
        startActivity(Intent.createChooser(shareIntent, "Share link using"));
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the same view that initLayout initialized, found again by id.
        return (YouTubePlayerView) findViewById(R.id.videoPlayer);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // On a restore the player keeps its own state, so the video is loaded only on a first
        // initialization, using the id of the received Video.
        if (!wasRestored) {
            player.loadVideo(video.getVideoId());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        super.onInitializationFailure(provider, errorReason);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same exit path as the back image; returning true consumes the back key so the
                // default back handling does not run.
                if (isNetworkConnected() && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    initAdmobFull();
                } else {
                    Intent intent = new Intent(PlayVideoActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
