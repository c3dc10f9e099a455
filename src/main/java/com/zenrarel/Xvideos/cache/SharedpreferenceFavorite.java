/*
 * Keeps the favorite videos as one JSON array in a private SharedPreferences file, using Gson to
 * convert between that string and Video objects. Every change reads the whole list with
 * getHistoryVideo, edits it in memory and writes it all back with saveHistoryVideo. Entries are
 * matched by videoId. When the key is absent, the read returns null, not an empty list.
 */
package com.zenrarel.Xvideos.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenrarel.Xvideos.model.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedpreferenceFavorite {
    public static final String PREFS_NAME = "HISTORY_VIDEO";

    public static final String HISTORY = "History_Videos";

    /**
     * Overwrites the stored array, and commit writes synchronously on the calling thread. It writes
     * the same MODE_PRIVATE file that getHistoryVideo reads.
     */
    public void saveHistoryVideo(Context context, List<Video> listHistoryVideos) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();


        Gson gson = new Gson();
        String jsonHistory = gson.toJson(listHistoryVideos);

        editor.putString(HISTORY, jsonHistory);

        editor.commit();
    }

    public void addHistoryVideo(Context context, Video videoItem) {
        List<Video> listHistoryVideos = getHistoryVideo(context);
        // Set when a stored entry has the same videoId; for example, stored [a, b] plus an added b
        // leaves the list unchanged and shows a long toast.
        boolean check = false;
        if (listHistoryVideos == null) {
            listHistoryVideos = new ArrayList<Video>();
            listHistoryVideos.add(videoItem);
        } else {
            if (listHistoryVideos.size()>0){
                for (int i=0;i<listHistoryVideos.size();++i){
                    if (listHistoryVideos.get(i).getVideoId().equals(videoItem.getVideoId())){
                        check = true;
                        break;
                    }
                }
                if (!check){
                    listHistoryVideos.add(videoItem);
                }else {
                    Toast.makeText(context, "Video đã được lưu",Toast.LENGTH_LONG).show();
                }
            }else {
                listHistoryVideos.add(videoItem);
            }
        }

        // Saves even when nothing was added, which rewrites the same list.
        saveHistoryVideo(context, listHistoryVideos);
    }

    public void removeHistoryVideo(Context context, Video item) {
        List<Video> listHistoryVideos = getHistoryVideo(context);
        if (listHistoryVideos != null) {
            int position = -1;
            // The loop does not stop at a match, so position ends at the last entry with that
            // videoId, and only that one entry is removed.
            for (int i = 0; i < listHistoryVideos.size(); i++) {
                if (listHistoryVideos.get(i).getVideoId().equals(item.getVideoId())) {
                    position = i;
                }
            }
            // Only remove when the video is actually stored
            if (position >= 0) {
                listHistoryVideos.remove(position);
            }
            saveHistoryVideo(context, listHistoryVideos);
        }
    }
    public void removeAllHistoryVideo(Context context) {
        List<Video> listHistoryVideos = getHistoryVideo(context);
        // Writes an empty array only when the key already exists; with no stored list nothing is
        // written, and getHistoryVideo keeps returning null.
        if (listHistoryVideos != null) {
            listHistoryVideos = new ArrayList<Video>();
            saveHistoryVideo(context, listHistoryVideos);
        }
    }
    public List<Video> getHistoryVideo(Context context) {
        SharedPreferences settings;
        List<Video> listHistoryVideos = null;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        if (settings.contains(HISTORY)) {
            String jsonHistory = settings.getString(HISTORY, null);
            Gson gson = new Gson();
            Video[] historyItems = gson.fromJson(jsonHistory,
                    Video[].class);

            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that
            // callers can add to and remove from.
            listHistoryVideos = Arrays.asList(historyItems);
            listHistoryVideos = new ArrayList<>(listHistoryVideos);
        }

        return listHistoryVideos;

    }
}
