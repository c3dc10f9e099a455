/*
 * Plays one video in a YouTube player and offers back, like and share controls, with an
 * interstitial ad on the way out. onCreate builds the views and the ad, then reads the Video from
 * the intent and checks it against the stored favorites to set checkFavorite and the like label.
 * The player callback loads that video's id. The back button and the hardware back key take the
 * same path: they show a loaded ad, whose close opens MainActivity, or open MainActivity directly.
 * Each time an ad is shown or fails, initAdmobFull replaces mInterstitialAd with a new one that is
 * loading.
 */
package com.zenrarel.Xvideos.views.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import com.zenrarel.Xvideos.PlayerYoutobeCode.PlayerActivity;
import com.zenrarel.Xvideos.R;
import com.zenrarel.Xvideos.cache.SharedpreferenceFavorite;
import com.zenrarel.Xvideos.config.Key;
import com.zenrarel.Xvideos.model.Video;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoActivity extends PlayerActivity {
    private ImageView imgBack;
    private RelativeLayout btnShare;
    private TextView textTitle;
    private YouTubePlayerView playerView;
    private Video video;
    private TextView tvLike;
    private SharedpreferenceFavorite saveFavorite;
    private List<Video> checkListVideo;
    /**
     * True while this video is stored as a favorite; the like toggle flips it and uses it, not the
     * label text, to choose between add and remove.
     */
    private boolean checkFavorite = false;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideo);
        // Must run before the favorites check below, because it creates saveFavorite and the empty
        // checkListVideo that the check reads.
        initLayout();
        initAdmobFull();
        // The starting intent must carry a serializable Video under the ObjectVideo key.
        video = (Video) getIntent().getSerializableExtra("ObjectVideo");
        // With nothing stored the read returns null, so checkListVideo stays the empty list from
        // initLayout and the scan is skipped.
        if (saveFavorite.getHistoryVideo(this) != null){
            checkListVideo = saveFavorite.getHistoryVideo(this);
        }
        if (checkListVideo.size()>0){
            for (int i=0; i<checkListVideo.size();++i){
                if (checkListVideo.get(i).getVideoId().equals(video.getVideoId())){
                    checkFavorite = true;
                    break;
                }
            }
        }
        if (checkFavorite){
            tvLike.setText(R.string.text_no_like);
        }else {
            tvLike.setText(R.string.text_like);
        }
        textTitle.setText(video.getNameVideo());

    }

    private void initLayout() {
        saveFavorite = new SharedpreferenceFavorite();
        checkListVideo = new ArrayList<>();
        btnShare = (RelativeLayout) findViewById(R.id.btn_share);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvLike = (TextView) findViewById(R.id.tvLike);
        textTitle = (TextView) findViewById(R.id.text_title);
        playerView = (YouTubePlayerView) findViewById(R.id.videoPlayer);

        // this is the initialization listener, so the result arrives in onInitializationSuccess or
        // onInitializationFailure below; an IllegalStateException is only printed.
        try {
            playerView.initialize(Key.DEVELOPER_KEY, this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a network and a loaded ad, leaving goes through the interstitial and
                // MainActivity opens from onAdClosed. Offline, or with no ad loaded yet,
                // MainActivity opens directly.
                if (isNetworkConnected() && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    initAdmobFull();
                } else {
                    Intent i = new Intent(PlayVideoActivity.this, MainActivity.class);
                    startActivity(i);
                }
            }
        });
        // The flag flips first, then the label and the store follow; for example, a stored video
        // flips to false, is removed, and shows text_like.
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkFavorite){
                    checkFavorite = false;
                    saveFavorite.removeHistoryVideo(PlayVideoActivity.this,video);
                    tvLike.setText(R.string.text_like);
                }else {
                    checkFavorite = true;
                    tvLike.setText(R.string.text_no_like);
                    saveFavorite.addHistoryVideo(PlayVideoActivity.this,video);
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
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only that an active network exists, not that it can reach the internet.
        return cm.getActiveNetworkInfo() != null;
    }
    /**
     * Each call makes a new InterstitialAd and starts loading it, replacing the previous one; an
     * ad already shown keeps its own listener, so its close still opens MainActivity.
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
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent i = new Intent(PlayVideoActivity.this, MainActivity.class);
                    // Finishes this activity on the way back, so the stack does not grow.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Retries at once by building and loading another ad.
                    initAdmobFull();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends plain text through the system chooser, so the user picks the target app.
     */
    private void shareVideo() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The name, then the video's watch link (getUrlImageVideo is the thumbnail).
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, video.getNameVideo()+" https://www.youtube.com/watch?v="+video.getVideoId());
        startActivity(Intent.createChooser(shareIntent, "Share link using"));
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Hands the base class the player view found in activity_playvideo.
        return (YouTubePlayerView) findViewById(R.id.videoPlayer);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player already holds its video, so loading happens only on a fresh start.
        if (!wasRestored) {
            youTubePlayer.loadVideo(video.getVideoId());
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        super.onInitializationFailure(provider,errorReason);
    }

        /**
         * Handles back the same way as imgBack; returning true consumes the key, so the default
         * back handling does not run.
         */
        @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isNetworkConnected() && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    initAdmobFull();
                } else {
                    Intent i = new Intent(this, MainActivity.class);
                    startActivity(i);
                }
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
