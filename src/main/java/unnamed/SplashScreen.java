/*
 * Makes itself the current display in its constructor, so creating it is enough to show it. paint
 * clears to white and centres two lines around the middle of the screen. The title label and
 * version sit above the middle line, and the progress text sits below it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 *  Shown while startMainScreen builds the main canvas: the name, the version and the progress text.
 */
public final class SplashScreen extends Canvas
{
    public SplashScreen(WebClient midlet)
    {
        setFullScreenMode(true);
        Display.getDisplay(midlet).setCurrent(this);
    }

    protected final void paint(Graphics g)
    {
        int w = getWidth();
        int h = getHeight();
        Font font = Font.getDefaultFont();
        g.setColor(0xffffff);
        g.fillRect(0, 0, w, h);
        g.setFont(font);
        g.setColor(0x1874cd);
        // The label is trimmed and the line is placed one font height above the centre line.
        g.drawString(WebClient.progressLabels[1].trim() + " " + AppInfo.version, w >> 1, (h >> 1) - font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.setColor(0);
        // Two labels are joined into the progress line, 2 pixels below the centre.
        g.drawString(WebClient.progressLabels[0] + WebClient.progressLabels[2], w >> 1, (h >> 1) + 2, Graphics.TOP | Graphics.HCENTER);
    }
}
