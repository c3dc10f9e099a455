/*
 * Created with two lists: favourites, taken straight from the store, and the playlist, loaded by a
 * worker thread and posted back to the UI thread. fetchPlaylist reads the API base from a system
 * property with a fixed default, asks for the playlist's items and maps each to a Video.
 * loadPlaylist treats a null result as failure and shows a toast. Taps in both lists reach
 * OnClickItem, which opens the player.
 */
package com.zenrarel.Xvideos.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrarel.Xvideos.R;
import com.zenrarel.Xvideos.cache.SharedpreferenceFavorite;
import com.zenrarel.Xvideos.config.Key;
import com.zenrarel.Xvideos.model.Video;
import com.zenrarel.Xvideos.views.adapter.FavoriteAdapter;
import com.zenrarel.Xvideos.views.adapter.ListVideoAdapter;
import com.zenrarel.Xvideos.views.adapter.interfaces.OnItemClick;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of the playlist Key.playListId and the stored favorites. Tapping a row of
 * either list opens PlayVideoActivity with that row's Video.
 */
public class MainActivity extends AppCompatActivity implements OnItemClick {
    /**
     * System property naming the YouTube Data API's base address, such as a stand-in's; the real
     * API's when it is not set.
     */
    public static final String API_BASE_PROPERTY = "youtube.api.base";
    /**
     * The fallback base for fetchPlaylist. It must end in a slash, as the query path is
     * concatenated directly after it.
     */
    private static final String API_BASE = "https://www.googleapis.com/youtube/v3/";
    private RecyclerView rvVideos, rvFavorites;
    /**
     * The same list object the adapter shows, so filling it and calling notifyDataSetChanged is
     * enough to display rows.
     */
    private List<Video> listVideo;
    private ListVideoAdapter listVideoAdapter;
    private SharedpreferenceFavorite saveFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Order matters: loadPlaylist's callback needs listVideo and listVideoAdapter, which
        // initLayout sets up.
        initLayout();
        loadPlaylist();
    }

    private void initLayout() {
        saveFavorite = new SharedpreferenceFavorite();
        listVideo = new ArrayList<>();
        rvVideos = findViewById(R.id.rv_videos);
        rvFavorites = findViewById(R.id.rv_favorites);
        listVideoAdapter = new ListVideoAdapter(listVideo, this, this);
        rvVideos.setLayoutManager(new LinearLayoutManager(this));
        rvVideos.setAdapter(listVideoAdapter);
        // getHistoryVideo returns null when nothing was ever saved.
        List<Video> listFavorite = saveFavorite.getHistoryVideo(this);
        if (listFavorite == null) {
            listFavorite = new ArrayList<>();
        }
        // Favourites come from the store once, here, and are not reloaded by this activity.
        rvFavorites.setLayoutManager(new LinearLayoutManager(this));
        rvFavorites.setAdapter(new FavoriteAdapter(listFavorite, this, this));
    }

    /**
     * Fetches the playlist off the main thread. A failed fetch leaves the list empty and tells the
     * user.
     */
    private void loadPlaylist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception, a parse failure from a field that is absent included, leaves this
                // null, and null is the only failure signal. Zero items gives an empty list, with
                // no toast.
                List<Video> videos = null;
                try {
                    videos = fetchPlaylist();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final List<Video> result = videos;
                // Posted to the UI thread, where the adapter and the toast must be used.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            Toast.makeText(MainActivity.this, R.string.text_load_failed, Toast.LENGTH_LONG).show();
                        } else {
                            // Adds to the existing contents rather than replacing them.
                            listVideo.addAll(result);
                            listVideoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The YouTube Data API v3's playlistItems of Key.playListId, each as a Video.
     */
    private List<Video> fetchPlaylist() throws IOException {
        // Asks for a single page of up to 50 items; later pages are never requested.
        String url = System.getProperty(API_BASE_PROPERTY, API_BASE)
                + "playlistItems?part=snippet&maxResults=50&playlistId=" + URLEncoder.encode(Key.playListId, "UTF-8")
                + "&key=" + URLEncoder.encode(Key.DEVELOPER_KEY, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The call to getResponseCode connects. A non-200 status throws, and the caller shows
            // the failure toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            JsonObject response = JsonParser.parseReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
            List<Video> videos = new ArrayList<>();
            // If items is absent, getAsJsonArray gives null and iterating throws, which the caller
            // also reports.
            for (JsonElement item : response.getAsJsonArray("items")) {
                JsonObject snippet = item.getAsJsonObject().getAsJsonObject("snippet");
                // Constructor order: title, default thumbnail address, videoId.
                videos.add(new Video(snippet.get("title").getAsString(),
                        snippet.getAsJsonObject("thumbnails").getAsJsonObject("default").get("url").getAsString(),
                        snippet.getAsJsonObject("resourceId").get("videoId").getAsString()));
            }
            return videos;
        } finally {
            // Runs whether parsing succeeds or throws.
            connection.disconnect();
        }
    }

    @Override
    public void OnClickItem(Video video) {
        Intent intent = new Intent(MainActivity.this, PlayVideoActivity.class);
        // Video is sent as a Serializable extra under this key, which the tests also use when
        // starting PlayVideoActivity.
        intent.putExtra("ObjectVideo", video);
        startActivity(intent);
    }
}
