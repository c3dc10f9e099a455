/*
 * Holds the developer key that PlayVideoActivity passes to YouTubePlayerView.initialize, along
 * with a playlist id.
 */
package com.zenrarel.Xvideos.config;

public class Key {
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    public static final String playListId = "PLQ5bNsP1EKUi3RcLrlMWC8VjX-thxoNyd";
}
