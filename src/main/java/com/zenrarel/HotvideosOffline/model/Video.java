/*
 * Plain data holder for a video's title, thumbnail URL and video id, with the id used for matching
 * in the stored list. It is Serializable so a whole object can travel in an Intent extra, and Gson
 * writes its public field names as JSON keys.
 */
package com.zenrarel.HotvideosOffline.model;

import java.io.Serializable;

public class Video implements Serializable {
    /**
     * Renaming these fields changes the stored JSON keys, so lists saved earlier would load with
     * those fields null.
     */
    public String nameVideo;
    public String urlImageVideo;
    public String videoId;

    public Video() {
    }

    public Video(String nameVideo, String urlImageVideo, String videoId) {
        this.nameVideo = nameVideo;
        this.urlImageVideo = urlImageVideo;
        this.videoId = videoId;
    }

    public String getNameVideo() {
        return nameVideo;
    }

    public void setNameVideo(String nameVideo) {
        this.nameVideo = nameVideo;
    }

    /**
     * The thumbnail's URL; the adapters load it.
     */
    public String getUrlImageVideo() {
        return urlImageVideo;
    }

    public void setUrlImageVideo(String urlImageVideo) {
        this.urlImageVideo = urlImageVideo;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
