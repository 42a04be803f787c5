/*
 * A thin wrapper over a Graphics, exposed as g for direct calls, with a helper that draws text in
 * a box.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *  The drawing calls that pages and items paint with, over the canvas Graphics.
 */
public final class Painter
{
    final Graphics g;

    public Painter(Graphics g)
    {
        this.g = g;
    }

    public final void drawImage(Image img, int x, int y, int anchor)
    {
        g.drawImage(img, x, y, anchor);
    }

    public final void setColor(int rgb)
    {
        g.setColor(rgb);
    }

    public final void setFont(Font font)
    {
        g.setFont(font);
    }

    /**
     * Draws text in the box; hAlign 1 left, 2 centre; vAlign 1 top, 2 middle; clip keeps it inside.
     */
    public final void drawText(String text, int x, int y, int w, int h, int hAlign, int vAlign, boolean clip)
    {
        Font font = g.getFont();
        // The clip is saved so it can be restored afterwards and clipping does not carry over to
        // later drawing.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        if(clip)
            g.clipRect(x, y, w, h);
        // Example: a 100 pixel box with 40 pixel text, centred, starts 30 pixels in.
        int tx = hAlign == 2 ? x + (w - font.stringWidth(text) >> 1) : x;
        // The same halving as above, on font height and box height.
        int ty = vAlign == 2 ? y + (h - font.getHeight() >> 1) : y;
        g.drawString(text, tx, ty, Graphics.TOP | Graphics.LEFT);
        g.setClip(cx, cy, cw, ch);
    }
}
