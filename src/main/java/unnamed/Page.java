/*
 * Base for the screens on the main canvas. The constructor takes the page of the current top
 * window as owner and builds this page's Window over the owner's window. Pages must therefore be
 * made after the main canvas exists, and a page made while another is on top becomes its child.
 * Subclasses set the menu and soft keys and route commands, actions and keys.
 */
package unnamed;

/**
 *  A page of the main canvas: its window, its menu and soft keys, and the page it was opened from.
 */
public abstract class Page
{
    public Window screen;
    /**
     * The page on top of the main canvas when this one was made; null for the first.
     */
    public Page owner;
    public Menu menu;
    public SoftKey backCommand;
    public SoftKey okCommand;
    public String currentPath;
    protected final AppSettings settings;
    protected final ItemBuilder builder;

    public Page(AppSettings settings, ItemBuilder builder)
    {
        this.settings = settings;
        this.builder = builder;
        // WebClient.instance.mainScreen must already be set, or this throws.
        Window top = WebClient.instance.mainScreen.top();
        owner = top == null ? null : top.page;
        screen = new Window(this, owner == null ? null : owner.screen);
    }

    public Window getScreen()
    {
        return screen;
    }

    public abstract void handleCommand(SoftKey cmd);

    public abstract void onAction(byte action);

    public abstract void onKeyEvent(int key, int[] states);
}
