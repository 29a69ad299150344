package com.obsalor.app.Gameroom;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;
import com.obsalor.app.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.GameSteps;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The room as drawn by night and by day. */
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
     * The room as drawn by night, once the night's fade has ended (its timer then shows the stars), and by
     * day after that night, once the day's timer has run (it posts 天亮了，请睁眼): night and day look apart,
     * and the room id reads on both (4.5:1).
     */
    @Test
    public void nightAndDayLookApartAndTextsRead() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 1, 5, 1, 2, 3});
        GameSteps.actMillis = 600000; // the user under test, the seer, keeps the night going meanwhile, however slow the machine
        // the night's looping music, as Robolectric's media player replays it, would hold the clock: turned off, as a player can
        SharedPreferencesUtil.writeStateAboutApp("game_background_music", false);
        table.start();
        table.passUntil(9);
        StandIn.awaitFrames(() -> table.screen.findViewById(R.id.iv_starts).getVisibility() == View.VISIBLE, 10000);
        int night = readableBackground();
        table.passUntil(14);
        StandIn.awaitFrames(() -> table.chatLines().contains("天亮了，请睁眼"), 10000);
        int day = readableBackground();
        assertNotEquals(Integer.toHexString(night), Integer.toHexString(day));
    }

    /** The room's top bar as drawn right of its left part, checked to carry the room id at 4.5:1. */
    private int readableBackground() {
        Bitmap drawn = TaskAchievActivityTest.drawn(table.screen.findViewById(R.id.prl_body_bg));
        View left = table.screen.findViewById(R.id.rl_head_left);
        int background = drawn.getPixel(left.getRight() + 2, 2);
        int text = ((TextView) table.screen.findViewById(R.id.txt_room_id)).getCurrentTextColor();
        assertTrue(Integer.toHexString(text) + " on " + Integer.toHexString(background), contrast(text, background) >= 4.5);
        return background;
    }

    public static double contrast(int a, int b) {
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
