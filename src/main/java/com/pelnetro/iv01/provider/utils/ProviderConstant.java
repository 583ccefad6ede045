package com.pelnetro.iv01.provider.utils;

import android.net.Uri;

public class ProviderConstant {
    public static final String AUTHORITY = "com.pelnetro.iv01.provider.SolvinoWatchProvider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://"+ AUTHORITY);

    public static final String PATH_USER = "users";
    public static final String PATH_FOLLOW = "follow";
    public static final String PATH_COLLECTION= "collections";
    public static final String PATH_CLOUD = "cloud";

    public static final String DATABASE_NAME = "noodoedb";

    public static final String MEDIA_PROVIDER_AUTHORITY = "com.pelnetro.iv01.provider.sunray.mediaprovider";
    public static final String DELETE_ALL = "deleteAll";
    public static final Uri DELETE_URI = Uri.parse("content://"+ MEDIA_PROVIDER_AUTHORITY + "/" + DELETE_ALL);

    public static final int DEFAULT_VALUE = 0;
    public static final boolean DEFAULT_BOOLEAN_VALUE = false;
}
