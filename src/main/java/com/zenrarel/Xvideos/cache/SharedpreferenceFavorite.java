package com.zenrarel.Xvideos.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenrarel.Xvideos.model.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Favorites are stored as one JSON array of Video under HISTORY. Every change reads, edits and
 * rewrites the whole array.
 */
public class SharedpreferenceFavorite {
    public static final String PREFS_NAME = "HISTORY_VIDEO";

    public static final String HISTORY = "History_Videos";

    /**
     * Overwrites the stored array, and commit writes synchronously on the calling thread. It writes
     * the same MODE_PRIVATE file that getHistoryVideo reads.
     */
    public void saveHistoryVideo(Context context, List<Video> listHistorySongs) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();


        Gson gson = new Gson();
        String jsonHistory = gson.toJson(listHistorySongs);

        editor.putString(HISTORY, jsonHistory);

        editor.commit();
    }

    /**
     * Duplicates are detected by videoId. A repeat shows a toast and the unchanged list is saved
     * again.
     */
    public void addHistoryVideo(Context context, Video songItem) {
        List<Video> listHistorySongs = getHistoryVideo(context);
        boolean check = false;
        if (listHistorySongs == null) {
            listHistorySongs = new ArrayList<Video>();
            listHistorySongs.add(songItem);
        } else {
            if (listHistorySongs.size()>0){
                for (int i=0;i<listHistorySongs.size();++i){
                    if (listHistorySongs.get(i).getVideoId().equals(songItem.getVideoId())){
                        check = true;
                        break;
                    }
                }
                if (!check){
                    listHistorySongs.add(songItem);
                }else {
                    Toast.makeText(context, "Video đã được lưu",Toast.LENGTH_LONG).show();
                }
            }else {
                listHistorySongs.add(songItem);
            }
        }

        saveHistoryVideo(context, listHistorySongs);
    }

    public void removeHistoryVideo(Context context, Video item) {
        List<Video> listHistorySongs = getHistoryVideo(context);
        if (listHistorySongs != null) {
            int position = -1;
            // The loop does not stop at a match, so when ids repeat, the last matching entry is
            // removed.
            for (int i = 0; i < listHistorySongs.size(); i++) {
                if (listHistorySongs.get(i).getVideoId().equals(item.getVideoId())) {
                    position = i;
                }
            }
            // Only remove when the video is actually stored
            if (position >= 0) {
                listHistorySongs.remove(position);
            }
            // Saves even when nothing matched. Nothing is written when no list was ever stored.
            saveHistoryVideo(context, listHistorySongs);
        }
    }
    public void removeAllHistoryVideo(Context context) {
        List<Video> listHistorySongs = getHistoryVideo(context);
        if (listHistorySongs != null) {
            // Stores an empty array, so getHistoryVideo afterwards returns an empty list rather
            // than null.
            listHistorySongs = new ArrayList<Video>();
            saveHistoryVideo(context, listHistorySongs);
        }
    }
    /**
     * Returns null when nothing was ever saved, otherwise a new list.
     */
    public List<Video> getHistoryVideo(Context context) {
        SharedPreferences settings;
        List<Video> listHistorySongs = null;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        if (settings.contains(HISTORY)) {
            String jsonHistory = settings.getString(HISTORY, null);
            Gson gson = new Gson();
            Video[] historyItems = gson.fromJson(jsonHistory,
                    Video[].class);

            listHistorySongs = Arrays.asList(historyItems);
            // Arrays.asList is fixed-size; copying into an ArrayList lets callers add and remove.
            listHistorySongs = new ArrayList<>(listHistorySongs);
        }

        return listHistorySongs;

    }
}
