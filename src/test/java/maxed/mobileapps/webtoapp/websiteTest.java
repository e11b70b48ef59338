/*
 * Robolectric tests for the website activity. Before each test, launch builds a fresh activity and
 * looks up its web view, that view's shadow, the drawer and the navigation menu. Tests drive the
 * screen through menu actions, clicks, touch events, web client callbacks and key events. They
 * then check what the shadow recorded (last URL, reload and goBack counts), the intents the
 * activity started, and view state. The drawer's animation only advances when settle is called.
 */
package maxed.mobileapps.webtoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class websiteTest {
    /**
     * These fields are set again by launch before every test, so no state carries from one test to
     * the next.
     */
    private website activity;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private DrawerLayout drawer;
    private Menu menu;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // first page load has already happened when a test begins.
        activity = Robolectric.buildActivity(website.class).setup().get();
        webView = activity.findViewById(R.id.webview);
        // The shadow records loads, reloads and goBack calls, and supplies canGoBack, which is
        // what the assertions read.
        shadowWebView = shadowOf(webView);
        drawer = activity.findViewById(R.id.drawer_layout);
        menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
    }

    /** Lets the drawer's slide run to its end: nothing draws here, so computeScroll is called by hand. */
    private void settle() {
        // Sixty steps of 16 ms move the main looper's clock 960 ms, one frame each; the slide must
        // finish within that span for drawer assertions to hold.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void pick(int itemId) {
        // This invokes the item as a tap would, which reaches the activity's selection handling;
        // flag 0 asks for no extra behaviour.
        menu.performIdentifierAction(itemId, 0);
        settle();
    }

    @Test
    public void launchLoadsStartPageWithJavaScriptAndShowsBanner() {
        assertEquals(activity.getString(R.string.websiteURl), shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The banner is the stub AdView, so only its visibility can be checked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btneror).getVisibility());
    }

    @Test
    public void eachCityLoadsItsPageClosesDrawerAndIsChecked() {
        // The first 38 menu items are cities, and item i loads meteo-(i+2): item 0 loads
        // meteo-2.html and item 37 loads meteo-39.html.
        for (int i = 0; i < 38; i++) {
            // The drawer opens without animation, so settle only has to wait out the close that
            // the pick triggers.
            drawer.openDrawer(GravityCompat.START, false);
            pick(menu.getItem(i).getItemId());
            assertEquals("http://forecast-portal.example/meteo-" + (i + 2) + ".html", shadowWebView.getLastLoadedUrl());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertTrue(menu.getItem(i).isChecked());
        }
        // This anchors the index walk: the last city must be montreuil, so adding or reordering
        // items breaks the test here.
        assertEquals(R.id.montreuil, menu.getItem(37).getItemId());
    }

    @Test
    public void homeLoadsStartPageAgain() {
        // Picking lyon first moves the last URL off the start page, so the check below proves that
        // gohome loads the start page again.
        pick(R.id.lyon);
        pick(R.id.gohome);
        assertEquals(activity.getString(R.string.websiteURl), shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void shareSendsStoreLink() {
        pick(R.id.share);
        // The recorded intent must be the send intent itself; if it were wrapped in a chooser, the
        // action seen here would differ.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Check out the App at: https://play.google.com/store/apps/details?id=maxed.mobileapps.webtoapp",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensMarketPage() {
        pick(R.id.rate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=maxed.mobileapps.webtoapp", intent.getDataString());
    }

    @Test
    public void exitFinishes() {
        pick(R.id.exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarIconOpensThenClosesDrawer() {
        Toolbar toolbar = activity.findViewById(R.id.tolbar);
        View icon = null;
        // The loop keeps the last ImageButton child and assumes the navigation button is the only
        // one.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                icon = toolbar.getChildAt(i);
            }
        }
        assertNotNull(icon);
        icon.performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        icon.performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void swipeReloadsAndSpinnerFollowsThePage() throws Exception {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // The pull goes from y 10 to y 800, a drag of 790 px, so the release starts a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 800, 0));
        // The listener is told when the spinner's slide ends, which a drawn frame finds out; nothing
        // draws here, so that end is played by hand.
        View spinner = refresh.getChildAt(1);
        // The method is found by name on the child's runtime class, so a rename there fails at run
        // time, not at compile time.
        Method slideEnded = spinner.getClass().getMethod("onAnimationEnd");
        slideEnded.setAccessible(true);
        slideEnded.invoke(spinner);
        // A count of 1 shows the refresh listener reloaded the page exactly once.
        assertEquals(1, shadowWebView.getReloadInvocations());

        WebViewClient client = shadowWebView.getWebViewClient();
        // The finish callback runs first, so the start callback's assertion shows the spinner
        // switching back on.
        client.onPageFinished(webView, "http://forecast-portal.example/");
        assertFalse(refresh.isRefreshing());
        client.onPageStarted(webView, "http://forecast-portal.example/", null);
        assertTrue(refresh.isRefreshing());
    }

    @Test
    public void loadErrorShowsRetryThatReloads() {
        View retry = activity.findViewById(R.id.btneror);
        WebViewClient client = shadowWebView.getWebViewClient();
        // This uses the four-argument onReceivedError, so the activity's client must handle that
        // signature for the retry button to appear.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://forecast-portal.example/");
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(1, shadowWebView.getReloadInvocations());
        client.onPageStarted(webView, "http://forecast-portal.example/", null);
        assertEquals(View.INVISIBLE, retry.getVisibility());
    }

    @Test
    public void backKeyWalksHistoryThenCloses() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // This sets what canGoBack reports; the shadow has no real history.
        shadowWebView.setCanGoBack(true);
        // With history available, back calls goBack once and must not finish.
        activity.dispatchKeyEvent(back);
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowWebView.setCanGoBack(false);
        activity.dispatchKeyEvent(back);
        // With no history left, the same key finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
