// Stand-in for the phone's launcher: starts the app on the Robolectric host, performs the taps named on the command
// line or in -Dtaps, comma-separated (a view's name, item:N, menu:TITLE, type:TEXT, back; init runs main's first-run init, which the version
// line keeps main's create from reaching) and prints what the screen shows after each.
package host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

public class Launcher {
    public static void main(String[] args) {
        if (args.length > 0)
            System.setProperty("taps", String.join(",", args));
        Result r = JUnitCore.runClasses(Phone.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Phone {
        @Test
        public void run() throws Exception {
            Device d = new Device();
            d.launch(com.tormevex.main.class);
            System.out.println(d.screen());
            for (String tap : System.getProperty("taps", "").split(",")) {
                if (tap.isEmpty())
                    continue;
                System.out.println("> " + tap);
                if (tap.startsWith("item:"))
                    d.tapItem(Integer.parseInt(tap.substring(5)));
                else if (tap.startsWith("menu:"))
                    d.menu(tap.substring(5));
                else if (tap.startsWith("type:"))
                    d.type(tap.substring(5).replace("\\n", "\n"));
                else if (tap.equals("init"))
                    com.tormevex.main._init_from_start();
                else if (tap.equals("back"))
                    d.back();
                else
                    d.tap(tap);
                System.out.println(d.isEmpty() ? "(the app is closed)" : d.screen());
                if (d.isEmpty())
                    return;
            }
        }
    }
}
