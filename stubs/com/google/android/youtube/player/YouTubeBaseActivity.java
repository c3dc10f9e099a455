package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (a player, not served by any
 * registry, not rebuilt): the Activity that a YouTubePlayerView lives in.
 */
public class YouTubeBaseActivity extends Activity {
}
