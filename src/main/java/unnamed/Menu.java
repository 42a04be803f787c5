/*
 * Items are kept as {label, action byte, data} triples. They are drawn in a box that grows up from
 * the bottom edge, with the wrapped title lines above at most rows items. selected is the only
 * cursor, and the shown rows scroll so it stays visible. open must be given the window before any
 * key arrives, because picks and repaints call back into it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 *  A popup list over the bottom of a window: the page's menu, or the window's dialog, whose title
 *  lines are a message or a question. Picking an item closes it and hands the item's action to
 *  the window's page.
 */
public final class Menu
{
    /**
     * 1 while open.
     */
    public int state = 0;
    String[] title = null;
    /**
     * Most items shown at once; more scroll.
     */
    private final int rows;
    private final Vector items = new Vector();
    private int selected = 0;
    private Window window = null;

    public Menu(int rows, int id, Page owner)
    {
        this.rows = rows;
    }

    public final void add(String label, byte action, Object data)
    {
        items.addElement(new Object[] { label, new Byte(action), data });
    }

    public final void open(Window window)
    {
        this.window = window;
        selected = 0;
        state = 1;
    }

    public final void close()
    {
        state = 0;
    }

    /**
     * Up and down move, fire or the left soft key picks, the right soft key closes; a message
     * without items closes on any key.
     */
    public final void keyPressed(int key)
    {
        int n = items.size();
        // With no items, a message, any key closes.
        if(n == 0 || key == -7)
        {
            close();
        } else if(key == -1)
        {
            // Wraps around: example, with 3 items, up from 0 goes to 2.
            selected = (selected + n - 1) % n;
        } else if(key == -2)
        {
            selected = (selected + 1) % n;
        } else if(key == -5 || key == -6)
        {
            // The menu is closed before the callback, so the window handles the pick with the menu
            // already closed.
            close();
            Object[] item = (Object[])items.elementAt(selected);
            window.onPick(((Byte)item[1]).byteValue(), item[2]);
        }
        window.repaint();
    }

    /**
     * Paints the list above bottom on a screen w pixels wide.
     */
    final void paint(Painter p, int w, int bottom)
    {
        Font font = Utils.getFont(AppSettings.fontSize);
        int lh = font.getHeight() + 4;
        int lines = 0;
        for(int i = 0; title != null && i < title.length; i++)
            lines += Document.wrap(null, font, title[i], 0, 0, w - 12, lh);
        int shown = Math.min(items.size(), rows);
        // Example: rows 10, 15 items, selected 12 gives shown 10 and first 3, so items 3 to 12 are
        // drawn.
        int first = Math.max(0, selected - shown + 1);
        // The box is tall enough for the title lines and the shown rows, and ends 2 pixels above
        // bottom.
        int y = bottom - (lines + shown) * lh - 2;
        p.setFont(font);
        p.setColor(Config.colors[251]);
        p.g.fillRect(2, y, w - 4, bottom - y);
        p.setColor(Config.colors[253]);
        p.g.drawRect(2, y, w - 5, bottom - y - 1);
        p.setColor(Config.colors[250]);
        for(int i = 0; title != null && i < title.length; i++)
            y += lh * Document.wrap(p, font, title[i], 6, y + 2, w - 12, lh);
        for(int i = first; i < first + shown; i++, y += lh)
        {
            if(i == selected)
            {
                p.setColor(Config.colors[252]);
                p.g.fillRect(3, y, w - 6, lh);
            }
            p.setColor(Config.colors[250]);
            p.drawText((String)((Object[])items.elementAt(i))[0], 6, y, w - 12, lh, 1, 2, true);
        }
    }
}
