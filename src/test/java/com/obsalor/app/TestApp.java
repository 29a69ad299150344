package com.obsalor.app;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric uses this class in App's place (same package, name "Test" + App): Fresco's
 * SoLoader finds no native-library folder on the JVM unless it is put in test mode first, and
 * Fresco's native code (memory chunks, JPEG transcoder) has no JVM build, so its pipeline is
 * started again on its Java parts to fetch and show pictures. Its MediaPlayer decodes nothing:
 * each sound is taken to be as long as the game's placeholder sounds (four 24 ms frames).
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(96, 0));
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
