package com.facebook.imagepipeline.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test host has none of Fresco's native libraries (libimagepipeline.so), which a phone has:
 * the image pipeline keeps its encoded images in Java buffers instead of native memory, so local
 * files and downloads decode (instrumentedPackages in robolectric.properties).
 */
@Implements(ImagePipelineConfig.class)
public class ShadowImagePipelineConfig {

    @Implementation
    protected int getMemoryChunkType() {
        return MemoryChunkType.BUFFER_MEMORY;
    }
}
