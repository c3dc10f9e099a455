/*
 * Drives SharedpreferenceFavorite through AppTest.store and reads it back as videoIds. The tests
 * pin down when getHistoryVideo gives null rather than an empty list, how duplicates are handled
 * and which match a remove takes. Robolectric gives each test fresh application state, so every
 * test begins from a store that was never written.
 */
package com.zenrarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The favourites store's public calls, in both apps. */
public class FavoriteStoreTest extends AppTest {
    @Test
    public void getIsNullUntilSavedThenSaveReplaces() throws Exception {
        assertNull(storedIds());
        store("saveHistoryVideo", Arrays.asList(video("A", "a"), video("B", "b")));
        assertEquals(Arrays.asList("a", "b"), storedIds());
        // A second save replaces the whole list rather than adding to it.
        store("saveHistoryVideo", Collections.singletonList(video("C", "c")));
        assertEquals(Collections.singletonList("c"), storedIds());
    }

    @Test
    public void addKeepsOneEntryPerVideoId() throws Exception {
        store("addHistoryVideo", video("A", "a"));
        store("addHistoryVideo", video("B", "b"));
        // Same videoId under a new name, so it is not added again.
        store("addHistoryVideo", video("A again", "a"));
        assertEquals(Arrays.asList("a", "b"), storedIds());
        assertEquals("Video đã được lưu", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeTakesTheLastMatchAndLeavesReadsWorking() throws Exception {
        // From an empty store, and then of a video that is not stored.
        store("removeHistoryVideo", video("A", "a"));
        assertNull(storedIds());
        store("addHistoryVideo", video("A", "a"));
        store("removeHistoryVideo", video("X", "x"));
        assertEquals(Collections.singletonList("a"), storedIds());

        // Ids a, b, a: removing a drops the last one, so two remain, and the one named "first"
        // still leads.
        store("saveHistoryVideo", Arrays.asList(video("first", "a"), video("B", "b"), video("last", "a")));
        store("removeHistoryVideo", video("A", "a"));
        List<?> left = (List<?>) store("getHistoryVideo");
        assertEquals(2, left.size());
        assertEquals("first", left.get(0).getClass().getField("nameVideo").get(left.get(0)));
    }

    @Test
    public void removeAllLeavesAnEmptyListButNothingSavedStaysUnsaved() throws Exception {
        store("removeAllHistoryVideo");
        // Removing all from an unsaved store keeps getHistoryVideo returning null; after a write,
        // the same call yields an empty list.
        assertNull(storedIds());
        store("addHistoryVideo", video("A", "a"));
        store("removeAllHistoryVideo");
        assertEquals(Collections.emptyList(), storedIds());
    }
}
