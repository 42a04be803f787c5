/*
 * Stand-in for the phone's content handler registry (JSR-211, javax.microedition.content), which no
 * package registry serves. It is not the phone's registry: invoke only prints the URL it was asked
 * to open on standard output, as the phone would hand it to the application that opens it.
 */
package javax.microedition.content;

import java.io.IOException;

public class Registry
{
    private final String owner;

    private Registry(String owner)
    {
        this.owner = owner;
    }

    public static Registry getRegistry(String classname)
    {
        if(classname == null)
            throw new NullPointerException();
        try
        {
            // As on the phone, only an application's MIDlet class, by its fully qualified name, has
            // a registry.
            if(javax.microedition.midlet.MIDlet.class.isAssignableFrom(Class.forName(classname)))
                return new Registry(classname);
        }
        catch(ClassNotFoundException e)
        {
        }
        throw new IllegalArgumentException(classname);
    }

    public boolean invoke(Invocation invocation) throws IOException
    {
        if(invocation.getURL() == null)
            throw new IllegalArgumentException();
        System.out.println("Registry " + owner + " opens " + invocation.getURL());
        // This stub always returns false; the real registry returns true when the calling
        // application must exit before the handler can run.
        return false;
    }
}
