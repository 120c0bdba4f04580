/*
 * Launches the main activity under Robolectric with different screen qualifiers and checks which
 * designer layout loaded. It compares btn_fotos's top with that layout's designer value times
 * scaleOf's factor, and checks the script placement in assertPlacedByScript. Other tests call
 * _init_from_start directly and check the settings file, counts and arrays it builds, a rebuild
 * from saved pages, the error box raised during create, and what closing main saves and does to
 * the window flags.
 */
package com.tormevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import anywheresoftware.b4a.objects.streams.File;

import host.Device;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * A bit mask whose bits must all be set in the window flags while main is shown and all
     * cleared once it closes.
     */
    private static final int SCREEN_FLAGS = 6815744;

    /**
     * Shared with the other test classes as their way into the app.
     */
    static Device startMain() throws Exception {
        Device d = new Device();
        d.launch(main.class);
        return d;
    }

    static List<String> settings() throws Exception {
        return Files.readAllLines(Paths.get(File.getDirInternal(), "Reminiscentie", "settings.txt"));
    }

    /** The designer script centres the buttons and puts the staple image's centre at 87% across, 92% down. */
    private static void assertPlacedByScript(Device d) throws Exception {
        int width = main.mostCurrent._activity.getWidth(), height = main.mostCurrent._activity.getHeight();
        for (String b : new String[] {"btn_remini", "btn_fotos", "btn_tips", "btn_beeldfragmenten", "btn_geluidsfragmenten"}) {
            View v = d.view(b);
            // Integer division halves the button width first: a 320-wide activity and a 201-wide
            // button give 160 - 100 = 60.
            assertEquals(b, (int) (width * 0.5 - v.getWidth() / 2), v.getLeft());
        }
        View image = d.view("imageview1");
        // For width 320 and a 40-wide image: 278.4 - 20 = 258.4, truncated to 258.
        assertEquals((int) (0.87 * width - image.getWidth() / 2), image.getLeft());
        assertEquals((int) (0.92 * height - image.getHeight() / 2), image.getTop());
    }

    @Test
    public void smallPortraitScreenLoadsTheThreeAndAHalfInchLayout() throws Exception {
        Device d = startMain();
        // Without qualifiers the screen must measure under 3.7 inches, so the
        // three-and-a-half-inch layout is the one expected.
        assertTrue(main._screen_size < 3.7);
        // 95 is btn_fotos's designer top in this layout, scaled by the same factor the designer
        // applies.
        assertEquals(main.mostCurrent._btn_fotos.getTop(), Math.round(95 * scaleOf()));
        assertPlacedByScript(d);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void largePortraitScreenLoadsThePortraitLayout() throws Exception {
        Device d = startMain();
        assertTrue(main._screen_size > 3.7);
        assertEquals(main.mostCurrent._btn_fotos.getTop(), Math.round(140 * scaleOf()));
        assertPlacedByScript(d);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLoadsTheLandscapeLayout() throws Exception {
        Device d = startMain();
        assertEquals(main.mostCurrent._btn_fotos.getTop(), Math.round(65 * scaleOf()));
        View image = d.view("imageview1");
        // In landscape the image's centre is expected at 92% across instead of 87%.
        assertEquals((int) (0.92 * main.mostCurrent._activity.getWidth() - image.getWidth() / 2), image.getLeft());
    }

    /** The designer's AutoScale factor for this screen, at density 1. */
    private static double scaleOf() {
        // For 320 by 480 the sum is 800, giving exactly 1; for 480 by 800 it gives 1 + 0.3 * 0.6 =
        // 1.18, so a designer top of 140 becomes 165.
        return 1 + 0.3 * ((main.mostCurrent._activity.getWidth() + main.mostCurrent._activity.getHeight()) / 800.0 - 1);
    }

    @Test
    public void theVersionLineErrorIsReportedAndTheAppGoesOn() throws Exception {
        Device d = startMain();
        // The first dialog is the error from main's create, named after its sub; tapping btn_tips
        // afterwards shows the app still responds.
        String error = Device.dialogs().get(0);
        assertTrue(error, error.contains("main_activity_create") && error.contains("NumberFormatException"));
        d.tap("btn_tips");
        assertTrue(d.top() instanceof themas);
    }

    @Test
    public void firstRunInitBuildsTheFolderSettingsAndArrays() throws Exception {
        startMain();
        main._init_from_start();
        // Eight lines: the viewer setting, the video list in use, an empty line, then spare
        // entries.
        assertEquals(List.of("youtube_app", "main_list", "", "spare3", "spare4", "spare5", "spare6", "spare7"), settings());
        assertEquals("main_list", main._used_video_list);
        // The counts follow the bundled lists: three photo themes, two tips, two sound fragments
        // and two video themes, whose names go to ned_video.txt.
        assertEquals(3, main._fotoscount);
        assertEquals("De schooltijd.html", main._fotos_array[0]);
        assertEquals(2, main._tipscount);
        assertEquals(2, main._audiocount);
        assertEquals(List.of("Muziek uit de jaren zestig", "Oude beroepen"),
                Files.readAllLines(Paths.get(File.getDirInternal(), "Reminiscentie", "ned_video.txt")));
        assertEquals(2, main._videocount);
        assertTrue(video_html._html_array[1].contains("De smid aan het werk"));
    }

    @Test
    public void aSecondStartLoadsThePagesThatTheFirstBuilt() throws Exception {
        startMain();
        main._init_from_start();
        // Blanking the first page before a second init shows whether that run reads the page back
        // from what the first one wrote.
        video_html._html_array[0] = "";
        main._init_from_start();
        assertTrue(video_html._html_array[0].contains("Zomerliedje"));
    }

    @Test
    public void closingMainSavesTheSettingsAndTheScreenFlagsFollowResumeAndPause() throws Exception {
        Device d = startMain();
        main._init_from_start();
        WindowManager.LayoutParams window = d.top().getWindow().getAttributes();
        assertEquals(SCREEN_FLAGS, window.flags & SCREEN_FLAGS);
        main._used_video_list = "user_list";
        // Back closes main, which must clear every mask bit and save the settings with the changed
        // video list.
        d.back();
        assertEquals(0, window.flags & SCREEN_FLAGS);
        // The saved spare lines run from spare2 to spare6, unlike the first-run file's spare3 to
        // spare7.
        assertEquals(List.of("youtube_app", "user_list", "", "spare2", "spare3", "spare4", "spare5", "spare6"), settings());
    }
}
