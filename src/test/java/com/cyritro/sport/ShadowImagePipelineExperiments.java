package com.cyritro.sport;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host side of Fresco on the JVM: decode in Java, the native memory chunks cannot load. */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {
    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
