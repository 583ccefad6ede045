/*
 * WebView that sends mailto links to a mail-app chooser instead of loading them, and reports when
 * the content has been scrolled to the bottom. The one- and two-argument constructors chain to the
 * three-argument one, which installs the WebViewClient. The request-based override passes the URL
 * string to the string-based one, so both callback forms share the same mailto handling.
 * onScrollChanged compares scroll range with offset plus extent and notifies the listener while
 * the bottom is reached.
 */
package com.solvino.sunray.landings.register;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvino.sunray.R;

public class EulaWebView extends WebView {
	/**
	 * Null until setOnBottomReachedListener is called; scrolling does nothing extra while it is
	 * null.
	 */
	public OnBottomReachedListener mOnBottomReachedListener = null;

	public EulaWebView(Context context) {
		this(context, null);
	}
	
	public EulaWebView(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public EulaWebView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the scheme is lowercased for the prefix check and the parse. "MAILTO:"
				// therefore matches, and the rest of the URL keeps its case.
				if (url != null && url.trim().toLowerCase().startsWith("mailto:")){
					MailTo mailTo = MailTo.parse("mailto:" + url.trim().substring(7));
					Intent i = new Intent();
					i.setAction(Intent.ACTION_SENDTO);
					// The bare mailto data limits ACTION_SENDTO to email apps. Recipients, subject
					// and body travel as extras instead of inside the URI.
					i.setData(Uri.parse("mailto:"));
					// Each extra is added only when the link has that part. To and Cc go in
					// one-element arrays because the email extras take String[]. A value listing
					// several addresses stays one string.
					if (mailTo.getTo() != null) i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
					if (mailTo.getCc() != null) i.putExtra(Intent.EXTRA_CC, new String[]{mailTo.getCc()});
					if (mailTo.getSubject() != null) i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
					if (mailTo.getBody() != null) i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
					context.startActivity(Intent.createChooser(i, context.getString(R.string.title_choose_a_mail_app)));
					return true;
				}
				// Any other URL gets the default handling.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				return shouldOverrideUrlLoading(view, request.getUrl().toString());
			}
		});
	}

	public void setOnBottomReachedListener( OnBottomReachedListener onBottomReachedListener) {
		mOnBottomReachedListener = onBottomReachedListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(mOnBottomReachedListener != null) {
			// Worked example: with range 2000 and extent 800, an offset of 1200 gives 2000 <= 2000
			// and the listener fires, while 1199 does not. The check runs on every scroll change,
			// so the listener can fire repeatedly at the bottom.
			if (computeVerticalScrollRange() <= computeVerticalScrollOffset() + computeVerticalScrollExtent()) {
				mOnBottomReachedListener.onBottomReached(this);
			}
		}
		// The superclass is called after the listener, on every scroll change.
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public interface OnBottomReachedListener{
		void onBottomReached(View view);
	}
}
