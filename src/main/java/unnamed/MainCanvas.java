/*
 * Keeps a stack of windows in a vector with the last element on top. push moves a window to the
 * top, remove drops it, and both repaint. Painting and key presses go only to the top window. The
 * screen width is copied into AppSettings at creation, on a size change and on each paint, so
 * layout always sees the current width.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 *  The full-screen canvas of the browser: keeps the stack of windows, paints the top one and hands
 *  it the keys.
 */
public final class MainCanvas extends Canvas
{
    public boolean sessionFlag = false;
    /**
     * 1 once startMainScreen has shown the canvas.
     */
    public int state = 0;
    /**
     * Locked by top and push, since those can be called outside the event thread.
     */
    private final Vector windows = new Vector();

    public MainCanvas(WebClient midlet)
    {
        setFullScreenMode(true);
        AppSettings.screenWidth = getWidth();
    }

    public final void setState(int state)
    {
        this.state = state;
    }

    public final Window top()
    {
        synchronized(windows)
        {
            return windows.isEmpty() ? null : (Window)windows.lastElement();
        }
    }

    final void push(Window w)
    {
        synchronized(windows)
        {
            // Removing first means pushing a window already on the stack moves it to the top
            // without a duplicate.
            windows.removeElement(w);
            windows.addElement(w);
        }
        repaint();
    }

    final void remove(Window w)
    {
        windows.removeElement(w);
        repaint();
    }

    protected final void sizeChanged(int w, int h)
    {
        AppSettings.screenWidth = w;
    }

    protected final void paint(Graphics g)
    {
        AppSettings.screenWidth = getWidth();
        Window w = top();
        if(w != null)
            w.paint(g, getWidth(), getHeight());
    }

    protected final void keyPressed(int key)
    {
        Window w = top();
        if(w != null)
            w.page.onKeyEvent(key, new int[1]);
        repaint();
    }
}
