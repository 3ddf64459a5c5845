/*
 * Shows a web page whose URL comes from remote config, in a WebView with JavaScript enabled, and
 * lets full-screen video take over the screen. The inner chrome client swaps the WebView for a
 * separate container when the page asks for a custom view, and swaps it back on hide. The shown
 * view and its callback are kept in the activity fields mCustomView and customViewCallback. The
 * back key, onStop and the hide path all work off that shared state. Back first leaves full
 * screen, then steps back through page history, and only then falls to the default handling.
 */
package com.welvazo.generalremotelib.noir;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.OzviLogger;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

public class YoutubeActivity extends FragmentActivity {
    private myWebChromeClient mWebChromeClient;
    private myWebViewClient mWebViewClient;
    private FrameLayout customViewContainer;
    private WebView webView;
    /**
     * Non-null exactly while a full-screen view is shown; inCustomView and onKeyDown test it.
     */
    private View mCustomView;
    /**
     * Kept so onHideCustomView can tell the page its custom view was dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public void onCreate(Bundle savedInstanceState){
        CrashReporter.reportFabric("[Activity Youtube] onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);
        webView = (WebView) findViewById(R.id.webView);

        mWebViewClient = new myWebViewClient();
        webView.setWebViewClient(mWebViewClient);

        mWebChromeClient = new myWebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSaveFormData(true);
        // The URL is read from remote config on each creation; the page is not restored from
        // savedInstanceState.
        webView.loadUrl(MainActivityController.getRemoteConfig().diyYouTubeUrl());
    }

    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default result lets this WebView load the link itself instead of handing it
            // elsewhere.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    class myWebChromeClient extends WebChromeClient {
        private View mVideoProgressView;

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
        {
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            // Only one custom view is allowed at a time: a second request is dismissed at once
            // through its own callback, and the current one stays.
            if (mCustomView != null)
            {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }

        @Override
        public View getVideoLoadingProgressView()
        {

            // Inflated on first use and then reused for later video loads.
            if (mVideoProgressView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(YoutubeActivity.this);
                mVideoProgressView = inflater.inflate(R.layout.youtube_video_progress, null);
            }
            return mVideoProgressView;
        }

        /**
         * The null check makes a repeated hide, e.g. from onStop after the page already left full
         * screen, do nothing.
         */
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (mCustomView == null)
                return;

            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);

            // Hide the custom view.
            mCustomView.setVisibility(View.GONE);

            // Remove the custom view from its container.
            customViewContainer.removeView(mCustomView);
            // customViewCallback is always set together with mCustomView, so it is non-null
            // whenever this line is reached.
            customViewCallback.onCustomViewHidden();

            mCustomView = null;
        }

    }

    public boolean inCustomView() {
        return (mCustomView != null);
    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    @Override
    protected void onPause() {
        OzviLogger.d("youtube acitity onpause");
        CrashReporter.reportFabric("[Activity Youtube] onPause");
        super.onPause();
        // Pausing the WebView with the activity stops page work such as animations while the
        // screen is hidden; onResume restarts it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        OzviLogger.d("youtube acitity onresume");
        CrashReporter.reportFabric("[Activity Youtube] onResume");
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStop() {
        OzviLogger.d("youtube acitity onstop");
        CrashReporter.reportFabric("[Activity Youtube] onStop");
        super.onStop();
        // Leaving full screen on stop means the activity comes back with the WebView visible.
        if(inCustomView())
            hideCustomView();
    }

    @Override
    protected void onDestroy() {
        OzviLogger.d("youtube acitity destroyed");
        CrashReporter.reportFabric("[Activity Youtube] onDestroy");
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order matters here. With a custom view shown, back only hides it. Otherwise it goes back
        // through page history if there is any. Otherwise the key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            }

            if (mCustomView == null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

}
