/*
 * Robolectric tests for ctoast, run on top of a main activity started through MainTest.startMain
 * and initialized with 800 and 480. They check placement and title color, the hide timer, tap
 * handling and the release of beep tones.
 */
package com.tormevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.constants.Colors;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CtoastTest {
    private ctoast toast;

    @Before
    public void onMain() throws Exception {
        MainTest.startMain();
        toast = new ctoast();
        toast._initialize(main.mostCurrent.activityBA, main.mostCurrent._activity, null, 800, 480);
    }

    /**
     * Every toast shows "Hallo" for 3 seconds with the remaining arguments fixed; only the shifts,
     * the title color and the two flags vary.
     */
    private void show(int yShift, int xShift, long color, boolean hideTimer, boolean beep) throws Exception {
        toast._showtoast("Hallo", 3, yShift, xShift, "", color, Colors.Gray, 20, hideTimer, beep);
    }

    private int textWidth() {
        return ((View) toast.textLabel.getObject()).getWidth();
    }

    @Test
    public void theToastIsPlacedByItsShiftsOrTheTenPercentFallback() throws Exception {
        show(25, 0, 0, false, false);
        assertEquals("Hallo", toast.titleLabel.getText());
        assertEquals(View.VISIBLE, ((View) toast.panel.getObject()).getVisibility());
        assertNotEquals(0, textWidth());
        // A shift of 25 gives top 200, which is 25 percent of 800. With xShift 0 the panel is
        // centred on 240, half of 480, and is 60 wider than its text.
        assertEquals(200, toast.panel.getTop());
        assertEquals((int) (240 - (textWidth() + 60) / 2.0), toast.panel.getLeft());
        assertEquals(textWidth() + 60, toast.panel.getWidth());
        // A color of 0 leaves the title dark gray.
        assertEquals(Colors.DarkGray, ((TextView) toast.titleLabel.getObject()).getCurrentTextColor());
        show(95, 25, Colors.Red, false, false);
        // A shift of 95 falls back to a top of 80, ten percent of 800; xShift 25 centres the panel
        // on 120, a quarter of 480.
        assertEquals(80, toast.panel.getTop());
        assertEquals((int) (120 - (textWidth() + 60) / 2.0), toast.panel.getLeft());
        assertEquals(Colors.Red, ((TextView) toast.titleLabel.getObject()).getCurrentTextColor());
    }

    @Test
    public void theHideTimerHidesTheToastAfterItsSeconds() throws Exception {
        show(25, 0, 0, true, false);
        // The 3 second timer has not fired at 2.9 s, but it has by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, ((View) toast.panel.getObject()).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, ((View) toast.panel.getObject()).getVisibility());
    }

    @Test
    public void aTapHidesTheToastOnlyWhenItIsNotBusy() throws Exception {
        // While a hide timer runs, a tap leaves the toast shown; without a timer, a tap hides it.
        show(25, 0, 0, true, false);
        ((View) toast.titleLabel.getObject()).performClick();
        assertEquals(View.VISIBLE, ((View) toast.panel.getObject()).getVisibility());
        show(25, 0, 0, false, false);
        ((View) toast.titleLabel.getObject()).performClick();
        assertEquals(View.GONE, ((View) toast.panel.getObject()).getVisibility());
    }

    @Test
    public void aSecondBeepReleasesTheFirstTone() throws Exception {
        show(25, 0, 0, false, true);
        Reflection r = new Reflection();
        // Reads the beeper's AudioTrack field "at" through reflection, so the first tone can be
        // checked after the second beep replaces it.
        r.Target = toast.beeper;
        AudioTrack first = (AudioTrack) r.GetField("at");
        assertEquals(AudioTrack.STATE_INITIALIZED, first.getState());
        show(25, 0, 0, false, true);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, first.getState());
        assertEquals(AudioTrack.STATE_INITIALIZED, ((AudioTrack) r.GetField("at")).getState());
    }
}
