/*
 * Test base that reaches app code only through reflection, as the same class names exist in two
 * packages. The runner injects pkg from apps(), app() prefixes it to a relative class name, and
 * the helpers build Videos, call the favourites store and make intents through it. idle and
 * waitFor drive Robolectric's paused main looper, which is how results posted from other threads
 * or delayed messages reach the tests.
 */
package com.zenrarel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each test in both apps: their classes are looked up by name in the package under test, and
 * their R ids are equal, so com.zenrarel.HotvideosOffline.R serves both.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public abstract class AppTest {
    @ParameterizedRobolectricTestRunner.Parameter
    public String pkg;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> apps() {
        // Each row is one run of every test; {0} puts the package into the test's name.
        return Arrays.asList(new Object[][] {{"com.zenrarel.HotvideosOffline"}, {"com.zenrarel.Xvideos"}});
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A class of the app under test, such as "views.activity.MainActivity". */
    protected Class<?> app(String name) throws ClassNotFoundException {
        // Example: pkg com.zenrarel.Xvideos and "model.Video" give
        // com.zenrarel.Xvideos.model.Video.
        return Class.forName(pkg + "." + name);
    }

    protected Object video(String name, String videoId) throws Exception {
        // The thumbnail is the videoId under a fixed prefix; video("A", "a") has name A and
        // videoId a.
        return app("model.Video").getConstructor(String.class, String.class, String.class)
                .newInstance(name, "http://thumb/" + videoId, videoId);
    }

    protected static String videoId(Object video) throws Exception {
        return (String) video.getClass().getField("videoId").get(video);
    }

    /** Calls a public method of the app's SharedpreferenceFavorite, with the context first. */
    protected Object store(String method, Object... args) throws Exception {
        Class<?> store = app("cache.SharedpreferenceFavorite");
        // With no args this holds only the context, as for getHistoryVideo.
        Object[] withContext = new Object[args.length + 1];
        withContext[0] = context();
        System.arraycopy(args, 0, withContext, 1, args.length);
        // Takes the first public method with that name, so overloads are not told apart. Each call
        // uses a fresh store instance.
        for (Method m : store.getMethods()) {
            if (m.getName().equals(method)) {
                return m.invoke(store.getDeclaredConstructor().newInstance(), withContext);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** The videoIds that the store holds, or null when it returns null. */
    protected List<String> storedIds() throws Exception {
        List<?> videos = (List<?>) store("getHistoryVideo");
        if (videos == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (Object video : videos) {
            ids.add(videoId(video));
        }
        return ids;
    }

    protected Intent intentFor(String activity) throws ClassNotFoundException {
        return new Intent(context(), app("views.activity." + activity));
    }

    protected static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, as work of other threads reaches it. The
     * clock moves on with each pause, as delayed messages such as Picasso's batched results wait
     * for it.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds of wall time. Between checks it sleeps 20 ms so other threads
        // can post, then moves the looper clock 20 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
