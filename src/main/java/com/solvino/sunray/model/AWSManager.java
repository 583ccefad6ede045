/*
 * Contract for fetching an AWS key as an RxJava Observable, given a Firebase token.
 */
package com.solvino.sunray.model;

import io.reactivex.Observable;

public interface AWSManager
{
    public final static String FIREBASE_AWSKEY_PATH = "aws_keys";

    Observable<String> getAWSKey(String firebaseToken);
}
