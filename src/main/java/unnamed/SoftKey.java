/*
 * A pair passed to Page.handleCommand; id tells the handler which key was pressed.
 */
package unnamed;

/**
 *  A soft key command: the label shown in the soft key bar and its id.
 */
public final class SoftKey
{
    public final String label;
    public final short id;

    public SoftKey(String label, short id)
    {
        this.label = label;
        this.id = id;
    }
}
