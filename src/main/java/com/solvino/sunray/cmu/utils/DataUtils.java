package com.solvino.sunray.cmu.utils;

import android.text.TextUtils;

public class DataUtils {

    /**
     * @return
     *      Return true if both strings are null or empty, or the content is the same.
     */
    public static boolean areEquals( String string1, String string2 ) {
        // Null and "" count as equal here, so areEquals(null, "") is true.
        if( TextUtils.isEmpty( string1 ) && TextUtils.isEmpty( string2 ) ){
            return true;
        }else if(TextUtils.isEmpty( string1 ) || TextUtils.isEmpty( string2 )){
            return false;
        } else {
            return string1.equals( string2 );
        }
    }

}
