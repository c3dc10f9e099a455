/*
 * Holds the YouTube API key passed to the player view's initialize call, plus a playlist id.
 */
package com.zenrarel.HotvideosOffline.config;

public class Key {
public final static String DEVELOPER_KEY="YOUR_YOUTUBE_API_KEY";
public final static String playListId="PLQ5bNsP1EKUi3RcLrlMWC8VjX-thxoNyd";
}
