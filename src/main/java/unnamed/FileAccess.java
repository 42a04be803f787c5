/*
 * Wraps a FileConnection so the rest of the program can list, inspect, create, change and stream
 * files by plain path. open adds the file scheme to the path. A null path gives an instance
 * without a connection; only listRoots works on it, because listRoots asks FileSystemRegistry
 * instead. Every other method forwards to the connection and so needs a real one. close should be
 * called when done and ignores failures.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 *  A file or folder over the file connection API; paths such as /c/Music/ open as file:///c/Music/.
 */
public final class FileAccess
{
    private final FileConnection conn;

    private FileAccess(FileConnection conn)
    {
        this.conn = conn;
    }

    /**
     * Opens path with a Connector mode; open(null, -1) gives the one that lists the roots.
     */
    public static FileAccess open(String path, int mode) throws IOException
    {
        if(path == null)
            return new FileAccess(null);
        // mode is one of the Connector constants READ, WRITE or READ_WRITE.
        return new FileAccess((FileConnection)Connector.open("file://" + path, mode));
    }

    /**
     * The extension with its dot, "." when the name has none.
     */
    public static String getExtension(String path)
    {
        int dot = path.lastIndexOf('.');
        // Example: "/c/a.txt" gives ".txt"; "/c/dir.d/file" gives ".", because the last dot comes
        // before the last slash.
        return dot < 0 || dot < path.lastIndexOf('/') ? "." : path.substring(dot);
    }

    private static String[] toArray(Enumeration e)
    {
        // The enumeration is gathered first because its length is not known ahead, and copyInto
        // needs an array of the right size.
        Vector v = new Vector();
        while(e.hasMoreElements())
            v.addElement(e.nextElement());
        String[] names = new String[v.size()];
        v.copyInto(names);
        return names;
    }

    public final String[] list() throws IOException
    {
        // Folder names in the list end with a slash.
        return toArray(conn.list());
    }

    public final String[] listRoots()
    {
        // Does not use the connection, so it works on the instance that open(null, -1) returns.
        return toArray(FileSystemRegistry.listRoots());
    }

    public final boolean isDirectory()
    {
        return conn.isDirectory();
    }

    public final boolean exists()
    {
        return conn.exists();
    }

    public final void create() throws IOException
    {
        conn.create();
    }

    public final void delete() throws IOException
    {
        conn.delete();
    }

    public final void rename(String newName) throws IOException
    {
        conn.rename(newName);
    }

    public final long fileSize() throws IOException
    {
        return conn.fileSize();
    }

    public final long directorySize() throws IOException
    {
        // true counts the contents of subfolders as well.
        return conn.directorySize(true);
    }

    public final long lastModified()
    {
        return conn.lastModified();
    }

    public final boolean canRead()
    {
        return conn.canRead();
    }

    public final boolean canWrite()
    {
        return conn.canWrite();
    }

    public final boolean isHidden()
    {
        return conn.isHidden();
    }

    public final InputStream openInputStream() throws IOException
    {
        return conn.openInputStream();
    }

    public final OutputStream openOutputStream() throws IOException
    {
        return conn.openOutputStream();
    }

    public final boolean isClosed()
    {
        // An instance without a connection always counts as closed.
        return conn == null || !conn.isOpen();
    }

    public final void close()
    {
        try
        {
            if(conn != null)
                conn.close();
        }
        catch(IOException e) { }
    }
}
