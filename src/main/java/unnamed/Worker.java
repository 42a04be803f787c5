/*
 * Runs one file browser job on its own thread, chosen by the task code, and repaints the main
 * canvas when it ends.
 */
package unnamed;

/**
 *  Runs a file browser task away from the key thread: 5 paste, 6 rename, 7 delete, 20 list a folder.
 */
public final class Worker extends Thread
{
    private final int task;
    private final Object arg;

    public Worker(int task, Object arg)
    {
        this.task = task;
        this.arg = arg;
    }

    public final void run()
    {
        switch(task)
        {
            case 5:
                ((FileBrowser)arg).onPasteDone();
                break;
            case 6:
                ((FileBrowser)arg).onRenameResult();
                break;
            case 7:
                ((FileBrowser)arg).onDelete();
                break;
            case 20:
                // For task 20, arg is an array of the browser, the document and the folder path,
                // in that order.
                Object[] params = (Object[])arg;
                ((FileBrowser)params[0]).loadDirectory((Document)params[1], (String)params[2]);
                break;
        }
        // Runs for any code, so an unknown task only repaints.
        Ui.refresh();
    }
}
