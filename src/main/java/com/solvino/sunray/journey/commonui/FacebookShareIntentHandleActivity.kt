/*
 * Handles a forwarded share intent. If the share target chosen through the "resolveinfo" extra is
 * the Facebook app package, it opens the Facebook ShareDialog with the "content_url" extra and a
 * hashtag from resources. The activity always finishes inside onCreate, so it never shows a screen
 * of its own.
 */
package com.solvino.sunray.journey.commonui

import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.solvino.sunray.R

class FacebookShareIntentHandleActivity: AppCompatActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the extra, its activityInfo, or the package name is missing.
        val packageName = intent.extras?.getParcelable<ResolveInfo>("resolveinfo")
                ?.activityInfo?.packageName

        // TextUtils.equals accepts null, so a missing package gives false and skips sharing.
        if (TextUtils.equals(packageName, "com.facebook.katana")) {
            val url = intent?.extras?.getString("content_url")

            // If the dialog cannot show link content, nothing is shared and the activity just
            // finishes.
            if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                val builder = ShareLinkContent.Builder()
                builder.setContentUrl(Uri.parse(url))
                builder.setShareHashtag(
                        ShareHashtag.Builder()
                                .setHashtag(getString(R.string.upload_facebook_hashtag))
                                .build()
                )
                ShareDialog(this).show(builder.build())
            }
        }

        // Runs on every path, including when no share happened.
        finish()
    }
}
