/*
 * Keeps one page's place on the main canvas: the document it shows, a stack of earlier documents
 * for goBack, two soft keys, the page's menu and a dialog. Keys come into keyPressed, which hands
 * them to an open dialog first, then to an open menu, and otherwise scrolls or fires on the
 * document; paint draws the same layers the other way round, so the dialog ends on top. Yes/No
 * dialogs work in two rounds: confirm opens the dialog, onPick records a Yes and calls the page
 * again, and the second confirm lets the action run.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 *  The window of a page on the main canvas: the document it shows and the ones before it, its soft
 *  keys, its menu and its dialog.
 */
public final class Window implements CommandListener
{
    final Page page;
    /**
     * The window of the page this one was opened from; a picker hands its choice to it.
     */
    public final Window target;
    public Menu menuPopup = null;
    public Menu dialog = null;
    private Document document = null;
    private final Vector history = new Vector();
    private SoftKey left = null;
    private SoftKey right = null;
    /**
     * The action whose Yes/No dialog was answered Yes; 256 for none.
     */
    private int confirmed = 256;
    /**
     * A marker object on the Yes item; onPick compares against it by identity.
     */
    private static final Object YES = new Object();

    public Window(Page page, Window target)
    {
        this.page = page;
        this.target = target;
    }

    /**
     * Shows form, keeping the document before it for goBack, and puts this window on top.
     */
    public final void show(Document form)
    {
        // Showing the same document again does not push it onto the history.
        if(document != null && document != form)
            history.addElement(document);
        document = form;
        // Each show resets the menu to the page's own.
        menuPopup = page.menu;
        WebClient.instance.mainScreen.push(this);
    }

    public final Document getDocument()
    {
        return document;
    }

    public final void setSoftKeys(SoftKey left, SoftKey right)
    {
        this.left = left;
        this.right = right;
    }

    public final SoftKey getLeftCommand()
    {
        return left;
    }

    public final SoftKey getRightCommand()
    {
        return right;
    }

    /**
     * Shows the document before this one; -1 is one step back.
     */
    public final void goBack(byte steps)
    {
        // A negative count means one step; the loop stops early when the history runs out, and a
        // count of 0 only repaints.
        for(int i = steps < 0 ? 1 : steps; i > 0 && !history.isEmpty(); i--)
        {
            document = (Document)history.lastElement();
            history.removeElementAt(history.size() - 1);
        }
        repaint();
    }

    /**
     * Takes this window off the main canvas; the one below shows again.
     */
    public final void close()
    {
        WebClient.instance.mainScreen.remove(this);
    }

    /**
     * Sets the value of the selected field of the document.
     */
    public final void setValue(String value)
    {
        document.setValue(value.toCharArray());
        repaint();
    }

    /**
     * Returns true when it opens a Yes/No dialog for action; Yes calls the page's onAction(action)
     * again, and there it returns false.
     */
    public final boolean confirm(byte id, byte action, Object data)
    {
        // action is a byte, so it can never equal 256, and a window with no pending Yes always
        // opens the dialog.
        if(confirmed == action)
        {
            confirmed = 256;
            return false;
        }
        dialog = new Menu(2, id, page);
        dialog.title = new String[] { WebClient.dialogLabels[49] };
        dialog.add(WebClient.dialogLabels[120], action, YES);
        // No carries action 0 and no marker, so onPick leaves confirmed unchanged.
        dialog.add(WebClient.dialogLabels[121], (byte)0, null);
        dialog.open(this);
        repaint();
        return true;
    }

    public final void showAlert(String[] lines)
    {
        dialog = new Menu(0, 0, page);
        dialog.title = lines;
        dialog.open(this);
        repaint();
    }

    final void onPick(byte action, Object data)
    {
        if(data == YES)
            confirmed = action;
        page.onAction(action);
    }

