/*
 * Shows the page named by the launching intent's data in a WebView that is added to a placeholder
 * at runtime. It has back, forward, accept and cancel buttons. PwWebViewClient reports load start,
 * stop and errors through the LoadingListener methods; these toggle the progress view and refresh
 * the navigation buttons. Special links go to other apps through an ACTION_VIEW intent.
 */
package com.galvatia.plsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordaria.android.offerwallsdk.utils.PwWebViewClient;

/**
 * The rewards center: the offer wall page from the intent's data in a WebView.
 */
public class RewardsCenterActivity extends Activity implements PwWebViewClient.LoadingListener, View.OnClickListener {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_center);
        // All four buttons share this activity as their click handler, and onClick tells them
        // apart by view id.
        for (int id : new int[] {R.id.pl_btnBack, R.id.pl_btnForward, R.id.pl_btnAccept, R.id.pl_btnCancel}) {
            findViewById(id).setOnClickListener(this);
        }
        // The WebView exists only after onCreate, and onStopLoading and onClick read it.
        webView = new WebView(this);
        webView.setWebViewClient(new PwWebViewClient(this));
        ((ViewGroup) findViewById(R.id.webViewPlaceholder)).addView(webView);
        webView.loadUrl(getIntent().getDataString());
    }

    @Override
    public void onStartLoading(WebViewClient client) {
        findViewById(R.id.pl_ProgressView).setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopLoading(WebViewClient client) {
        findViewById(R.id.pl_ProgressView).setVisibility(View.GONE);
        // Button states follow the WebView history after each load, so Back is disabled on the
        // first page and Forward until the user has gone back.
        findViewById(R.id.pl_btnBack).setEnabled(webView.canGoBack());
        findViewById(R.id.pl_btnForward).setEnabled(webView.canGoForward());
    }

    @Override
    public void onReceivedError(WebViewClient client) {
        // An error ends loading the same way as a normal stop: the progress view is hidden and the
        // buttons are refreshed.
        onStopLoading(client);
    }

    @Override
    public void onSpecialLinks(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pl_btnBack) {
            webView.goBack();
        } else if (view.getId() == R.id.pl_btnForward) {
            webView.goForward();
        } else {
            // Any other clicked view, which here means accept or cancel, closes the screen.
            finish();
        }
    }
}
