/*
 * Runs the app under Robolectric. It starts the stub backend at Constant's base URL, opens MainAct
 * and pumps the main looper for two seconds so the server's answers land. It then prints the title
 * and the text of each page that isn't hidden.
 */
package com.bradavia.jinghedd;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.bradavia.jinghedd.ui.main.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program as its host would: the backend stand-in, then MainAct; prints the page it shows.
 * Not a test: run it with `mvn -B test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Waits.startServer();
        MainAct main = Waits.openMain();
        // Idles every 20 ms rather than once, since answers arrive from the server over time.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Waits.idle();
        }
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                System.out.println(main.getTitle() + ": " + shadowOf(page.getView()).innerText());
            }
        }
    }
}
