package com.obsalor.app.Gameroom;

import android.os.Environment;

import com.obsalor.app.voice.playerthreads.VoicePlayerThreadBase;
import com.obsalor.app.voice.playerthreads.VoicePlayerThreadFive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicBoolean;

/** A seat's voice played from the chunks the room receives for it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SeatVoiceTest {
    private Table table;
    private VoicePlayerThreadBase seat;

    @After
    public void leave() throws Exception {
        if (seat != null) {
            seat.interruptPlayThread();
            seat.join();
            seat.perStartPlayThread();
            VoicePlayerThreadFive.mediaPlayerFiled = null;
        }
        if (table != null) {
            table.close();
        }
    }

    /** A batch whose file the player cannot open is skipped; the next seven chunks still play. */
    @Test
    public void playsOnAfterABatchFails() throws Exception {
        table = new Table(1, 1, 5, null);
        DataSource file = DataSource.toDataSource(Environment.getExternalStorageDirectory() + "/receive5.aac");
        AtomicBoolean failed = new AtomicBoolean();
        // the provider is reset after each test and TestApp sets it again
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                source.equals(file) && !failed.getAndSet(true) ? null : new ShadowMediaPlayer.MediaInfo(96, 0));
        seat = VoicePlayerThreadBase.createPlayerThreadBySetNum((byte) 5, new byte[] {1}, 1);
        for (long n = 2; n <= 7; n++) {
            seat.writeOrReadData(n, new byte[] {1}, false, false);
        }
        seat.start();
        Table.await(failed::get);
        for (long n = 8; n <= 14; n++) {
            seat.writeOrReadData(n, new byte[] {1}, false, false);
        }
        Table.await(() -> VoicePlayerThreadFive.mediaPlayerFiled != null);
    }
}
