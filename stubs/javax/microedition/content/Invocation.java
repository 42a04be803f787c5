/*
 * Stand-in for javax.microedition.content.Invocation (JSR-211), which no package registry serves:
 * it only carries the URL that Registry.invoke is asked to open.
 */
package javax.microedition.content;

public class Invocation
{
    private final String url;

    public Invocation(String url)
    {
        this.url = url;
    }

    public String getURL()
    {
        return url;
    }
}
