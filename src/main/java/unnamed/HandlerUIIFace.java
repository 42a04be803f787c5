/*
 * Two callbacks through which start-up code switches the MIDlet's screens.
 */
package unnamed;

/**
 *  The screens the start-up thread asks the MIDlet for.
 */
public interface HandlerUIIFace
{
    public void showCurrentScreen();

    public void startMainScreen(boolean forceUpdate);
}
