package com.obsalor.app.Gameroom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.GameSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The room as drawn by day, once a night has passed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomDayNightTest {
    private final long actMillis = GameSteps.actMillis;
    private Table table;

    @After
    public void leave() {
        GameSteps.actMillis = actMillis;
        if (table != null) {
            table.close();
        }
    }

    /**
     * By day, after the first night, the room shows the day's background, and the room id reads on it
     * (4.5:1): the day's background is in front of the night's once the day's fade has ended (its timer
     * sets both opaque).
     */
    @Test
    public void textsReadByDayAfterANight() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 1});
        GameSteps.actMillis = 60000; // the sheriff's campaign waits for the user under test meanwhile
        table.start();
        table.passUntil(14); // the first day
        View light = table.screen.findViewById(R.id.light_time_bg);
        View dark = table.screen.findViewById(R.id.dark_time_bg);
        // the day's fade runs, then its timer sets both backgrounds opaque
        RoomSupport.await(() -> light.getAlpha() == 1f && dark.getAlpha() == 1f, 50000);
        View room = table.screen.findViewById(R.id.prl_body_bg);
        Bitmap drawn = Bitmap.createBitmap(room.getWidth(), room.getHeight(), Bitmap.Config.ARGB_8888);
        room.draw(new Canvas(drawn));
        View left = table.screen.findViewById(R.id.rl_head_left); // right of it the top bar shows the background
        int background = drawn.getPixel(left.getRight() + 2, 2);
        int text = ((TextView) table.screen.findViewById(R.id.txt_room_id)).getCurrentTextColor();
        assertTrue(Integer.toHexString(text) + " on " + Integer.toHexString(background), contrast(text, background) >= 4.5);
        // and it is the day's: night and day look apart
        assertEquals(((ColorDrawable) light.getBackground()).getColor(), background);
    }

    private static double contrast(int a, int b) {
        double la = luminance(a);
        double lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }
}
