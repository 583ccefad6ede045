/*
 * AvatarImage subtype whose three constructors pass an empty, FireFile or string argument straight
 * to the superclass.
 */
package com.solvino.sunray.model.data;

import com.pelnetro.firefile.FireFile;

public class ThumbnailImage extends AvatarImage {
    public ThumbnailImage (){super();}
    public ThumbnailImage (FireFile file){super(file);}
    public ThumbnailImage (String url){super(url);}
}
