/*
 * Starts the MIDlet once per JVM in MicroEmulator's headless mode and gives the test classes keys,
 * menu steps, waits, reads of listings and dialogs, and real files under ROOTS. Every helper works
 * on the page on top of the main canvas, so each call sees what the last one left, and home brings
 * that back to the bare start page. Listings are filled by worker threads, so the helpers that
 * read them wait first.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * The MIDlet started once in MicroEmulator's Headless mode, as the README starts it, and the keys
 * and looks the tests drive it with. Its file roots are under user.home, which the build sets to a
 * folder in target.
 */
final class Phone
{
    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final File ROOTS = new File(System.getProperty("user.home"), ".microemulator/filesystem");
    private static boolean started = false;

    static synchronized MainCanvas start()
    {
        if(!started)
        {
            started = true;
            // Files left by an earlier run are removed before the emulator starts.
            deleteTree(ROOTS);
            // The record store is kept in memory, so each JVM starts with no settings record.
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "unnamed.WebClient" });
            // Returns only once the start page is on top, so callers never see a half-built
            // canvas.
            waitFor(() -> WebClient.instance != null && WebClient.instance.mainScreen != null && top() instanceof StartPage);
        }
        return WebClient.instance.mainScreen;
    }

    /**
     * Back to the start page with no menu or dialog open.
     */
    static StartPage home()
    {
        MainCanvas canvas = start();
        WebClient.instance.display.setCurrent(canvas);
        // Closing the top windows one by one uncovers the start page underneath.
        while(!(top() instanceof StartPage))
            top().screen.close();
        Window w = top().screen;
        if(w.dialog != null)
            w.dialog.close();
        w.menuPopup.close();
        return (StartPage)top();
    }

    static Page top()
    {
        Window w = WebClient.instance.mainScreen.top();
        return w == null ? null : w.page;
    }

    static void key(int... codes)
    {
        for(int code : codes)
            WebClient.instance.mainScreen.keyPressed(code);
    }

    /**
     * Opens item n of the top page's menu.
     */
    static void menu(int n)
    {
        // The left soft key opens the menu, which then takes the DOWN and FIRE keys before the
        // document does.
        key(LEFT_SOFT);
        for(int i = 0; i < n; i++)
            key(DOWN);
        key(FIRE);
    }

    static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10000;
        while(!condition.getAsBoolean())
        {
            // Polls every 20 ms and fails the test after 10 seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try
            {
                Thread.sleep(20);
            }
            catch(InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The names of the rows of the top page's listing, in order, once its worker has filled it.
     */
    static List<String> rows()
    {
        // A selection of 0 or more is taken as the sign that the listing is filled.
        waitFor(() -> top().screen.getDocument().selectedIndex >= 0);
        Document d = top().screen.getDocument();
        List<String> names = new ArrayList<>();
        for(int i = 0; i < d.list.count; i++)
            if(d.isSelectable(d.list, i))
                names.add((String)((Object[])d.entry(Document.record(d.list, i)))[0]);
        return names;
    }

    /**
     * Moves the selection of the listing to the row named name.
     */
    static void select(String name)
    {
        int n = rows().indexOf(name);
        assertTrue(name + " listed in " + rows() + " at " + top().currentPath, n >= 0);
        Document d = top().screen.getDocument();
        // Starts from the first selectable row, so n presses of DOWN reach the nth name returned
        // by rows().
        d.selectedIndex = d.nextSelectable(-1, 1);
        for(int i = 0; i < n; i++)
            key(DOWN);
    }

    /**
     * Opens the start page's file manager (item 0) or saved pages (item 1) at the folder path, as
     * the browser remembers it from an earlier visit.
     */
    static FileBrowser manager(int item, String path)
    {
        home();
        // Both paths are set, so either menu item starts at path.
        FileBrowser.rootPath = FileOpener.pagePath = path;
        menu(item);
        rows();
        return (FileBrowser)top();
    }

    /**
     * Fire on start page field n (0 download path, 1 saved page folder, 2 upload) with the pickers
     * starting at path.
     */
    static FileBrowser picker(int field, String path)
    {
        home();
        // Both picker starting paths are set, so any field starts at path.
        FileOpener.filePath = FileOpener.pagePath = path;
        Document d = top().screen.getDocument();
        d.selectedIndex = d.nextSelectable(-1, 1);
        for(int i = 0; i < field; i++)
            key(DOWN);
        key(FIRE);
        rows();
        return (FileBrowser)top();
    }

    static String dialogText()
    {
        Menu dialog = top().screen.dialog;
        // Null when no dialog is open; the title lines are joined with spaces.
        return dialog != null && dialog.state == 1 ? String.join(" ", dialog.title) : null;
    }

    static File file(String path, int size) throws IOException
    {
        start();
        File f = new File(ROOTS, path);
        f.getParentFile().mkdirs();
        try(FileOutputStream out = new FileOutputStream(f))
        {
            // The content cycles through a to z, one byte per step, so exactly size bytes are
            // written.
            for(int i = 0; i < size; i++)
                out.write('a' + i % 26);
        }
        return f;
    }

    /**
     * What running action printed on standard output.
     */
    static String printed(Runnable action)
    {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            action.run();
        }
        finally
        {
            // Standard output is restored even when the action fails.
            System.setOut(old);
        }
        return bytes.toString();
    }

    private static void deleteTree(File f)
    {
        // Children go first because a folder must be empty before it can be deleted; listFiles
        // gives null for a plain file or a missing path.
        File[] children = f.listFiles();
        for(int i = 0; children != null && i < children.length; i++)
            deleteTree(children[i]);
        f.delete();
    }
}
