/*
 * Follows each entry point of the main screen to what it opens, checking the theme lists shown by
 * themas and the pages loaded into displtext's web view. started launches main and runs the
 * first-run init so the lists and generated video pages exist. page and list first assert which
 * activity is on top; VideoListTest reuses both.
 */
package com.tormevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;

import anywheresoftware.b4a.objects.streams.File;

import host.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private static Device started() throws Exception {
        Device d = MainTest.startMain();
        main._init_from_start();
        return d;
    }

    /**
     * Expected to give a file URL for asset pages and the markup for generated video pages, as the
     * tests below compare.
     */
    static String page(Device d) throws Exception {
        assertTrue(d.top() instanceof displtext);
        return Device.page((WebView) d.view("webview1"));
    }

    static List<String> list(Device d) throws Exception {
        assertTrue(d.top() instanceof themas);
        ListView lv = (ListView) d.view("listview1");
        List<String> items = new ArrayList<>();
        // Each adapter item is read through toString, in list order.
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            items.add(lv.getAdapter().getItem(i).toString());
        return items;
    }

    @Test
    public void eachButtonOpensItsListOrPage() throws Exception {
        Device d = started();
        d.tap("btn_remini");
        assertEquals("file:///android_asset/ned_belang van herinneringen.html", page(d));
        d.back();
        d.tap("btn_fotos");
        assertEquals(List.of("De schooltijd", "Op vakantie", "Het huishouden"), list(d));
        // Only the video theme list gets an options menu; its first item opens the video list
        // editor.
        assertEquals(null, themas.mostCurrent.menuItems);
        d.back();
        d.tap("btn_tips");
        assertEquals(List.of("Tip rustig praten", "Tip samen kijken"), list(d));
        d.back();
        d.tap("btn_geluidsfragmenten");
        assertEquals(List.of("Geluid van de stoomtrein", "Geluid van kerkklokken"), list(d));
        d.back();
        d.tap("btn_beeldfragmenten");
        assertEquals(List.of("Muziek uit de jaren zestig", "Oude beroepen"), list(d));
        assertEquals("Video lijsten", themas.mostCurrent.menuItems.get(0).title);
    }

    @Test
    public void helpMenuAndStapleImageOpenTheirPages() throws Exception {
        Device d = started();
        // what main's create sets up after its version line
        main._clicksound.Initialize(main.processBA);
        main.mostCurrent._iconbitmap.Initialize(File.getDirAssets(), "icon.png");
        // raiseEventFromUI only posts the event to the main-thread handler, so nothing happens
        // until settle lets the looper run it.
        main.processBA.raiseEventFromUI(null, "help_click");
        d.settle();
        assertEquals("file:///android_asset/ned_help_begin_scherm.html", page(d));
        d.back();
        d.tap("imageview1");
        assertEquals("file:///android_asset/ned_nietje.html", page(d));
        d.back();
        // After two earlier taps, the third tap must still open the page, show the five dialogs
        // below in this order and leave _nietje_clicks at 0.
        d.tap("imageview1");
        d.back();
        // Dialogs shown before this tap, such as the start-up error, are left out by taking the
        // sublist from this count.
        int before = ShadowDialog.getShownDialogs().size();
        d.tap("imageview1");
        assertEquals("file:///android_asset/ned_nietje.html", page(d));
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size()))
            titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
        assertEquals(List.of("Init settings", "Screen info", "Screen diagonal size", "Softw info", "Input Dialog"),
                titles);
        assertEquals(0, main._nietje_clicks);
    }

    @Test
    public void aTappedPhotoThemeShowsItsPage() throws Exception {
        Device d = started();
        d.tap("btn_fotos");
        // Index 1 is the second theme, "Op vakantie", whose asset page has the same name.
        d.tapItem(1);
        assertEquals("file:///android_asset/Op vakantie.html", page(d));
    }

    @Test
    public void aTappedVideoThemeShowsItsGeneratedPage() throws Exception {
        Device d = started();
        d.tap("btn_beeldfragmenten");
        d.tapItem(1);
        String html = page(d);
        // A generated page puts the theme in bold and turns a full-URL entry into a weblink-class
        // anchor.
        assertTrue(html, html.contains("<b>Oude beroepen</b>")
                && html.contains("class=\"knop_weblink\" href=\"http://www.example.com/smid\">De smid aan het werk</a>"));
    }
}
