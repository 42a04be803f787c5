/*
 * Drives the file manager, the saved pages and the start page's pickers through Phone, with keys
 * as a user would press them, and checks the files under Phone.ROOTS afterwards. Listing and file
 * jobs run on worker threads, so each step that loads a folder or changes files waits for the path
 * or dialog it expects before asserting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

/**
 * The file manager's jobs, driven with key codes on the main canvas of the headless emulator.
 * Menu items: 0 Open, 1 Delete, 2 Copy, 3 Rename, 4 Details, 5 Paste, 6 Exit Manager.
 */
public class FileManagerTest
{
    @Test
    public void listsFoldersFirstEntersAFolderAndGoesUpToTheRoot() throws Exception
    {
        Phone.file("c/list/b.txt", 1);
        Phone.file("c/list/zdir/in.txt", 1);
        Phone.home();
        FileBrowser.rootPath = "/";
        Phone.menu(0);
        // The root listing shows every top-level folder of the emulated file system.
        assertTrue(Phone.rows().containsAll(Arrays.asList(Phone.ROOTS.list())));
        Phone.select("c");
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> "/c/".equals(Phone.top().currentPath));
        Phone.select("list");
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> "/c/list/".equals(Phone.top().currentPath));
        // ".." comes first, then folders, then files.
        assertEquals(Arrays.asList("..", "zdir", "b.txt"), Phone.rows());
        // The right soft key goes up one folder; at the root it leaves the manager for the start
        // page.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(() -> "/c/".equals(Phone.top().currentPath));
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitFor(() -> "/".equals(Phone.top().currentPath));
        Phone.key(Phone.RIGHT_SOFT);
        assertTrue(Phone.top() instanceof StartPage);
    }

    @Test
    public void opensAFileThroughTheContentHandler() throws Exception
    {
        Phone.file("c/open/a.txt", 1);
        Phone.manager(0, "/c/open/");
        Phone.select("a.txt");
        assertTrue(Phone.printed(() -> Phone.menu(0)).contains("opens file:///c/open/a.txt"));
        assertTrue(ZUCContentHandler.openViaPlatform("/c/open/a.txt"));
    }

    @Test
    public void deletesAFileOnlyAfterYes() throws Exception
    {
        File f = Phone.file("c/del/a.txt", 1);
        Phone.manager(0, "/c/del/");
        Phone.select("a.txt");
        // The first Delete opens the Yes/No dialog; DOWN then FIRE picks No, so the file stays.
        Phone.menu(1);
        assertEquals(WebClient.dialogLabels[49], Phone.dialogText());
        Phone.key(Phone.DOWN, Phone.FIRE);
        assertTrue(f.exists());
        Phone.menu(1);
        // Yes is the first item, so FIRE alone deletes.
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> WebClient.dialogLabels[48].equals(Phone.dialogText()));
        assertFalse(f.exists());
        // A key press closes the success alert.
        Phone.key(Phone.DOWN);
        assertNull(Phone.dialogText());
    }

    @Test
    public void deletingAFolderThatIsNotEmptyFails() throws Exception
    {
        Phone.file("c/del2/full/a.txt", 1);
        Phone.manager(0, "/c/del2/");
        Phone.select("full");
        // After Yes, deleting a folder that still has content shows the error label.
        Phone.menu(1);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> WebClient.fileManagerLabels[22].equals(Phone.dialogText()));
        assertTrue(new File(Phone.ROOTS, "c/del2/full/a.txt").exists());
    }

    @Test
    public void copiesAFileAndPastesItIntoAnotherFolder() throws Exception
    {
        Phone.file("c/copy/a.txt", 300);
        Phone.file("c/copy/to/b.txt", 1);
        Phone.manager(0, "/c/copy/");
        // Paste with nothing copied shows a notice, which FIRE closes.
        Phone.menu(5);
        assertEquals(WebClient.fileManagerLabels[18], Phone.dialogText());
        Phone.key(Phone.FIRE);
        Phone.select("a.txt");
        // Copy keeps the file and shows a notice; the paste happens only after moving into the
        // target folder.
        Phone.menu(2);
        assertEquals(WebClient.fileManagerLabels[17], Phone.dialogText());
        Phone.key(Phone.FIRE);
        Phone.select("to");
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> "/c/copy/to/".equals(Phone.top().currentPath));
        Phone.menu(5);
        Phone.waitFor(() -> WebClient.dialogLabels[48].equals(Phone.dialogText()));
        // Compares the content line by line, so the 300-byte copy must match.
        assertEquals(Files.readAllLines(new File(Phone.ROOTS, "c/copy/a.txt").toPath()), Files.readAllLines(new File(Phone.ROOTS, "c/copy/to/a.txt").toPath()));
    }

    @Test
    public void renamesAFileThroughTheRenameForm() throws Exception
    {
        Phone.file("c/ren/old.txt", 1);
        Phone.manager(0, "/c/ren/");
        Phone.select("old.txt");
        Phone.menu(3);
        Window screen = Phone.top().screen;
        // Row 1 of the form's values holds the current name and the full path.
        String[][] fields = screen.getDocument().inputs.getValues();
        assertEquals(Arrays.asList("old.txt", "/c/ren/old.txt"), Arrays.asList(fields[1]));
        // FIRE on the name field opens the TextBox; OK through commandAction writes the new name
        // into the field, and then the left soft key starts the rename.
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> WebClient.instance.display.getCurrent() instanceof TextBox);
        TextBox box = (TextBox)WebClient.instance.display.getCurrent();
        assertEquals("old.txt", box.getString());
        box.setString("new.txt");
        screen.commandAction(new Command("OK", Command.OK, 1), box);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitFor(() -> new File(Phone.ROOTS, "c/ren/new.txt").exists());
        assertFalse(new File(Phone.ROOTS, "c/ren/old.txt").exists());
    }

    @Test
    public void showsTheDetailsOfAFileAndGoesBack() throws Exception
    {
        Phone.file("c/info/a.txt", 2048);
        Phone.manager(0, "/c/info/");
        Phone.select("a.txt");
        Phone.menu(4);
        Document d = Phone.top().screen.getDocument();
        assertEquals("ext:fls-attribute", d.name);
        StringBuilder text = new StringBuilder();
        for(Object entry : d.entries)
            if(entry instanceof Object[])
                text.append(((Object[])entry)[0]).append('|');
        // 2048 bytes show as 2KB through Utils.formatSize; the first element of each row is
        // collected with "|" between them.
        assertTrue(text.toString(), text.toString().contains("Size:|2KB|"));
        assertTrue(text.toString(), text.toString().contains("Readable:|Yes|"));
        // The right soft key returns from the details to the listing document.
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals("ext:fls", Phone.top().screen.getDocument().name);
    }

    @Test
    public void savedPagesListOnlyFoldersAndPages() throws Exception
    {
        Phone.file("c/pages/a.uhtml", 1);
        Phone.file("c/pages/b.txt", 1);
        Phone.file("c/pages/sub/c.uhtml", 1);
        Phone.manager(1, "/c/pages/");
        // b.txt is left out; only folders and .uhtml pages are listed.
        assertEquals(Arrays.asList("..", "sub", "a.uhtml"), Phone.rows());
        Phone.select("a.uhtml");
        assertTrue(Phone.printed(() -> Phone.key(Phone.FIRE)).contains("opens file:///c/pages/a.uhtml"));
    }

    @Test
    public void folderPickerSavesIntoTheFieldThatOpenedIt() throws Exception
    {
        Phone.file("c/dl/a.txt", 1);
        FileBrowser browser = Phone.picker(0, "/c/");
        Phone.select("dl");
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> "/c/dl/".equals(browser.currentPath));
        // Item 0 picks the current folder and puts it into the start page field the picker was
        // opened from.
        Phone.menu(0);
        assertEquals("/c/dl/", FileOpener.filePath);
        Page start = Phone.top();
        assertTrue(start instanceof StartPage);
        assertEquals("/c/dl/", start.screen.getDocument().inputs.getValues()[1][0]);
        Phone.picker(1, "/c/");
        // Item 1 of the saved page folder picker puts "/" in field 1 and leaves the other fields
        // as they were.
        Phone.menu(1);
        assertEquals(Arrays.asList("/c/dl/", "/", ""), Arrays.asList(Phone.top().screen.getDocument().inputs.getValues()[1]));
    }

    @Test
    public void filePickerChecksSizeAndTypeThenUndoClears() throws Exception
    {
        Phone.file("c/up/big.png", 200 * 1024);
        Phone.file("c/up/doc.pdf", 10);
        Phone.file("c/up/noext", 10);
        Phone.file("c/up/ok.PNG", 10);
        // The first refusal names the 100KB limit through the label's "%s"; both the .pdf and the
        // name without an extension get the same type refusal.
        List<String> refusals = Arrays.asList(Utils.format(WebClient.dialogLabels[130], "100KB"), WebClient.dialogLabels[131], WebClient.dialogLabels[131]);
        List<String> names = Arrays.asList("big.png", "doc.pdf", "noext");
        Phone.picker(2, "/c/up/");
        for(int i = 0; i < names.size(); i++)
        {
            Phone.select(names.get(i));
            Phone.key(Phone.FIRE);
            assertEquals(refusals.get(i), Phone.dialogText());
            // FIRE closes each refusal and leaves the picker open for the next pick.
            Phone.key(Phone.FIRE);
        }
        Phone.select("ok.PNG");
        // The upper-case extension is accepted, and the picker returns to the start page with the
        // path in field 2.
        Phone.key(Phone.FIRE);
        assertTrue(Phone.top() instanceof StartPage);
        assertEquals("/c/up/ok.PNG", Phone.top().screen.getDocument().inputs.getValues()[1][2]);
        Phone.picker(2, "/c/up/");
        // Item 1 of the file picker clears field 2.
        Phone.menu(1);
        assertEquals("", Phone.top().screen.getDocument().inputs.getValues()[1][2]);
    }
}
