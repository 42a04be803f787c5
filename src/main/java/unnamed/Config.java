/*
 * Shared static tables of colours and images, read by fixed index from the painting code.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 *  The colour palette and the icons, filled by Utils.prepare at start-up.
 */
public final class Config
{
    /**
     * startMainScreen ends the MIDlet unless this is 0 to 4 (AppSettings.checkValue).
     */
    public static int startupValue = 0;
    /**
     * 250 list text, 251 background, 252 selection, 253 bars, 254 bar text, 255 frames.
     */
    public static int[] colors = new int[256];
    /**
     * 26 folder, 27 parent folder, 28 file.
     */
    static Image[] images = new Image[32];

    /**
     * There is no range check, so id must be 0 to 31 and the slot must have been filled.
     */
    public static Image getImage(int id)
    {
        return images[id];
    }
}
