/*
 * Shows a one-line alert on whichever window is on top of the main canvas and repaints the canvas;
 * error and success are two fixed labels.
 */
package unnamed;

/**
 *  Messages on the top window of the main canvas, and its repaint.
 */
public final class Ui
{
    public static void showMessage(String text)
    {
        Window w = WebClient.instance.mainScreen.top();
        if(w != null)
            w.showAlert(new String[] { text });
        refresh();
    }

    public static void showError()
    {
        showMessage(WebClient.fileManagerLabels[22]);
    }

    public static void showSuccess()
    {
        showMessage(WebClient.dialogLabels[48]);
    }

    public static void refresh()
    {
        // Does nothing until Utils.active is set, or while the main canvas is not built yet.
        if(Utils.active && WebClient.instance.mainScreen != null)
            WebClient.instance.mainScreen.repaint();
    }
}
