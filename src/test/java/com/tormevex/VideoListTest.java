/*
 * Exercises the video list editor, reached through the video theme list's "Video lijsten" menu
 * item, and the page builder in video_html. Editor tests switch btn1 between the bundled list and
 * the user list and compare the edit text with the asset files. They follow btn2's save state and
 * check that saving rewrites the user file, the theme file and the theme list. Layout tests derive
 * positions from a reference screen 800 / 1.5 high, turned in landscape; build feeds lists
 * straight to the page builder to check pages and messages.
 */
package com.tormevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import anywheresoftware.b4a.keywords.Common;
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
public class VideoListTest {
    /**
     * Resolved against File.getDirInternal() by File.Exists and File.WriteString.
     */
    private static final String USER = "/Reminiscentie/video_list_user.txt";

    private static Device openVideoList() throws Exception {
        Device d = MainTest.startMain();
        main._init_from_start();
        d.tap("btn_beeldfragmenten");
        d.menu("Video lijsten");
        assertTrue(d.top() instanceof video_list);
        return d;
    }

    private static String text(Device d) throws Exception {
        return ((EditText) d.view("string_edittext1")).getText().toString();
    }

    /**
     * Every line gets a trailing newline, the last one included, matching the editor's text for
     * the whole file.
     */
    private static String asset(String name) throws Exception {
        File.TextReaderWrapper r = new File.TextReaderWrapper();
        r.Initialize(File.OpenInput(File.getDirAssets(), name).getObject());
        StringBuilder sb = new StringBuilder();
        for (String l = r.ReadLine(); l != null; l = r.ReadLine())
            sb.append(l).append('\n');
        return sb.toString();
    }

    @Test
    public void btn1SwitchesBetweenTheInternalAndTheUserList() throws Exception {
        Device d = openVideoList();
        assertEquals(asset("video_list_main.txt"), text(d));
        assertEquals("Beeld/muziek fragmenten > Interne lijst", d.top().getTitle());
        // A tap on the text and then btn2, with no edit, must not save: btn2 keeps "Opslaan ?" in
        // light grey.
        d.tap("string_edittext1");
        d.tap("btn2");
        assertEquals("Opslaan ?", video_list.mostCurrent._btn2.getText());
        assertEquals(Common.Colors.LightGray, ((android.widget.Button) d.view("btn2")).getCurrentTextColor());
        // The first btn1 switches to the user list, which must then exist as a file and fill the
        // video theme array; the second switches back.
        d.tap("btn1");
        assertEquals("user_list", main._used_video_list);
        assertEquals(asset("video_list_user.txt"), text(d));
        assertTrue(File.Exists(File.getDirInternal(), USER));
        assertEquals(List.of("Mijn eigen lijst"), List.of(main._video_array[0]));
        d.tap("btn1");
        assertEquals("main_list", main._used_video_list);
        assertEquals(asset("video_list_main.txt"), text(d));
    }

