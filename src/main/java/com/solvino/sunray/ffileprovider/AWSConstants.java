/*
 * Holds the static S3 settings that both providers pass to FireFile: an identity id and region,
 * endpoint and CDN strings each passed through CloudSetting.url, and a bucket name chosen from an
 * environment string.
 */
package com.solvino.sunray.ffileprovider;

import com.amazonaws.regions.Regions;

public final class AWSConstants {
    public static String IdentityId = "ap-northeast-1:YOUR_IDENTITY_POOL_ID";
    public static Regions GlobalRegion = Regions.AP_NORTHEAST_1;
    public static String S3GlobalURL = com.solvino.cloudstub.CloudSetting.url("https://s3-ap-northeast-1.amazonaws.com");
    public static String S3ChinaURL = com.solvino.cloudstub.CloudSetting.url("https://s3.cn-north-1.amazonaws.com.cn");
    public static String CDNUrl = com.solvino.cloudstub.CloudSetting.url("https://files-cdn.example");

    public static String getBucketName() {
        // The environment string is fixed here, and because it contains "production" the first
        // check returns "sunray"; the beta, alpha and fallback names apply only to other values.
        String env = "production".toLowerCase();
        if (env.contains("production"))
            return "sunray";

        if(env.contains("beta")) {
            return "sunray-dev";
        } else if(env.contains("alpha")) {
            return "sunray-dev";
        }
        return "sunray-pre-dev";
    }
}
