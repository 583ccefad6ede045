/*
 * Builds a short Branch link for sharing a group, with the group name in a localized message, the
 * preview image as link image and the group id stored as group_id metadata. On success it passes
 * the message and URL to the listener; a null URL is only logged. The injected groupManager field
 * is not set by the constructor.
 */
package com.solvino.sunray.socialnetwork;

import android.content.Context;

import com.solvino.sunray.R;
import com.solvino.sunray.model.GroupManager;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class BranchIOFactory {
    private Context context;

    @Inject
    GroupManager groupManager;

    public BranchIOFactory(Context context) {
        this.context = context;
    }

    public void createShareGroupMessage(String groupId, String groupName, String previewImageURL, final BranchIOResponseListener listener) {

        // Language code of the default locale, such as en, checked below to decide whether quotes
        // are escaped.
        String currentLanguage = Locale.getDefault().getLanguage();

        String originalFacebookString = context.getString(R.string.share_group_facebook_message, new Object[]{groupName});
        String myFacebookString = originalFacebookString;
        // This step runs only when the default locale language is English. It turns double quotes
        // into entities, so a name shown in quotes becomes &quot;Name&quot; in the link
        // description.
        if (currentLanguage.equals("en")) {
            myFacebookString = myFacebookString.replace("\"", "&quot;");
        }

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("Sunray")
                .setTitle(groupName)
                .setContentDescription(myFacebookString)
                .setContentImageUrl(previewImageURL)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("group_id", groupId));
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("android")
                .setFeature("sharing");
        branchUniversalObject.generateShortUrl(this.context, linkProperties, (url, error) -> {
            if (url == null) {
                Timber.e("Branch link generation failed: %s", error);
                return;
            }
            Timber.d("got my Branch link to share: %s, %s", url, groupId);
            // The message is rebuilt from the resource without the &quot; replacement, so only the
            // link description carries the escaped text.
            listener.onSuccess(context.getString(R.string.share_group_facebook_message, new Object[]{groupName}), url);
        });

    }
}
