package com.zenrarel.HotvideosOffline.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenrarel.HotvideosOffline.model.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores the favorite list as one Gson JSON array under HISTORY in the "HISTORY_VIDEO" preferences
 * file. Every change reads the whole list, edits it and writes it back.
 */
public class SharedpreferenceFavorite {
    public final static String PREFS_NAME = "HISTORY_VIDEO";
    public final static String HISTORY = "History_Videos";

    /**
     * Replaces the stored list entirely. commit() writes synchronously, so a read right after sees
     * the new list.
     */
    public void saveHistoryVideo(Context context, List<Video> listHistorySongs) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        editor = settings.edit();
        Gson gson = new Gson();
        String jsonHistory = gson.toJson(listHistorySongs);

        editor.putString(HISTORY, jsonHistory);
        editor.commit();
    }

    /**
     * Appends the video unless one with the same videoId is already stored. In that case it shows
     * a toast and the list is written back unchanged.
     */
    public void addHistoryVideo(Context context, Video songItem) {
        boolean check = false;
        List<Video> listHistorySongs = getHistoryVideo(context);
        // No stored key yet, so this starts a new list holding just this video.
        if (listHistorySongs == null) {
            listHistorySongs = new ArrayList<Video>();
            listHistorySongs.add(songItem);
        } else {
            if(listHistorySongs.size()>0){
                for (int i = 0; i < listHistorySongs.size(); i++) {
                    if (listHistorySongs.get(i).getVideoId().equals(songItem.getVideoId())) {
                        check = true;
                        break;
                    }
                }
                if(!check){
                    listHistorySongs.add(songItem);
                }else{
                    Toast.makeText(context,"Video đã được lưu", Toast.LENGTH_LONG).show();
                }

            }else{
                listHistorySongs.add(songItem);
            }

        }
        saveHistoryVideo(context, listHistorySongs);
    }

    /**
     * Removes one entry matching the videoId. The loop keeps the last match, so if duplicates
     * exist only the last one is removed.
     */
    public void removeHistoryVideo(Context context, Video item){
        List<Video> listHistorySongs = getHistoryVideo(context);
        int position=-1;
        if (listHistorySongs != null) {
            for (int i = 0; i < listHistorySongs.size(); i++) {
                if (listHistorySongs.get(i).getVideoId().equals(item.getVideoId())) {
                    position=i;
                }
            }
            // Only remove when the video is actually stored
            if (position >= 0) {
                listHistorySongs.remove(position);
            }
            saveHistoryVideo(context, listHistorySongs);
        }
    }

    /**
     * Writes an empty array instead of deleting the key. After this, getHistoryVideo returns an
     * empty list, not null. Nothing is written if no history was ever stored.
     */
    public void removeAllHistoryVideo(Context context){
        List<Video> listHistorySongs = getHistoryVideo(context);
        if (listHistorySongs != null) {
            listHistorySongs = new ArrayList<Video>();
            saveHistoryVideo(context, listHistorySongs);
        }
    }

    /**
     * Returns null when nothing was ever saved, and a list otherwise, possibly empty.
     */
    public List<Video> getHistoryVideo(Context context) {
        List<Video> listHistorySongs = null;
        SharedPreferences settings;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        if (settings.contains(HISTORY)) {
            String jsonHistory = settings.getString(HISTORY, null);
            Gson gson = new Gson();
            Video[] songItems = gson.fromJson(jsonHistory,
                    Video[].class);

            listHistorySongs = Arrays.asList(songItems);
            // Arrays.asList is fixed-size, so this copies it into an ArrayList. Otherwise the add
            // and remove calls in this class would throw UnsupportedOperationException.
            listHistorySongs = new ArrayList<Video>(listHistorySongs);
        }

        return listHistorySongs;
    }
}
