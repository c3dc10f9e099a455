/*
 * Runs each user flow through real activities under Robolectric in both apps. A local HTTP server
 * built from the stubs directory answers the playlist fetch through MainActivity's base-address
 * property. The favourites store is primed through AppTest.store, and shadows record started
 * intents, toasts and dialogs. Flows start either at the splash, whose enter button leads to
 * MainActivity, or at PlayVideoActivity with a Video extra.
 */
package com.zenrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.zenrarel.HotvideosOffline.R;
import com.zenrarel.HotvideosOffline.views.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import youtube.dataapi.YouTubeDataApiServer;

/**
 * The jobs of ../shared/JOBS.md, each from the activity where it starts, in both apps, with the
 * YouTube Data API stand-in of stubs/ answering the playlist.
 */
@Config(qualifiers = "h1600dp")
public class JobsTest extends AppTest {
    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    private static YouTubeDataApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new YouTubeDataApiServer(Path.of("stubs"));
        // The constant comes from the HotvideosOffline class, but both apps' MainActivity read the
        // same property name, so this serves both runs.
        System.setProperty(MainActivity.API_BASE_PROPERTY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that later test classes get the default base again.
        System.clearProperty(MainActivity.API_BASE_PROPERTY);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the same call starts either app's
        // activity. setup() takes it through create, start, resume and visible.
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** MainActivity as the app reaches it: the splash's enter button, once its ad has loaded. */
    private Activity enterMain() throws Exception {
        Activity splash = start(intentFor("SplashActivity"));
        idle();
        splash.findViewById(R.id.rl_btn_enter).performClick();
        // Without this idle no activity has been started yet, as the first test checks.
        idle();
        return start(shadowOf(splash).getNextStartedActivity());
    }

    private void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app treats as offline; Robolectric restores the
        // network for the next test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private void assertStarted(Activity from, String activity) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(activity + " not started", next);
        // Compares the full component, so an activity in the other app's package fails the check.
        assertEquals(new ComponentName(context(), pkg + ".views.activity." + activity), next.getComponent());
    }

