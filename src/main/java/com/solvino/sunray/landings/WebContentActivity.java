/*
 * Displays a web page inside the app, driven by WebContentPresenter. onCreate binds the views,
 * then passes the launching intent to the presenter, which calls back showWebPage with the URL or
 * closeWebView when the intent is not recognised. The WebView loads links itself, except mailto:
 * links, which become a send-to intent offered through a mail-app chooser. Back, from the toolbar
 * button or the system, steps through WebView history before finishing.
 */
package com.solvino.sunray.landings;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;

import timber.log.Timber;

public class WebContentActivity extends BaseMvpActivity<WebContentView, WebContentPresenter>
        implements WebContentView {

    Toolbar toolbar;
    WebView webView;
    ImageButton backButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before the click listener and action bar setup, which use these
        // fields.
        setupView();
        setupClickListener();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Called last so the WebView is already bound when the presenter calls showWebPage.
        getPresenter().parseIntent(getIntent());

    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview);
        backButton = findViewById(R.id.back);
    }

    private void setupClickListener() {
        backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, Back goes back twice through history and only
        // the third press finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public WebContentPresenter createPresenter() {
        return new WebContentPresenter(this);
    }

    @Override
    public void showWebPage(final String url) {
        Timber.d("showing url: " + url);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ((url == null)
                        || !url.trim().toLowerCase().startsWith("mailto:")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Hand mailto links over to a mail app instead of loading them in the WebView
                final MailTo mailto = MailTo.parse("mailto:" + url.trim().substring(7));

                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                // The data is only the bare scheme so that ACTION_SENDTO matches mail apps; the
                // addresses and text travel as extras.
                intent.setData(Uri.parse("mailto:"));

                // Only fields present in the link are added. Only the scheme was lowercased, so
                // subject and body keep their case.
                if (mailto.getTo() != null) {
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailto.getTo() });
                }
                if (mailto.getCc() != null) {
                    intent.putExtra(Intent.EXTRA_CC, new String[] { mailto.getCc() });
                }
                if (mailto.getSubject() != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, mailto.getSubject());
                }
                if (mailto.getBody() != null) {
                    intent.putExtra(Intent.EXTRA_TEXT, mailto.getBody());
                }

                startActivity(Intent.createChooser(intent,
                        getString(R.string.title_choose_a_mail_app)));

                // true tells the WebView not to load the mailto link itself.
                return true;
            }

            // Newer WebViews call this request-based overload; it forwards to the String version
            // so both share the mailto handling.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });

        webView.loadUrl(url);
    }

    @Override
    public void closeWebView() {
        // Reached when the launching intent lacks the expected action; the user sees a short toast
        // and the screen closes.
        Toast.makeText(this, getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_content;
    }

}
