/*
 * Builds share text and short Branch deep links for creations, journeys and routes. Each method
 * picks a localized message from string resources, puts title, description, preview image and one
 * custom metadata entry in a BranchUniversalObject, then asks Branch for a short URL
 * asynchronously. The message and URL reach the caller only through
 * BranchIOResponseListener.onSuccess, and only when a URL was produced. The context given to the
 * constructor serves both resource lookup and link generation.
 */
package com.solvino.sunray.socialnetwork;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Waypoint;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

public class BranchIO {
    /**
     * Used for string lookups and passed to generateShortUrl, so it must stay valid until the link
     * callback has run.
     */
    private Context context;

    public BranchIO(Context context) {
        this.context = context;
    }

    /**
     * isMyCreation only chooses between the two format strings; both get the title as first
     * argument and the localized creation request type as second. The creation id is stored in the
     * link metadata under the key creation_id.
     */
    public void createShareMessage(boolean isMyCreation, String creationId, String creationTitle, String previewImageURL, final BranchIOResponseListener listener) {
        final String requestType = this.context.getString(R.string.text_request_type_creation);
        String myShareMessage = "";
        if (isMyCreation) {
            myShareMessage = this.context.getString(R.string.text_share_message_mine, new Object[]{creationTitle, requestType});
        } else {
             myShareMessage = this.context.getString(R.string.text_share_message_others, new Object[]{creationTitle, requestType});
        }

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("Sunray")
                .setTitle(creationTitle)
                .setContentDescription(myShareMessage)
                .setContentImageUrl(previewImageURL)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("creation_id", creationId));
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("android")
                .setFeature("sharing");
        // The callback needs an effectively final variable, and myShareMessage is reassigned
        // above, so the lambda reads this copy.
        String finalMyShareMessage = myShareMessage;
        branchUniversalObject.generateShortUrl(this.context, linkProperties, (url, error) -> {
            // A null URL means generation failed: the error is logged and the method returns, so
            // the listener gets no call at all in that case.
            if (url == null) {
                Timber.e("Branch link generation failed: %s", error);
                return;
            }
            Timber.d("got my Branch link to share: %s, %s", url, creationId);
            listener.onSuccess(finalMyShareMessage, url);
        });

    }

    /**
     * Same flow as createShareMessage, but with the journey request type and the id stored under
     * journey_id.
     */
    public void createShareMessageForJourney(boolean isMyJourney, String journeyId, String journeyTitle, String previewImageURL, final BranchIOResponseListener listener) {
        final String requestType = this.context.getString(R.string.text_request_type_journey);
        String myShareMessage = "";
        if (isMyJourney) {
            myShareMessage = this.context.getString(R.string.text_share_message_mine, new Object[]{journeyTitle, requestType});
        } else {
            myShareMessage = this.context.getString(R.string.text_share_message_others, new Object[]{journeyTitle, requestType});
        }

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("Sunray")
                .setTitle(journeyTitle)
                .setContentDescription(myShareMessage)
                .setContentImageUrl(previewImageURL)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("journey_id", journeyId));
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("android")
                .setFeature("sharing");
        String finalMyShareMessage = myShareMessage;
        branchUniversalObject.generateShortUrl(this.context, linkProperties, (url, error) -> {
            if (url == null) {
                Timber.e("Branch link generation failed: %s", error);
                return;
            }
            Timber.d("got my Branch link to share: %s, %s", url, journeyId);
            listener.onSuccess(finalMyShareMessage, url);
        });


    }

    /**
     * There is no id here, so the whole waypoint list goes into the metadata as JSON under
     * waypoint_list. The message always uses the mine format string, with the route title string
     * as request type.
     */
    public void createShareMessageForRoute(String routeTitle, List<Waypoint> waypointList, String previewImageURL, final BranchIOResponseListener listener) {
        final String requestType = this.context.getString(R.string.title_route);
        String myShareMessage = "";

        myShareMessage = this.context.getString(R.string.text_share_message_mine, new Object[]{routeTitle, requestType});

        // The TypeToken keeps the generic List<Waypoint> type, so Gson serializes each element as
        // a Waypoint; a null list becomes the JSON text null.
        Type listType = new TypeToken<List<Waypoint>>() {}.getType();
        String jsonWayPointList = new Gson().toJson(waypointList, listType);

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("Sunray")
                .setTitle(routeTitle)
                .setContentDescription(myShareMessage)
                .setContentImageUrl(previewImageURL)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("waypoint_list", jsonWayPointList));
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("android")
                .setFeature("sharing");
        String finalMyShareMessage = myShareMessage;
        branchUniversalObject.generateShortUrl(this.context, linkProperties, (url, error) -> {
            if (url == null) {
                Timber.e("Branch link generation failed: %s", error);
                return;
            }
            Timber.d("got my Branch link to share: %s, %s", url, jsonWayPointList);
            listener.onSuccess(finalMyShareMessage, url);
        });

    }
}
