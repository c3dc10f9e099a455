package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (a player, not served by any
 * registry, not rebuilt). initialize reports a fresh player later on the main thread, as the real
 * view does once its service connects; the player plays nothing and keeps the id it was last asked
 * to load, which getVideoId returns.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer() {
                    @Override
                    public void loadVideo(String id) {
                        videoId = id;
                    }
                }, false);
            }
        });
    }

    public String getVideoId() {
        return videoId;
    }
}