    @Test
    public void theScaleModuleScalesFromTheReferenceScreen() throws Exception {
        openVideoList();
        // For an activity 800 px high at density 1, scaleY is 800 / 533.33 = 1.5, so btn1's top
        // becomes 420 * 1.5 = 630.
        double scaleY = video_list.mostCurrent._activity.getHeight() / (800 / 1.5);
        assertEquals((int) (Common.DipToCurrent(420) * scaleY), video_list.mostCurrent._btn1.getTop());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheReferenceScreenIsTurned() throws Exception {
        openVideoList();
        // In landscape the same 533.33 reference is divided into the width, so horizontal sizes
        // and positions scale with it.
        double scaleX = video_list.mostCurrent._activity.getWidth() / (800 / 1.5);
        assertEquals((int) (Common.DipToCurrent(510) * scaleX), video_list.mostCurrent._string_edittext1.getWidth());
        assertEquals((int) (Common.DipToCurrent(380) * scaleX), video_list.mostCurrent._btn2.getLeft());
    }

    @Test
    public void aSavedUserListIsWrittenRebuiltAndListed() throws Exception {
        Device d = openVideoList();
        d.tap("btn1");
        // The user list format: *begin*, a *THEMA* line per theme, *titel* lines carrying
        // *VideoID*, then *einde*.
        String edited = "*begin*\n*THEMA*Zelf gekozen\n*titel*Het nieuwe lied*VideoID*ABCDEFGHIJK\n*einde*\n";
        ((EditText) d.view("string_edittext1")).setText(edited);
        d.tap("string_edittext1");
        // An edit must turn btn2 red before saving.
        assertEquals(Common.Colors.Red, ((android.widget.Button) d.view("btn2")).getCurrentTextColor());
        d.tap("btn2");
        assertEquals("Opgeslagen", video_list.mostCurrent._btn2.getText());
        // Saving writes the text unchanged and rebuilds ned_video.txt from its themes; after back
        // the theme list shows the new theme and its page links the 11-character ID.
        assertEquals(edited, new String(Files.readAllBytes(Paths.get(File.getDirInternal(), USER))));
        assertEquals(List.of("Zelf gekozen"), Files.readAllLines(Paths.get(File.getDirInternal(), "Reminiscentie/ned_video.txt")));
        d.back();
        assertEquals(List.of("Zelf gekozen"), NavigationTest.list(d));
        d.tapItem(0);
        assertTrue(NavigationTest.page(d).contains("?v=ABCDEFGHIJK\">Het nieuwe lied</a>"));
    }

    /**
     * Writes a list as the user file, selects it and runs the page builder, returning the last
     * dialog shown, or "" when there is none.
     */
    private static String build(String list) throws Exception {
        File.WriteString(File.getDirInternal(), USER, list);
        main._used_video_list = "user_list";
        video_html._make_video_html_files(main.mostCurrent.activityBA);
        List<String> shown = Device.dialogs();
        return shown.isEmpty() ? "" : shown.get(shown.size() - 1);
    }

    @Test
    public void videoHtmlBuildsOnePagePerThemeAndReportsBadLines() throws Exception {
        MainTest.startMain();
        main._init_from_start();
        // Clears the start-up error box so the first build below sees no dialog.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // A well-formed list shows no message and gives one page per theme: an 11-character entry
        // becomes a ?v= link, a full URL stays as given.
        assertEquals("", build("*begin*\n*THEMA*A\n*titel*Een*VideoID*ABCDEFGHIJK\n*THEMA*B\n*titel*Twee*VideoID*http://x.nl/2\n*einde*\n"));
        assertEquals(List.of("A", "B"), Files.readAllLines(Paths.get(File.getDirInternal(), "Reminiscentie/ned_video.txt")));
        assertTrue(video_html._html_array[0].contains("href=\"http://www.youtube.com/?v=ABCDEFGHIJK\">Een</a>"));
        assertTrue(video_html._html_array[1].contains("knop_weblink\" href=\"http://x.nl/2\">Twee</a>"));
        // Each malformed list must report what is wrong: an ID of the wrong length, a title line
        // without the *VideoID* marker with its line number, and a list without *begin*.
        assertTrue(build("*begin*\n*THEMA*A\n*titel*Een*VideoID*ABC\n*einde*\n").contains("De VideoID lengte = 3"));
        assertTrue(build("*begin*\n*THEMA*A\n*titel*Een ABCDEFGHIJK\n*einde*\n").contains("Marker *VideoID* niet gevonden , regelnr 3"));
        assertTrue(build("*THEMA*A\n*einde*\n").contains("Het *begin* niet gevonden"));
        // A list that stops without *einde* is built with no check; the next good build must still
        // replace page 0.
        build("*begin*\n*THEMA*A\n*titel*Een*VideoID*ABCDEFGHIJK\n*THEMA*B\n");
        build("*begin*\n*THEMA*C\n*titel*Drie*VideoID*ABCDEFGHIJK\n*einde*\n");
        assertTrue(video_html._html_array[0].contains(">Drie</a>"));
    }

    @Test
    public void aMissingThemeFileIsReportedAndNotRead() throws Exception {
        Device d = MainTest.startMain();
        main._init_from_start();
        // With the theme file gone, both init and a later load of the names report it, and the
        // count stays at the two themes from the first init.
        Files.delete(Paths.get(File.getDirInternal(), "Reminiscentie/ned_video.txt"));
        main._init_from_start();
        assertTrue(Device.dialogs().toString().contains("ned_video.txt niet gevonden"));
        d.tap("btn_beeldfragmenten");
        d.menu("Video lijsten");
        video_list._load_video_file_names_in_array();
        assertTrue(Device.dialogs().toString().contains("ned_video.txt niet gevonden"));
        assertEquals(2, main._videocount);
    }
}
