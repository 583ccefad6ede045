/*
 * Part of a stand-in for the app's own cloud services, written from the app's callers: the one
 * setting (CloudSetting) as it reaches the AWS SDK's identity pool client, which FireFile builds.
 */
package com.solvino.cloudstub;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;

public final class CloudAws {

    private CloudAws() {
    }

    /**
     * The identity pool's credentials provider: the SDK's own while the setting is unset, else one
     * whose identity calls go to the local replacement.
     */
    public static CognitoCachingCredentialsProvider cognito(Context context, String identityPoolId, Regions region) {
        if (CloudSetting.base() == null) {
            return new CognitoCachingCredentialsProvider(context, identityPoolId, region);
        }
        AmazonCognitoIdentityClient identity = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration());
        identity.setRegion(Region.getRegion(region));
        identity.setEndpoint(CloudSetting.url("https://cognito-identity." + region.getName() + ".amazonaws.com"));
        return new CognitoCachingCredentialsProvider(context, null, identityPoolId, null, null, identity, null);
    }
}
