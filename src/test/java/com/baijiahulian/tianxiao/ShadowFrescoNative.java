/*
 * A Robolectric shadow that makes ImagePipelineExperiments report native code as disabled on every
 * call, whatever the pipeline's configuration says, in tests that list it as a shadow.
 */
package com.baijiahulian.tianxiao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The image library keeps fetched bytes in native memory chunks, which the JVM cannot allocate
 * (a picture shown from a resource or file would crash on the library's thread). With its native
 * code off, as on devices that lack it, it keeps them in Java buffers and transcodes in Java.
 */
@Implements(className = "com.facebook.imagepipeline.core.ImagePipelineExperiments")
public class ShadowFrescoNative {

    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
