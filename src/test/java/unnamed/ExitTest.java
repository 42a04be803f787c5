/*
 * Checks that exiting writes the settings record and that the next main screen start reads it back
 * over changed values in memory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Exit from the start page's menu ends the MIDlet, so it runs in a JVM of its own.
 */
public class ExitTest
{
    @Test
    public void exitWritesTheSettingsThatTheNextStartReads()
    {
        Phone.home();
        AppSettings.fontSize = 0;
        AppSettings.storedVersion = "0.9";
        Phone.menu(3);
        // These values change after the exit, so only the stored record can bring back 0.
        AppSettings.fontSize = 1;
        AppSettings.storedVersion = null;
        WebClient.instance.startMainScreen(false);
        assertEquals(0, AppSettings.fontSize);
        // the start page was opened with refresh, since 0.9 differs from this version
        assertEquals(AppInfo.version, AppSettings.storedVersion);
        assertTrue(Phone.top() instanceof StartPage);
        // Leaves the font size at 1 again for anything that runs after.
        AppSettings.fontSize = 1;
    }
}
