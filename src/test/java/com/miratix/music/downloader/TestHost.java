package com.miratix.music.downloader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.MusicApiServer;

/** Does the host's part for the tests: the stub server, the providers, the looper, the network. */
final class TestHost {
    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();

    private TestHost() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The host creates the manifest's Picasso provider, which hands Picasso its context. */
    static void setupPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.miratix.music.downloader.com.squareup.picasso");
    }

    /** The stub server answering "US" for the length of each test. */
    static final class StubServer extends ExternalResource {
        private MusicApiServer server;

        @Override
        protected void before() throws IOException {
            server = startServer("US");
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** The stub server on the port that the app's server urls name, answering this country. */
    static MusicApiServer startServer(String country) throws IOException {
        setupPicasso();
        int port = Uri.parse(context().getString(R.string.loc)).getPort();
        return MusicApiServer.start(port, country, Paths.get("stubs", "stubserver"));
    }

    /** Runs the main looper until the condition holds, as the device would while threads work. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Whether the latest main-looper task is due this many ms from now: the ad chain's last step,
     * the try to show a Unity ad, is such a task.
     */
    static boolean lastTaskDueIn(long delay) {
        return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() == SystemClock.uptimeMillis() + delay;
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Clicks a FindServers button and opens the screen it starts. */
    static <T extends Activity> T openServer(int button, Class<T> screen) {
        ActivityController<FindServers> home = Robolectric.buildActivity(FindServers.class).setup();
        home.get().findViewById(button).performClick();
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        // the host's part: the new screen covers the home screen
        home.pause().stop();
        ActivityController<T> opened = Robolectric.buildActivity(screen, started).setup().windowFocusChanged(true);
        // the window manager's part: the window is shown to the user
        opened.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        SCREENS.put(opened.get(), opened);
        return opened.get();
    }

    /** The user leaves the screen: the host pauses, stops and destroys it. */
    static void close(Activity screen) {
        screen.finish();
        SCREENS.remove(screen).pause().stop().destroy();
    }

    /** Taps the toolbar's search action, which reveals the search toolbar with its SearchView. */
    static SearchView openSearch(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_search);
        return searchView(screen);
    }

    static SearchView searchView(Activity screen) {
        Toolbar searchToolbar = screen.findViewById(R.id.searchtoolbar);
        return (SearchView) searchToolbar.getMenu().findItem(R.id.action_filter_search).getActionView();
    }

    /** Taps a row's play area, or its download button, as the list shows it. */
    static void tapRow(Activity screen, int position, int view) {
        ListView list = screen.findViewById(R.id.list);
        list.getChildAt(position).findViewById(view).performClick();
    }

    /** Waits for the screen to start another activity and hands on its intent. */
    static Intent waitForStarted(Activity screen) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Waits for a search to end in the list or the no-track image. */
    static ListView waitForResults(Activity screen) {
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> !screen.findViewById(R.id.spin_kit).isShown()
                && (list.getAdapter() != null && list.isShown() || screen.findViewById(R.id.notrack_imgview).isShown()));
        return list;
    }
}
