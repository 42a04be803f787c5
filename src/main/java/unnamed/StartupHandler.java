/*
 * Runs the start-up on a thread of its own, which the constructor starts at once: first the
 * current screen is shown, then the main screen is built.
 */
package unnamed;

/**
 *  Start-up thread: shows the splash, then builds the main screen, away from the thread that
 *  called startApp.
 */
public final class StartupHandler extends Thread
{
    private final HandlerUIIFace handler;

    public StartupHandler(HandlerUIIFace handler)
    {
        this.handler = handler;
        start();
    }

    public final void run()
    {
        handler.showCurrentScreen();
        handler.startMainScreen(false);
    }
}
