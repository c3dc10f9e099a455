package com.zenrarel.Xvideos.model;

import java.io.Serializable;

/**
 * Serializable so it can travel as the "ObjectVideo" intent extra. Gson also maps its public
 * fields to JSON.
 */
public class Video implements Serializable {
    public String nameVideo;
    public String urlImageVideo;
    public String videoId;
    public Video(){

    }
    public Video(String nameVideo, String urlVideo, String videoId) {
        this.nameVideo = nameVideo;
        this.urlImageVideo = urlVideo;
        this.videoId = videoId;
    }

    public String getNameVideo() {
        return nameVideo;
    }

    public void setNameVideo(String nameVideo) {
        this.nameVideo = nameVideo;
    }

    /**
     * Returns urlImageVideo; the adapters load this value as the thumbnail.
     */
    public String getUrlVideo() {
        return urlImageVideo;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlImageVideo = urlVideo;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
