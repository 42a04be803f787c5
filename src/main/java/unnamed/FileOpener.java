/*
 * Static paths shared with StartPage, which shows them as field values; an instance only forwards
 * open requests.
 */
package unnamed;

/**
 *  Opens a file with the phone's handler for its type, and remembers the folders the pickers chose.
 */
public final class FileOpener
{
    /**
     * The download folder; the folder and file pickers start here.
     */
    public static String filePath = "/";
    /**
     * The saved pages folder.
     */
    public static String pagePath = "/";

    public FileOpener(Page owner)
    {
    }

    /**
     * Through the content handler registry, and through platformRequest when that fails.
     */
    public final void open(String path, FileBrowser browser)
    {
        // The platform request is tried only when the registry reports it could not open the file.
        if(!ZUCContentHandler.openViaRegistry(path))
            ZUCContentHandler.openViaPlatform(path);
    }
}
