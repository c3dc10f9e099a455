/*
 * Keeps a list of videos in private SharedPreferences as one Gson JSON array under a single key.
 * Each change reads the whole list with getHistoryVideo, edits that copy in memory and writes it
 * all back with saveHistoryVideo. Entries are matched by video id, so add never stores a
 * duplicate, and a missing key reads as null rather than an empty list.
 */
package com.zenrarel.HotvideosOffline.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenrarel.HotvideosOffline.model.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedpreferenceFavorite {
    public final static String PREFS_NAME = "HISTORY_VIDEO";
    public final static String HISTORY = "History_Videos";

    /**
     * Replaces the stored value with the whole list serialized by Gson; commit writes
     * synchronously and its boolean result is not checked.
     */
    public void saveHistoryVideo(Context context, List<Video> listHistoryVideos) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        editor = settings.edit();
        Gson gson = new Gson();
        String jsonHistory = gson.toJson(listHistoryVideos);

        editor.putString(HISTORY, jsonHistory);
        editor.commit();
    }

    /**
     * Appends the video unless an entry with the same id is already stored. Example: with stored
     * ids [a, b], adding b stops the loop at index 1, shows a toast and saves [a, b] unchanged,
     * while adding c saves [a, b, c]. A missing key starts a new one-element list.
     */
    public void addHistoryVideo(Context context, Video videoItem) {
        boolean check = false;
        List<Video> listHistoryVideos = getHistoryVideo(context);
        if (listHistoryVideos == null) {
            listHistoryVideos = new ArrayList<Video>();
            listHistoryVideos.add(videoItem);
        } else {
            if(listHistoryVideos.size()>0){
                for (int i = 0; i < listHistoryVideos.size(); i++) {
                    if (listHistoryVideos.get(i).getVideoId().equals(videoItem.getVideoId())) {
                        check = true;
                        break;
                    }
                }
                if(!check){
                    listHistoryVideos.add(videoItem);
                }else{
                    Toast.makeText(context,"Video đã được lưu", Toast.LENGTH_LONG).show();
                }

            }else{
                listHistoryVideos.add(videoItem);
            }

        }
        saveHistoryVideo(context, listHistoryVideos);
    }

    /**
     * The loop does not break, so the last matching entry is removed: with ids [a, b, a], removing
     * a leaves position 2 and saves [a, b]. The list is saved even when nothing matched, and a
     * missing key writes nothing.
     */
    public void removeHistoryVideo(Context context, Video item){
        List<Video> listHistoryVideos = getHistoryVideo(context);
        int position=-1;
        if (listHistoryVideos != null) {
            for (int i = 0; i < listHistoryVideos.size(); i++) {
                if (listHistoryVideos.get(i).getVideoId().equals(item.getVideoId())) {
                    position=i;
                }
            }
            // Only remove when the video is actually stored
            if (position >= 0) {
                listHistoryVideos.remove(position);
            }
            saveHistoryVideo(context, listHistoryVideos);
        }
    }

    /**
     * Overwrites the list with an empty JSON array, but only when a list was stored before;
     * otherwise the key stays absent.
     */
    public void removeAllHistoryVideo(Context context){
        List<Video> listHistoryVideos = getHistoryVideo(context);
        if (listHistoryVideos != null) {
            listHistoryVideos = new ArrayList<Video>();
            saveHistoryVideo(context, listHistoryVideos);
        }
    }

    public List<Video> getHistoryVideo(Context context) {
        List<Video> listHistoryVideos = null;
        SharedPreferences settings;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        if (settings.contains(HISTORY)) {
            String jsonHistory = settings.getString(HISTORY, null);
            Gson gson = new Gson();
            Video[] historyItems = gson.fromJson(jsonHistory,
                    Video[].class);

            // Arrays.asList is fixed size, so this copy into an ArrayList is what lets add and
            // remove change the returned list.
            listHistoryVideos = Arrays.asList(historyItems);
            listHistoryVideos = new ArrayList<Video>(listHistoryVideos);
        }

        return listHistoryVideos;
    }
}