    private Activity player(Object video) throws Exception {
        // The cast picks the Serializable overload of putExtra.
        return start(intentFor("PlayVideoActivity").putExtra("ObjectVideo", (Serializable) video));
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // Returns null for a row that is not laid out; the class's h1600dp screen is tall enough
        // that every row checked here is laid out.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int list) {
        // Counts the adapter's items, whether laid out or not.
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void enterShowsTheLoadedAdThenMainActivityAndBackClosesTheSplash() throws Exception {
        Activity splash = start(intentFor("SplashActivity"));
        idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_btn_enter).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.rl_layout_checkinternet).getVisibility());
        splash.findViewById(R.id.rl_btn_enter).performClick();
        // Nothing has started right after the click; MainActivity follows only once the looper
        // runs.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle();
        assertStarted(splash, "MainActivity");
        // Back on the splash from MainActivity, enter shows a fresh ad.
        splash.findViewById(R.id.rl_btn_enter).performClick();
        idle();
        assertStarted(splash, "MainActivity");

        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineAsksNoAdUntilTryAgain() throws Exception {
        goOffline();
        // Two passes: tapping the retry button, then the notice layout itself. Each pass opens a
        // fresh splash.
        for (int retry : new int[] {R.id.btn_tryAgain, R.id.rl_layout_checkinternet}) {
            Activity splash = start(intentFor("SplashActivity"));
            idle();
            assertEquals(View.GONE, splash.findViewById(R.id.rl_btn_enter).getVisibility());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_layout_checkinternet).getVisibility());
            splash.findViewById(retry).performClick();
            idle();
            // Even with the network still null, a retry brings the enter button back and hides the
            // notice.
            assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_btn_enter).getVisibility());
            assertEquals(View.GONE, splash.findViewById(R.id.rl_layout_checkinternet).getVisibility());
        }
    }

    @Test
    public void mainActivityListsThePlaylistWithThumbnailsAndNoFavourites() throws Exception {
        final Activity main = enterMain();
        // The fetch runs on its own thread and posts back, so the looper must run until rows
        // exist; the stubs answer four items.
        waitFor(() -> count(main, R.id.rv_videos) > 0);
        assertEquals(4, count(main, R.id.rv_videos));
        assertEquals("Sunset over the bay", text(row(main, R.id.rv_videos, 0), R.id.textVideo));
        assertEquals("Rainy night in the city", text(row(main, R.id.rv_videos, 3), R.id.textVideo));
        final ImageView thumbnail = row(main, R.id.rv_videos, 0).findViewById(R.id.img_video);
        // The thumbnail arrives later still, so the clock must move on as well.
        waitFor(() -> thumbnail.getDrawable() != null);
        assertEquals(0, count(main, R.id.rv_favorites));
    }

    @Test
    public void failedFetchLeavesTheListEmptyAndTellsTheUser() throws Exception {
        // A stopped server gives an address where nothing answers.
        YouTubeDataApiServer stopped = new YouTubeDataApiServer(Path.of("stubs"));
        stopped.stop();
        // No answer at all, then an HTTP error.
        for (String base : new String[] {stopped.getBaseUrl(), server.getBaseUrl() + "missing/"}) {
            System.setProperty(MainActivity.API_BASE_PROPERTY, base);
            // Counting toasts first makes the wait see only the toast from this pass.
            int toasts = ShadowToast.shownToastCount();
            Activity main = enterMain();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast());
            assertEquals(0, count(main, R.id.rv_videos));
        }
        // Restores the shared server's base for the tests that follow.
        System.setProperty(MainActivity.API_BASE_PROPERTY, server.getBaseUrl());
    }

    @Test
    public void favouritesShowTheStoredLabelAndTheirLikeButtonTogglesTheStore() throws Exception {
        store("saveHistoryVideo", Arrays.asList(video("A", "a"), video("B", "b")));
        Activity main = enterMain();
        // No wait is needed: favourites are read from the store while MainActivity is created.
        View first = row(main, R.id.rv_favorites, 0);
        assertEquals("UNLIKE", text(first, R.id.tvLike));
        assertEquals("B", text(row(main, R.id.rv_favorites, 1), R.id.textVideo));

        first.findViewById(R.id.btn_like).performClick();
        assertEquals("LIKE", text(first, R.id.tvLike));
        // Unliking removes a; liking again appends it after b, not back in front.
        assertEquals(Collections.singletonList("b"), storedIds());
        first.findViewById(R.id.btn_like).performClick();
        assertEquals("UNLIKE", text(first, R.id.tvLike));
        assertEquals(Arrays.asList("b", "a"), storedIds());
    }

    @Test
    public void aRowOfEitherListOpensItsVideo() throws Exception {
        store("addHistoryVideo", video("Stored", "s"));
        final Activity main = enterMain();
        waitFor(() -> count(main, R.id.rv_videos) > 0);
        // Per row: list id, position, and the expected videoId of the Video passed on.
        Object[][] rows = {{R.id.rv_videos, 1, "Lm9nOp1QrS2"}, {R.id.rv_favorites, 0, "s"}};
        for (Object[] r : rows) {
            row(main, (Integer) r[0], (Integer) r[1]).findViewById(R.id.card_view).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(pkg + ".views.activity.PlayVideoActivity", next.getComponent().getClassName());
            assertEquals(r[2], videoId(next.getSerializableExtra("ObjectVideo")));
        }
    }

    @Test
    public void playerShowsTheTitleAndLoadsTheVideo() throws Exception {
        Activity player = player(video("Clip", "c1"));
        idle();
        // The title is looked up from the decor view, the whole window's view tree.
        assertEquals("Clip", text(player.getWindow().getDecorView(), R.id.text_title));
        assertEquals("c1", ((YouTubePlayerView) player.findViewById(R.id.videoPlayer)).getVideoId());
    }

    @Test
    public void aFailedPlayerInitialisationIsReportedToTheUser() throws Exception {
        Activity player = player(video("Clip", "c1"));
        YouTubePlayer.OnInitializedListener listener = (YouTubePlayer.OnInitializedListener) player;
        YouTubePlayerView view = player.findViewById(R.id.videoPlayer);
        // INTERNAL_ERROR takes the toast path with its name in the text; SERVICE_MISSING takes the
        // recovery dialog.
        listener.onInitializationFailure(view, YouTubeInitializationResult.INTERNAL_ERROR);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("INTERNAL_ERROR"));
        listener.onInitializationFailure(view, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void likeFlipsTheLabelAndTheStore() throws Exception {
        Activity player = player(video("Clip", "c1"));
        TextView like = player.findViewById(R.id.tvLike);
        assertEquals("LIKE", like.getText().toString());
        like.performClick();
        assertEquals("UNLIKE", like.getText().toString());
        assertEquals(Collections.singletonList("c1"), storedIds());
        // A second player for the same video reads the store and starts on UNLIKE.
        assertEquals("UNLIKE", text(player(video("Clip", "c1")).getWindow().getDecorView(), R.id.tvLike));
        like.performClick();
        assertEquals("LIKE", like.getText().toString());
        // Unliking the last favourite leaves an empty list, not null.
        assertEquals(Collections.emptyList(), storedIds());
    }

    @Test
    public void shareOffersTheNameFollowedByTheUrl() throws Exception {
        Activity player = player(video("Clip", "c1"));
        player.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share link using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the name, a space, then the watch address with the videoId.
        assertEquals("Clip https://www.youtube.com/watch?v=c1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leavingThePlayerShowsTheAdOnlineAndGoesStraightToMainOffline() throws Exception {
        // Online runs first, since goOffline cannot be undone within the test.
        for (boolean online : new boolean[] {true, false}) {
            if (!online) {
                goOffline();
            }
            for (boolean backKey : new boolean[] {false, true}) {
                Activity player = player(video("Clip", "c1"));
                // 0: the loaded ad shows; 1: back on the player, no fresh ad has loaded yet;
                // 2: the fresh ad has loaded and shows.
                for (int leave = 0; leave < 3; leave++) {
                    if (leave == 2) {
                        idle();
                    }
                    if (backKey) {
                        // onKeyDown must report the back key as handled.
                        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
                    } else {
                        player.findViewById(R.id.img_back).performClick();
                    }
                    if (online && leave != 1) {
                        // MainActivity starts only when the shown ad is closed.
                        assertNull(shadowOf(player).getNextStartedActivity());
                        // After the first, only the ad's close runs: the fresh ad is still loading.
                        if (leave == 0) {
                            // runOneTask leaves the fresh ad's load queued, which is why pass 1
                            // finds no ad.
                            shadowOf(Looper.getMainLooper()).runOneTask();
                        } else {
                            idle();
                        }
                    }
                    // Reached in every pass: at once when offline or on pass 1, and otherwise
                    // after the ad is closed.
                    assertStarted(player, "MainActivity");
                }
            }
        }
    }
}
