package com.obsalor.app;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this class in App's place (same package, name "Test" + App): Fresco's
 * SoLoader finds no native-library folder on the JVM unless it is put in test mode first, and
 * Fresco's native code (memory chunks, JPEG transcoder) has no JVM build, so its pipeline is
 * started again on its Java parts to fetch and show pictures.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
