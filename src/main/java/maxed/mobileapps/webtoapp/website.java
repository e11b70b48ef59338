/*
 * An activity that shows a website in a WebView and surrounds it with a navigation drawer, a
 * swipe-to-refresh gesture, a retry button for failed loads and a banner ad. The WebViewClient
 * callbacks tie these together: a page start shows the refresh spinner and hides the retry button,
 * a load error shows the button, and a page finish stops the spinner. Drawer items, the retry
 * button and the swipe gesture all act on the same WebView by loading a URL or reloading the
 * current page. The back key walks the WebView's history before it closes the activity.
 */
package maxed.mobileapps.webtoapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class website extends AppCompatActivity{
    /**
     * The single WebView that every drawer item, reload and back-key press acts on.
     */
    private WebView proWebView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private Toolbar toolbar;
    private AdView mAdView;
    /**
     * Set to true by onReceivedError and back to false by onPageFinished.
     */
    boolean error = false;
    /**
     * Retry button whose visibility is changed only by the WebViewClient callbacks.
     */
    Button btnError;
    NavigationView mNavigationView;
    /**
     * Swipe container whose spinner is turned on by onPageStarted and off by onPageFinished.
     */
    SwipeRefreshLayout proRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below can return its views.
        setContentView(R.layout.activity_website);

        proWebView = findViewById(R.id.webview);

        // toolbar button  for title and nav bar
        Toolbar toolbar = findViewById(R.id.tolbar);
        setSupportActionBar(toolbar);

     // The start page comes from a string resource, the same one the drawer's home item loads
     // again.
     proWebView.loadUrl(getResources().getString(R.string.websiteURl));
        proWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebChromeClient gives page-level events such as JavaScript dialogs a handler
        // instead of leaving them unhandled.
        proWebView.setWebChromeClient(new WebChromeClient());
        proWebView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport makes the page's own viewport meta tag count, and overview mode zooms
        // the page out to fit the screen width.
        proWebView.getSettings().setUseWideViewPort(true);
        proWebView.getSettings().setLoadWithOverviewMode(true);

        // With a WebViewClient set, links the page opens stay inside this WebView instead of going
        // to an external browser.
        proWebView.setWebViewClient(new WebViewClient(){
            // A failed load runs onPageStarted (button hidden, spinner on), then this (button
            // shown), then usually onPageFinished (spinner off). The button stays visible until
            // the next load starts.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
             // error handling if connction faild
                error = true;
                // These callbacks use btnError and proRefresh, which are only assigned further
                // down in onCreate. They rely on no page callback arriving before onCreate has set
                // both fields.
                btnError.setVisibility(View.VISIBLE);
                super.onReceivedError(view,errorCode,description,failingUrl);
            }
            // Stopping the spinner here covers loads from every source: the start page, drawer
            // items, the retry button and swipe refreshes.
            public void onPageFinished(WebView view,String url){
                proRefresh.setRefreshing(false);
                error = false;
                super.onPageFinished(view,url);

            }
            // Hiding the button at each start means a retry begins with the button hidden and
            // shows it again only if that load fails too.
            public void onPageStarted(WebView view, String url, Bitmap favicon){
                proRefresh.setRefreshing(true);
                super.onPageStarted(view,url,favicon);
                btnError.setVisibility(View.INVISIBLE);
            }
        });



        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request is built with default settings, and the banner fills in on its own
        // without blocking the rest of onCreate.
        mAdView.loadAd(adRequest);


        ////Navigation menu bar
        mDrawerLayout= findViewById(R.id.drawer_layout);
        ////////////////////////////////////error page show////////////////////////////
        btnError = findViewById(R.id.btneror);
        btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading fires onPageStarted, which hides this button again until the outcome
                // is known.
                proWebView.reload();
            }
        });



        //setup drawer nav in action bar
        actionBarDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        // The toggle listens to drawer slides so it can animate the toolbar icon between its open
        // and closed shapes.
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState must run after the listener is added so the icon matches the drawer's current
        // open or closed state.
        actionBarDrawerToggle.syncState();
        // Shows the home icon in the toolbar; taps on it arrive in onOptionsItemSelected, which
        // passes them to the toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //set navigatin menu sign color
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white2));

        //communication functionality of Navigation menu bar
        mNavigationView = findViewById(R.id.navigation_view);
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // The drawer closes before the new page starts loading, so the spinner and the
                // page are visible right away.
                mDrawerLayout.closeDrawers();
                // Checking the item keeps it highlighted in the drawer menu as the current choice.
                menuItem.setChecked(true);
                // Each city id loads a fixed page numbered from 2 upward, from marseille at 2 to
                // montreuil at 39. An id with no case falls through the switch and does nothing,
                // but it still counts as handled.
                switch (menuItem.getItemId()){
                    case R.id.marseille:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-2.html");
                        break;
                    case R.id.lyon:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-3.html");
                        break;
                    case R.id.toulouse:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-4.html");
                        break;
                    case R.id.nice:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-5.html");
                        break;
                    case R.id.nantes:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-6.html");
                        break;
                    case R.id.strasbourg:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-7.html");
                        break;
                    case R.id.montpellier:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-8.html");
                        break;
                    case R.id.bordeaux:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-9.html");
                        break;
                    case R.id.lille:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-10.html");
                        break;
                    case R.id.rennes:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-11.html");
                        break;
                    case R.id.reims:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-12.html");
                        break;
                    case R.id.lehavre:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-13.html");
                        break;
                    case R.id.saintetienne:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-14.html");
                        break;
                    case R.id.toulon:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-15.html");
                        break;
                    case R.id.grenoble:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-16.html");
                        break;
                    case R.id.dijon:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-17.html");
                        break;
                    case R.id.angers:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-18.html");
                        break;
                    case R.id.nimes:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-19.html");
                        break;
                    case R.id.villeurbanne:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-20.html");
                        break;
                    case R.id.saintdenis:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-21.html");
                        break;
                    case R.id.lemans:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-22.html");
                        break;
                    case R.id.clermontferrand:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-23.html");
                        break;
                    case R.id.aixenprovence:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-24.html");
                        break;
                    case R.id.brest:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-25.html");
                        break;
                    case R.id.limoges:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-26.html");
                        break;
                    case R.id.tours:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-27.html");
                        break;
                    case R.id.amiens:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-28.html");
                        break;
                    case R.id.perpignan:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-29.html");
                        break;
                    case R.id.metz:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-30.html");
                        break;
                    case R.id.boulognebillancourt:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-31.html");
                        break;
                    case R.id.besançon:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-32.html");
                        break;
                    case R.id.orleans:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-33.html");
                        break;
                    case R.id.rouen:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-34.html");
                        break;
                    case R.id.mulhouse:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-35.html");
                        break;
                    case R.id.caen:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-36.html");
                        break;
                    case R.id.nancy:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-37.html");
                        break;
                    case R.id.argenteuil:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-38.html");
                        break;
                    case R.id.montreuil:
                        proWebView.loadUrl("http://forecast-portal.example/meteo-39.html");
                        break;


                    case R.id.gohome:
                        // Returns to the same start page loaded in onCreate.
                        proWebView.loadUrl(getResources().getString(R.string.websiteURl));

                        break;
                    case R.id.share:
                        // The package name finishes the store link; for a package named
                        // com.example.app the shared text ends in details?id=com.example.app.
                        String app_url = getApplicationContext().getPackageName();
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + app_url);
                        shareIntent.setType("text/plain");
                        // The system picks which installed app receives the plain-text send
                        // intent.
                        startActivity(shareIntent);
                        break;

                    case R.id.rate:
                        String app_url1 = getApplicationContext().getPackageName();
                        try {
                            // The market scheme opens the listing in an installed app-store app
                            // when one can handle it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_url1)));
                        } catch (ActivityNotFoundException e) {
                            // No app-store app: the same store page opens in the browser.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_url1)));
                        }
                        break;

                    case R.id.exit:
                        // Ends the activity, the same way the back key does when the WebView has
                        // no history left.
                        finish();
                        break;

                }
                // Returning true marks every selection as handled, including ids that matched no
                // case, so the item is shown as selected.
                return true;
            }
        });


        //swipe refresh for web view to refresh page
        proRefresh = findViewById(R.id.refresh);
        proRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner turned on by the swipe is turned off by onPageFinished, not here.
                proWebView.reload();
            }
        });

    }




    void webviewcontrol(){

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through the WebView's history first; the activity closes only when there
        // is no earlier page.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (proWebView.canGoBack()) {
                proWebView.goBack();
            } else {
                finish();
            }

            // Both branches consume the back key, so the default back handling never runs a second
            // time.
            return true;
        }

        // Every other key gets the default activity handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the toolbar home icon and opens or closes the drawer itself.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Any other menu item falls back to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