    /**
     * The keys the page leaves to the window: menu and dialog keys, soft keys, up and down through
     * the selectable items, fire.
     */
    public final void keyPressed(int key, int[] states)
    {
        // An open dialog takes the keys before an open menu does; state 1 is what marks either one
        // as open.
        Menu open = dialog != null && dialog.state == 1 ? dialog : menuPopup != null && menuPopup.state == 1 ? menuPopup : null;
        if(open != null)
        {
            open.keyPressed(key);
            return;
        }
        Document d = document;
        // -6 and -7 are the left and right soft keys, -1 and -2 are up and down, and -5 is fire.
        if(key == -6 || key == -7)
        {
            page.handleCommand(key == -6 ? left : right);
        } else if(d != null && (key == -1 || key == -2))
        {
            int step = key == -1 ? -1 : 1;
            int next = d.nextSelectable(d.selectedIndex, step);
            int body = bodyHeight();
            if(next >= 0)
            {
                byte[] rec = Document.record(d.list, next);
                int y = RecordList.readSecond(rec, 1);
                int h = RecordList.readSecond(rec, 5);
                d.selectedIndex = next;
                // Scrolls just enough to show the whole row. Example: with a body of 100 and an
                // offset of 0, a row at y 90 with height 20 ends at 110, so the offset becomes 10.
                if(y + h > d.offset + body)
                    d.offset = y + h - body;
                else if(y < d.offset)
                    d.offset = y;
                repaint();
                return;
            }
            // With no row to move to, scrolls half a body, clamped between 0 and the document
            // height minus the body. Example: height 300, body 100, offset 150, and down gives
            // min(200, 200) = 200. A document shorter than the body stays at 0.
            int height = RecordList.readSecond(d.list.data, 5);
            d.offset = Math.max(0, Math.min(d.offset + step * body / 2, height - body));
        } else if(d != null && key == -5)
        {
            Document.Input in = d.selectedInput();
            // Only inputs of kind 0 open a TextBox, filled with the field's current text;
            // commandAction brings the main canvas back. Anything else is passed to the page as
            // action 1.
            if(in != null && in.kind == 0)
            {
                TextBox box = new TextBox(d.title, Utils.decode(in.value), in.maxLength, in.constraints);
                box.addCommand(new Command(WebClient.softKeyLabels[5], Command.OK, 1));
                box.addCommand(new Command(WebClient.softKeyLabels[1], Command.BACK, 1));
                box.setCommandListener(this);
                WebClient.instance.display.setCurrent(box);
            } else
            {
                page.onAction((byte)1);
            }
        }
        repaint();
    }

    /**
     * The TextBox of a text field: OK puts its text into the field.
     */
    public final void commandAction(Command c, Displayable d)
    {
        // Any command other than OK, such as Back, just returns without changing the field.
        if(c.getCommandType() == Command.OK)
            document.setValue(((TextBox)d).getString().toCharArray());
        WebClient.instance.display.setCurrent(WebClient.instance.mainScreen);
    }

    public final void handleCommand(SoftKey cmd)
    {
        // Only the left soft key opens the menu; the right one only repaints here.
        if(cmd != null && cmd == left && menuPopup != null)
            menuPopup.open(this);
        repaint();
    }

    public final void repaint()
    {
        Ui.refresh();
    }

    private int barHeight()
    {
        return Utils.fontHeight(AppSettings.fontSize) + 4;
    }

    private int bodyHeight()
    {
        Document d = document;
        // Example: a font height of 16 gives bars of 20, so a 320-pixel screen leaves 280 for the
        // document with a title and 300 without one.
        return WebClient.instance.mainScreen.getHeight() - barHeight() * (d != null && d.title != null ? 2 : 1);
    }

    /**
     * Title bar, the document, the soft key bar, then an open menu and dialog over them.
     */
    final void paint(Graphics g, int w, int h)
    {
        Painter p = new Painter(g);
        Font font = Utils.getFont(AppSettings.fontSize);
        int bar = barHeight();
        int top = 0;
        Document d = document;
        g.setColor(Config.colors[251]);
        g.fillRect(0, 0, w, h);
        g.setFont(font);
        if(d != null && d.title != null)
        {
            g.setColor(Config.colors[253]);
            g.fillRect(0, 0, w, bar);
            g.setColor(Config.colors[254]);
            p.drawText(d.title, 0, 0, w, bar, 2, 2, true);
            top = bar;
        }
        if(d != null)
        {
            // The clip keeps the document out of the title bar and the soft key bar.
            g.setClip(0, top, w, h - bar - top);
            try
            {
                // A document laid out for another font size is laid out again before it is drawn.
                if(d.fontId != AppSettings.fontSize)
                    d.layout(false, -1);
                d.paint(p, top, h - bar - top);
            }
            catch(RuntimeException e)
            {
                // a worker is filling the document; the repaint that follows shows it whole
            }
            g.setClip(0, 0, w, h);
        }
        g.setColor(Config.colors[253]);
        g.fillRect(0, h - bar, w, bar);
        g.setColor(Config.colors[254]);
        g.setFont(font);
        if(left != null)
            p.drawText(left.label, 4, h - bar, w / 2 - 4, bar, 1, 2, true);
        if(right != null)
            g.drawString(right.label, w - 4, h - bar + 2, Graphics.TOP | Graphics.RIGHT);
        // The dialog is drawn after the menu so that it sits over it.
        if(menuPopup != null && menuPopup.state == 1)
            menuPopup.paint(p, w, h - bar);
        if(dialog != null && dialog.state == 1)
            dialog.paint(p, w, h - bar);
    }
}
