/*
 * Two callbacks a transfer uses to check for stopping and to report progress.
 */
package unnamed;

/**
 *  Told the progress of a transfer; the transfer stops once it is no longer active.
 */
public interface ProgressListener
{
    public boolean isActive();

    public void setStatus(String text);
}
