/*
 * Shows the app's FAQ web page in a WebView, with a loading container and a no-internet empty
 * state whose retry button checks connectivity again and reloads. onCreate wires the views, turns
 * on JavaScript, DOM storage and cookies, and loads the FAQ address only when the device is
 * online. The inner client keeps browsing on the FAQ site by sending every other link to the
 * support address. It also hides the WebView while a page loads and keeps the loading container
 * showing while a redirect is pending. The back key walks the WebView history before it leaves the
 * screen.
 */
package com.dravano.tutorapp.presentation.settings;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.LoggedInActivity;

public class SettingsFrequentlyAskedQuestionsActivity extends LoggedInActivity {
    private WebView webView;
    private View progressBarContainer;
    private View emptyStateNoInternetConnection;

    /**
     * Retry runs the full connectivity check, so pressing it while still offline just leaves the
     * empty state showing.
     */
    private final View.OnClickListener onRetryButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkInternetConnectionAndUpdateDisplay();
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_frequently_asked_questions);
        webView = findViewById(R.id.frequently_asked_questions_web_view);
        progressBarContainer = findViewById(R.id.loading_container);
        emptyStateNoInternetConnection = findViewById(R.id.empty_state_no_internet);
        // The retry button lives inside the included empty-state layout, so it is looked up from
        // that view rather than from the activity.
        Button button = emptyStateNoInternetConnection.findViewById(R.id.retry_button);
        button.setOnClickListener(onRetryButtonClicked);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setAcceptThirdPartyCookies only exists from API 21 and is set per WebView; older devices
        // only get the app-wide cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        webView.setWebViewClient(new MySettingsBrowserClient());

        // check for connection before load.
        if (!isOnline()) {
            // When offline, nothing is loaded here, so the retry button is the only path that
            // loads the page later on this screen.
            emptyStateNoInternetConnection.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            progressBarContainer.setVisibility(View.GONE);
        } else {
            // The loading container is left as the layout has it; onPageStarted makes it visible
            // once the load begins.
            webView.loadUrl(getString(R.string.dravano_website_faq));
        }

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event is handled, so one key press triggers one navigation rather
                // than two.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // With history, the WebView steps back and the key is consumed; without
                        // it, onBackPressed runs and the method still falls through to return
                        // false.
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        } else {
                            onBackPressed();
                        }
                    }
                }

                return false;
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * The online branch has to restore the WebView and loading container, because an earlier
     * offline check set both to GONE.
     */
    private void checkInternetConnectionAndUpdateDisplay() {
        if (!isOnline()) {
            emptyStateNoInternetConnection.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            progressBarContainer.setVisibility(View.GONE);
        } else {
            emptyStateNoInternetConnection.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            progressBarContainer.setVisibility(View.VISIBLE);
            webView.loadUrl(getString(R.string.dravano_website_faq));
        }
    }

    /**
     * Shares isRedirected between the override and the page callbacks, so a pending redirect keeps
     * the loading container up.
     */
    class MySettingsBrowserClient extends WebViewClient {
        /**
         * Set when a link is rerouted and cleared at the next page start, so onPageFinished can
         * tell a page that was cut short by a redirect.
         */
        private boolean isRedirected;

        /**
         * This is the String overload, which newer API levels deprecate in favour of the
         * request-based one; hence the suppression.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Example: a link that starts with the FAQ address loads as is, while any other link,
            // external sites included, is replaced by the support address.
            if (!url.startsWith(getString(R.string.dravano_website_faq))) {
                url = getString(R.string.dravano_support_url);
            }
            view.loadUrl(url);
            isRedirected = true;
            // Returning true after loading the URL ourselves stops the WebView from also loading
            // the original URL.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // INVISIBLE rather than GONE keeps the WebView's layout space while the half-loaded
            // page is hidden.
            view.setVisibility(View.INVISIBLE);
            isRedirected = false;
            progressBarContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.setVisibility(View.VISIBLE);
            // A finish that arrives between an override and the next start leaves the spinner up,
            // so it doesn't flash off before the redirected page begins.
            if (!isRedirected) {
                progressBarContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always answers false for this screen, which shows its own no-internet view in onCreate and
     * in the retry path.
     */
    @Override
    public boolean showNoInternetConnectionDialog() {
        return false;
    }
}
