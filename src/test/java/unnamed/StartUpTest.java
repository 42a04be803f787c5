/*
 * Starts the MIDlet through the Phone emulator helpers and checks what the display shows after
 * start, after a pause and resume, and after OK on the settings screen. The checks read the static
 * WebClient and AppSettings state that the app shares across tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Start, pause and resume and the settings screen, in the headless emulator.
 */
public class StartUpTest
{
    @Test
    public void startShowsTheStartPageOnTheMainCanvas()
    {
        StartPage page = Phone.home();
        MainCanvas canvas = WebClient.instance.mainScreen;
        assertSame(canvas, WebClient.instance.display.getCurrent());
        // Once the start page is up, the canvas is expected in state 1.
        assertEquals(1, canvas.state);
        String[][] fields = page.screen.getDocument().inputs.getValues();
        assertEquals(Arrays.asList("d", "s", "f"), Arrays.asList(fields[0]));
        // Starting is expected to store the running version in the settings.
        assertEquals(AppInfo.version, AppSettings.storedVersion);
    }

    @Test
    public void resumeShowsTheMainCanvasAgain()
    {
        Phone.home();
        WebClient midlet = WebClient.instance;
        // The settings screen is left showing before the pause, and the test expects startApp to
        // bring the main canvas back on its own.
        midlet.display.setCurrent(WebClient.settings);
        midlet.pauseApp();
        midlet.startApp();
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.mainScreen);
    }

    @Test
    public void settingsOkAppliesTheFontSize() throws Exception
    {
        Phone.home();
        Phone.menu(2);
        AppSettings settings = WebClient.settings;
        Phone.waitFor(() -> WebClient.instance.display.getCurrent() == settings);
        settings.fontChoice.setSelectedIndex(2, true);
        // A null command is expected to act as OK: it applies index 2 as font size 2 and returns
        // to the main canvas.
        settings.commandAction(null, settings);
        assertEquals(2, AppSettings.fontSize);
        // Index 0 of the saved settings holds the font size.
        assertEquals(2, Utils.readSettings(settings)[0]);
        Phone.waitFor(() -> WebClient.instance.display.getCurrent() == WebClient.instance.mainScreen);
        // Restores index 1 so the static font size does not stay 2 for tests run afterwards.
        settings.fontChoice.setSelectedIndex(1, true);
        settings.commandAction(null, settings);
    }
}
