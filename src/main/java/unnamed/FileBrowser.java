/*
 * Implements a file browser page that lists device folders as rows in a Document grid, handles
 * menu actions and keys, and runs copy, paste, rename, delete and info operations on the selected
 * entry. The mode byte picks the role: 0 is a full file manager, 1 picks a folder, and 2 picks a
 * file for the owner's form after checking its size and type. Folder loading goes through
 * showFolder, which hands the page, a form and a path to a Worker; loadDirectory then fills the
 * form and updates currentPath. Selection state is read back from the form's record list and entry
 * table. The static rootPath keeps the last folder across instances.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each listed row is a type-57 item whose entry is an Object array {display name, path part,
 * attribute bytes}. Attribute byte 0 is 1 for folders and 0 for files. Byte 1 carries flags: flag
 * 1 marks folders, and flag 2 marks the ".." parent link.
 */
public final class FileBrowser extends Page
{

    /**
     * The argument i becomes mode and j becomes kind, with kind 1 meaning .uhtml pages. The
     * starting folder comes from rootPath or a FileOpener path, chosen by mode and kind, and stays
     * "/" for any other mode. Only mode 0 builds the full manager menu and the rename and cancel
     * keys, so renaming is reached only in that mode.
     */
    public FileBrowser(AppSettings appsettings, ItemBuilder builder, int i, int j)
    {
        super(appsettings, builder);
        renameCommand = null;
        cancelCommand = null;
        renameArgs = null;
        copySourcePath = null;
        copyFileName = null;
        mode = 0;
        kind = 0;
        mode = (byte)i;
        kind = (byte)j;
        currentPath = "/";
        if(mode == 0)
        {
            if(kind == 0)
                currentPath = rootPath;
            else
            if(kind == 1)
                currentPath = FileOpener.pagePath;
            backCommand = new SoftKey(WebClient.softKeyLabels[0], (short)-1);
            okCommand = new SoftKey(WebClient.softKeyLabels[7], (short)-1);
            renameCommand = new SoftKey(WebClient.softKeyLabels[5], (short)-1);
            cancelCommand = new SoftKey(WebClient.softKeyLabels[1], (short)-1);
            
            String as[] = WebClient.fileManagerLabels;
            menu = new Menu(10, -121, owner);
            // Open is offered under the same condition openSelected uses to open a file in mode 0,
            // so the menu and the select key agree.
            if(AppSettings.canOpenFiles() || kind == 1)
                menu.add(as[3], (byte)104, null);
            menu.add(as[4], (byte)21, null);
            menu.add(as[5], (byte)23, null);
            menu.add(as[7], (byte)24, null);
            menu.add(as[9], (byte)25, null);
            menu.add(as[6], (byte)3, null);
            menu.add(as[20], (byte)101, null);
            
            setCommands(backCommand, okCommand);
        } else
        if(mode == 1)
        {
            if(kind == 0)
                currentPath = FileOpener.filePath;
            else
            if(kind == 1)
                currentPath = FileOpener.pagePath;
            backCommand = new SoftKey(WebClient.softKeyLabels[0], (short)-1);
            okCommand = new SoftKey(WebClient.softKeyLabels[7], (short)-1);
            buildMenu(1);
            setCommands(backCommand, okCommand);
        } else
        if(mode == 2)
        {
            currentPath = FileOpener.filePath;
            backCommand = new SoftKey(WebClient.softKeyLabels[0], (short)-1);
            okCommand = new SoftKey(WebClient.softKeyLabels[7], (short)-1);
            buildMenu(2);
            setCommands(backCommand, okCommand);
        }
        
        // Root shortcut entries are built once per page and reused on every visit to "/".
        rootEntries = buildRootEntries();
    }

    /**
     * At the root "/" the left key is left empty, so the back command, which opens the menu popup,
     * is only offered inside a folder.
     */
    public final void setCommands(SoftKey ad1, SoftKey ad2)
    {
        if(isRoot())
        {
            screen.setSoftKeys(null, ad2);
            return;
        } else
        {
            screen.setSoftKeys(ad1, ad2);
            return;
        }
    }

    public final void loadCurrentDir(Document form)
    {
        // The current folder is loaded asynchronously through showFolder rather than listed here.
        showFolder(form, currentPath);
    }

    private final boolean isRoot() { return "/".equals(currentPath); }

    /**
     * Lists dir into form and makes it the current folder. If a non-root folder cannot be listed,
     * the device roots are listed instead. If nothing can be listed, or an exception is thrown, a
     * message is shown, the page closes through saveCurrentDir, and currentPath is left unchanged.
     * The folder handle is always closed and the screen repainted in the finally block.
     */
    public final void loadDirectory(Document form, String dir)
    {
        String as[] = null;
        FileAccess folder = null;
        try {
            if (!"/".equals(dir)) {
                folder = FileAccess.open(dir, 3);
                try {
                    if (folder != null) {
                        as = folder.list();
                    }
                }
                catch (Exception e){
                    // A listing failure in a subfolder is not fatal: it falls back to the root
                    // listing below.
                    dir = "/";
                }
                if (as == null) {
                    dir = "/";
                }
            }

            if ("/".equals(dir)) {
                // The handle opened with a null path and mode -1 is used only to obtain the list
                // of device roots.
                FileAccess roots = FileAccess.open(null, -1);
                as = roots != null ? roots.listRoots() : null;
            }
            if (as == null){
                // Without file permission the user gets the permission message instead of a
                // generic error.
                if(!AppSettings.hasFilePermission())
                    Ui.showMessage(new StringBuffer().append(WebClient.dialogLabels[50]).append(WebClient.fileManagerLabels[33]).toString());
                else
                    Ui.showError();

                // At this point currentPath is still the previous folder, so that folder is what
                // gets remembered in rootPath.
                saveCurrentDir();
                return;
            }

            // currentPath changes only after a listing succeeded, so the isRoot checks below
            // describe the folder being shown.
            currentPath = dir;
            if (form == null)
                form = Document.create();
            form.setType(1);
            form.setName("ext:fls");
            form.removeOption(10);
            form.removeOption(9);
            form.removeOption(15);
            form.flags |= 8;
            form.setColumns(2);
            form.begin();
            form.beginBody();

            // The row width is the screen width minus the left and right margins, for example 240
            // - (4 << 1) = 232.
            int width = AppSettings.screenWidth - (form.margin << 1);
            // The row height is the font height plus 4 pixels of padding, for example 16 + 4 = 20.
            int rowHeight = Utils.fontHeight(AppSettings.fontSize);
            rowHeight += 4;

            form.offset = 0;

            if (isRoot()==false)
            {
                // The ".." row has attribute bytes {1,3}. Its flag-2 checks in openSelected and
                // isWritable send it to the parent folder and keep it out of delete, rename and
                // info.
                ItemBuilder.addItem(form, 57, width, rowHeight, new Object[]{"..", "..", new byte[]{1, 3} });
            }else{
                // At the root, the preset shortcut folders come before the device roots.
                for (int i=0; i < rootEntries.size(); i++) {
                    ItemBuilder.addItem(form, 57, width, rowHeight, (Object[])rootEntries.elementAt(i));
                }
            }


            if (this.kind == 1) {
                // only folders and .uhtml pages
                for (int i = 0; as != null && i < as.length; i++) {
                    String s = as[i];
                    // A name ending in "/" is treated as a folder; anything else is a file.
                    boolean bTerminalEntry = !s.endsWith("/");
                    if (bTerminalEntry && !s.endsWith(".uhtml"))
                        continue;
                    // Names with a slash before their last character are skipped. For example,
                    // "a/b" has iDir 1 < 2 and is dropped, while "Music/" has iDir 5 = length - 1
                    // and is kept.
                    int iDir = s.indexOf('/', 0);
                    if (iDir < 0 || iDir >= s.length() - 1) {
                        if (bTerminalEntry == false)
                            s = s.substring(0, s.length() - 1);
                        
                        // Folders get attributes {1,1} and files get {0,0}. A file's zero flags
                        // let isWritable accept it and let Copy treat it as a file.
                        Object aoData[] = {s, s, new byte[]{(byte)(bTerminalEntry ? 0 : 1), 
                                                            (byte)(bTerminalEntry ? 0 : 1)}};
                        ItemBuilder.addItem(form, 57, width, rowHeight, aoData);
                    }
                }
            } else {
                // folders first, then files
                for (int pass = 0; pass < 2; pass++) {
                    for (int i = 0; as != null && i < as.length; i++) {
                        String s = as[i];
                        boolean bTerminalEntry = !s.endsWith("/");
                        if ((bTerminalEntry == false || pass != 0)
                                && (bTerminalEntry || pass != 1)) {
                            int iDir = s.indexOf('/', 0);
                            if (iDir < 0 || iDir >= s.length() - 1) {

                                if (bTerminalEntry == false)
                                    s = s.substring(0, s.length() - 1);

                                Object aoData[] = {s, s, new byte[]{(byte)(bTerminalEntry ? 0 : 1),
                                                                    (byte)(bTerminalEntry ? 0 : 1)}};
                                ItemBuilder.addItem(form, 57, width, rowHeight, aoData);
                            }
                        }
                    }

                }

            }
            form.finishItems();
            form.end();
            form.layout(true, -1);
            // The soft keys are refreshed here because moving to or from "/" changes whether the
            // left key is shown.
            setCommands(backCommand, okCommand);
        }
        catch (Exception e) {
            saveCurrentDir();
            // A SecurityException is recognised by its text, so it gets the permission message
            // like the null-listing case above.
            if (e.toString().toLowerCase().indexOf("securityexception") != -1)
                Ui.showMessage(new StringBuffer().append(WebClient.dialogLabels[50]).append(WebClient.fileManagerLabels[33]).toString());
            else
                Ui.showError();
        }
        finally {
            screen.repaint();
            try { 
                if (folder != null && !folder.isClosed())
                    folder.close(); 
            } catch (Exception e){  }
        }
    }

    /**
     * Back opens the menu popup. OK first closes an open popup; otherwise it moves up one folder,
     * or at the root it remembers the folder and closes the page. Cancel returns from the rename
     * or info screens. Rename reads the rename form, and any other command goes to the screen.
     */
    public final void handleCommand(SoftKey cmd) {
        if (cmd==null)
            return;
        
        if (cmd == backCommand) {
            screen.menuPopup.open(screen);
            screen.repaint();
        } else if (cmd==okCommand) {
            // A popup state of 1 is treated as open, the same test used in onKeyEvent.
            if (screen.menuPopup!=null && screen.menuPopup.state == 1) {
                screen.menuPopup.close();
                screen.repaint();
            } else {
                if (!isRoot())
                    navigateTo(null);
                else {
                    saveCurrentDir();
                    Ui.refresh();
                }
            }
        } else if (cmd == cancelCommand)  {
            setCommands(backCommand, okCommand);
            screen.goBack((byte) -1);
        } else if (cmd == renameCommand) {
            Document form = screen.getDocument();
            String oldNewName[][] = form.inputs.getValues();
            
            // Row 0 of the values holds the field names and row 1 their values. The form must be
            // the one built by the Rename action, with the input "n" first and the hidden "h"
            // second, and with both values present; otherwise nothing happens.
            if (!form.name.equals("ext:fls-rename") ||
                oldNewName==null ||
                oldNewName[0][0]==null ||
                oldNewName[0][0].equals("n")==false ||
                oldNewName[0][1]==null ||
                oldNewName[0][1].equals("h")==false ||
                oldNewName[1][0]==null ||
                oldNewName[1][1]==null)
                return;
            
            String newName = oldNewName[1][0];
            // renameArgs holds {new name, full old path}, the order that onRenameResult unpacks.
            renameArgs = new String[]{newName, oldNewName[1][1]};
            
            new Worker(6, this).start();
        } else if (cmd!=null && screen!=null)
            screen.handleCommand(cmd);
    }

    public final void saveCurrentDir() {
        // Storing the folder in the static rootPath makes the next mode-0, kind-0 browser start in
        // it.
        rootPath = currentPath;
        screen.close();
    }

    private boolean hasSelection()
    {
        Document form = screen.getDocument();
        // A selection exists only when the form has a record list and a selected index other than
        // -1.
        return form.list != null && form.selectedIndex != -1;
    }

    /**
     * currentPath ends in "/" as built by navigateTo and parentPath, so for example "/E:/Music/" +
     * "a.mp3" gives "/E:/Music/a.mp3".
     */
    private String getSelectedPath() { return new StringBuffer().append(currentPath).append(getSelectedName()).toString(); }

    private String getSelectedName()
    {
        return (String)getSelectedEntry(getSelectedData())[0];
    }

    /**
     * Handles menu action codes from the menus built in the constructor and in buildMenu, plus
     * code 1 and the Delete key path from onKeyEvent.
     */
    public final void onAction(byte b)
    {
        switch(b)
        {
            default:
                break;

            case 104: // Open
                openSelected();
                return;
                
            case 1: // Left soft key
                // Code 1 is turned into key 8, which onKeyEvent routes to openSelected.
                onKeyEvent(8, new int[1]);
                return;
                
            case 3: // Paste
                // Paste needs an earlier Copy; the copy fields are not cleared afterwards, so one
                // copied file can be pasted into several folders.
                if(!hasPendingPaste())
                    Ui.showMessage(WebClient.fileManagerLabels[18]);
                else
                    new Worker(5, this).start();
                return;
                
            case 100: // Attach
                // In folder-picking mode the chosen value is the folder being viewed, not a
                // selected row. The folder is also stored back into FileOpener for the matching
                // kind.
                if(mode == 1)
                {
                    screen.target.setValue(currentPath);
                    saveCurrentDir();
                    if(kind == 0)
                        FileOpener.filePath = currentPath;
                    else
                    if(kind == 1)
                        FileOpener.pagePath = currentPath;
                }
                Ui.refresh();
                return;
                
            case 101: // Cancel
                saveCurrentDir();
                Ui.refresh();
                return;
                
            case 21: // Delete
                // Delete requires a selected entry whose attributes lack flag 2, so ".." cannot be
                // deleted.
                if(!hasSelection())
                    return;
                if(!isWritable())
                    return;
                if(!screen.confirm((byte)-121, b, null))
                {
                    new Worker(7, this).start();
                    return;
                }
                break;
                
            case 23: // Copy
            {
                // Only entries without flag 1, which are files, can be copied. Folders, root
                // shortcuts and ".." all carry flag 1 and get an error.
                int iAttr = getSelectedAttr();
                int isFile = 0;
                if(iAttr == -1)
                    isFile = 0;
                if(!Utils.hasFlag(iAttr, 1))
                    isFile = 1;
                if(isFile!=0)
                {
                    // The source path and file name are kept until Paste, which writes the file
                    // under the same name into whatever folder is then current.
                    copySourcePath = getSelectedPath();
                    copyFileName = getSelectedName();
                    Ui.showMessage(WebClient.fileManagerLabels[17]);
                    return;
                }
                
                Ui.showError();
                return;
            }
                
            case 24: // Rename
            {
                if(!hasSelection())
                    return;
                if(!isWritable())
                    return;

                // Builds the form that handleCommand checks for Rename. It is named
                // "ext:fls-rename" and has the editable field "n", prefilled with the current
                // name, and the hidden field "h" holding the full old path.
                Document form = Document.create();
                try
                {
                    form.setName(new StringBuffer().append("ext:fls").append("-rename").toString());
                    form.setType(1);
                    form.begin();
                    form.beginBody();
                    form.setTitle(WebClient.fileManagerLabels[7]);
                    form.addText(getSelectedPath().toCharArray());
                    form.addLineBreak();
                    form.addInput(0, "n", null, getSelectedName(), AppSettings.fontSize, 4, 512, -1, 2, 1, false);
                    form.addHidden(Utils.encode("h"), null, Utils.encode(getSelectedPath()), 0);
                    form.layout(true, -1);
                    form.endBlock();
                    form.end();
                    screen.show(form);
                    // Replacing the soft keys with rename and cancel is what lets handleCommand
                    // receive renameCommand for this form.
                    screen.setSoftKeys(renameCommand, cancelCommand);
                }
                catch(Exception e) {}
                finally{
                    screen.repaint();
                }
                
                
                return;
            }
                
            case 25: // Info
            {
                if(!hasSelection())
                    return;
                if(!isWritable())
                    return;
                
                // Builds a read-only attribute page showing the name, folder, size, modification
                // date and the read, write and hidden flags.
                Document form = Document.create();
                form.setType(1);
                FileAccess file = null;
                try
                {
                    form.setName(new StringBuffer().append("ext:fls").append("-attribute").toString());
                    form.begin();
                    form.beginBody();
                    form.setTitle(WebClient.fileManagerLabels[9]);
                    form.setStyle(3, 0x1874cd);
                    form.beginSpan();
                    form.addText(Utils.format(WebClient.fileManagerLabels[16], ":").toCharArray());
                    form.endBlock();
                    form.addText(getSelectedName().toCharArray());
                    form.addLineBreak();
                    form.setStyle(3, 0x1874cd);
                    form.beginSpan();
                    form.addText(Utils.format(WebClient.fileManagerLabels[10], ":").toCharArray());
                    form.endBlock();
                    form.addText(currentPath.toCharArray());
                    form.addLineBreak();
                    // The file is opened partway through the form. If opening it or any query
                    // throws, the partly built form is never shown and an error appears instead.
                    file = FileAccess.open(getSelectedPath(), 3);
                    form.setStyle(3, 0x63b8ff);
                    form.beginSpan();
                    form.addText(Utils.format(WebClient.fileManagerLabels[11], ":").toCharArray());
                    form.endBlock();
                    // Folders report their directory size and files their file size.
                    form.addText(Utils.formatSize(file.isDirectory() ? file.directorySize() : file.fileSize()).toCharArray());
                    form.addSeparator();
                    form.addText(Utils.format(WebClient.fileManagerLabels[12], ":").toCharArray());
                    form.addText(Utils.formatDate(-1, file.lastModified()).toCharArray());
                    form.addSeparator();
                    form.addText(Utils.format(WebClient.fileManagerLabels[13], ":").toCharArray());
                    // Each yes/no attribute picks one of the two labels at dialogLabels 120 and
                    // 121.
                    form.addText((file.canRead() ? WebClient.dialogLabels[120] : WebClient.dialogLabels[121]).toCharArray());
                    form.addLineBreak();
                    form.addText(Utils.format(WebClient.fileManagerLabels[14], ":").toCharArray());
                    form.addText((file.canWrite() ? WebClient.dialogLabels[120] : WebClient.dialogLabels[121]).toCharArray());
                    form.addLineBreak();
                    form.addText(Utils.format(WebClient.fileManagerLabels[15], ":").toCharArray());
                    form.addText((file.isHidden() ? WebClient.dialogLabels[120] : WebClient.dialogLabels[121]).toCharArray());
                    form.addLineBreak();
                    form.endBlock();
                    form.end();
                    screen.show(form);
                    screen.setSoftKeys(null, cancelCommand);
                }
                catch(Exception e)
                {
                    Ui.showError();
                }
                finally
                {
                    try
                    {
                        // The handle is closed here whether or not the form was built.
                        if(file != null && !file.isClosed())
                        {
                            file.close();
                            file = null;
                        }
                    }
                    catch(Exception e) { }

                    screen.repaint();
                }

                
                return;
            }
                
            case 102: // Select file
            {
                // In file-picking mode only a selected file passes: ".." fails isWritable and
                // folders fail the attribute test.
                if(!hasSelection())
                    return;
                if(!isWritable())
                    return;
                
                int iAttr = getSelectedAttr();
                int isFile = iAttr == -1 ? 0 : (!Utils.hasFlag(iAttr, 1) ? 1 : 0);
                if(isFile == 0)
                    return;
                
                if(mode == 2)
                {
                    if(owner != null)
                    {
                        Document form = owner.getScreen().getDocument();
                        String s = form.getAccept();
                        int iDesiredSize = form.getMaxSize();
                        String s3 = getSelectedPath();
                        // A limit of -1 means no limit. For example, a limit of 102400 and a file
                        // of 150000 bytes shows the size alert. getFileSize returns -1 on failure,
                        // which never exceeds a limit.
                        if(iDesiredSize != -1 && iDesiredSize < getFileSize(s3))
                        {
                            screen.showAlert(new String[] {Utils.format(WebClient.dialogLabels[130], Utils.formatSize(iDesiredSize))}); 
                        }
                        else
                        if(Utils.isNotEmpty(s) && Utils.indexOfToken(s, FileAccess.getExtension(s3).substring(1), 0) == -1)
                        {
                            screen.showAlert(new String[] {WebClient.dialogLabels[131]});
                        }
                        else
                        {
                            // The chosen path goes into the owner's form, and its folder is
                            // remembered in FileOpener.filePath for the next file pick.
                            form.setValue(s3.toCharArray());
                            FileOpener.filePath = currentPath;
                            saveCurrentDir();
                        }
                    } else {
                        saveCurrentDir();
                    }
                }
                
                Ui.refresh();
                return;
            }
            
            case 103: // Select nothing
                // Select nothing clears the owner's value and closes the browser.
                if (owner!=null)
                    owner.getScreen().setValue("");
                saveCurrentDir();
                return;
        }
    }

    public final void onPasteDone()
    {
        // Success and failure both reload the current folder through navigateTo(""), so the
        // listing reflects whatever the paste managed to write.
        if(pasteFile())
        {
            navigateTo("");
            Ui.showSuccess();
        } else
        {
            navigateTo("");
            Ui.showError();
        }
    }

    
    public final boolean hasPendingPaste()
    {
        // A paste is pending only when a non-empty file name was recorded by Copy.
        return copyFileName != null && copyFileName.length() > 0;
    }

    /**
     * Copies either a device file or an in-memory photo from form.photos to out in 10240-byte
     * chunks. It reports progress text through progress at most once a second and stops early once
     * progress is no longer active. Any error ends the copy silently, and the streams and file are
     * closed in the finally block.
     */
    public static final void writeFile(String path, OutputStream out, ProgressListener progress, Document form, int index, int count, boolean fromPhoto)
    {
        FileAccess file = null;
        ByteArrayInputStream bis = null;
        InputStream is = null;
        int written = 0;
        long lastUpdate = 0L;
        byte data[] = null;
        try
        {
            if(fromPhoto)
            {
                // photo data is kept in the document, addressed by its index in the path
                if(form != null && form.photos != null)
                {
                    String s1 = path.substring("photo://UC_Photo_".length(), path.indexOf(".png"));
                    int photoIndex = Integer.parseInt(s1);
                    data = (byte[])form.photos.elementAt(photoIndex);
                }
                if(data != null)
                {
                    bis = new ByteArrayInputStream(data);
                    is = new DataInputStream(bis);
                }
            } else
            {
                file = FileAccess.open(path, 3);
                // Folders and missing files leave the input stream null, so nothing is written.
                if(!file.isDirectory() && file.exists())
                    is = file.openInputStream();
            }
            if(is != null)
            {
                byte buf[] = new byte[10240];
                StringBuffer sb = new StringBuffer(WebClient.downloadLabels[24]);
                // The total size shown in the progress text comes from the photo bytes or from the
                // file size.
                long size = fromPhoto ? data.length : file.fileSize();
                int nbytes;
                while((nbytes = is.read(buf)) != -1 && progress.isActive())
                {
                    out.write(buf, 0, nbytes);
                    written += nbytes;
                    // update the progress text at most once a second
                    if(System.currentTimeMillis() - lastUpdate > 1000L)
                    {
                        // The buffer is cut back to the label prefix so each update rebuilds only
                        // the counters.
                        sb.setLength(WebClient.downloadLabels[24].length());
                        if(count > 1)
                            sb.append(" [").append(index + 1).append('/').append(count).append("] ");
                        sb.append(Utils.formatSize(written)).append('/').append(Utils.formatSize(size));
                        String text = sb.toString();
                        if(progress.isActive())
                            progress.setStatus(text);
                        lastUpdate = System.currentTimeMillis();
                    }
                }
                Utils.releaseMemory();
            }
        }
        catch(Throwable e) { }
        finally
        {
            if(is != null)
            {
                try { is.close(); } catch(Exception e) { }
            }
            if(bis != null)
            {
                try { bis.close(); } catch(IOException e) { }
            }
            if(file != null && !file.isClosed())
                file.close();
        }
    }
    
    /**
     * Copies the file recorded by Copy into the current folder under the same name, creating the
     * target if it does not exist. It returns true only after the whole source has been read and
     * both streams closed. Pasting at the root, or with no pending copy, returns false.
     */
    private final boolean pasteFile()
    {
        if(copyFileName == null || copyFileName.length() == 0 || isRoot())
            return false;
            
        InputStream dis = null;
        OutputStream os = null;
        byte buf[] = null;
        FileAccess target = null;
        FileAccess source = null;
        boolean ok = false;
        try
        {
            String s1 = new StringBuffer().append(currentPath).append(copyFileName).toString();
            target = FileAccess.open(s1, 3);
            source = FileAccess.open(copySourcePath, 3);
            
            if(target.exists() == false)
                target.create();
            
            dis = source.openInputStream();
            os = target.openOutputStream();
            
            buf = new byte[1024];
            int nbytes = 0;
            // Copying stops at the first read that returns 0 or less, in 1024-byte steps.
            while((nbytes = dis.read(buf, 0, buf.length)) > 0) 
                os.write(buf, 0, nbytes);
            dis.close();
            dis = null;
            os.close();
            os = null;
            
            
            ok = true;
        }
        catch(Exception e) { ok = false; }
        finally {
            // Each close is wrapped separately so a failure closing one handle does not stop the
            // others from being closed.
            try { if(dis != null){ dis.close(); dis = null;} } catch(Exception e) { }
            try { if(os  != null){ os.close();  os = null;}  } catch(Exception e) { }
            try { if(source != null && !source.isClosed()){ source.close(); source = null;}  } catch(Exception e) { }
            try { if(target != null && !target.isClosed()){ target.close();  target = null;}  } catch(Exception e) { }
        }
        
        return ok;
    }

    public final void onRenameResult()
    {
        // renameArgs holds {new name, old path}, so the arguments are swapped to match
        // renameFile(old, newName).
        String oldNewName[] = (String[])renameArgs;
        if(renameFile(oldNewName[1], oldNewName[0]))
        {
            navigateTo("");
            Ui.showSuccess();
        } else
        {
            navigateTo("");
            Ui.showError();
        }
    }

    
    /**
     * Renames the file at the full path old to newName, returning false for an empty argument or
     * any exception. Names longer than 200 characters are cut, so a 250-character name keeps its
     * first 200.
     */
    public static boolean renameFile(String old, String newName)
    {
        FileAccess file = null;
        boolean ok = false;

        try
        {
            if(Utils.isNotEmpty(old) && Utils.isNotEmpty(newName))
            {
                if(newName.length() > 200)
                    newName = newName.substring(0, 200);
                file = FileAccess.open(old, 3);
                file.rename(newName);
                ok = true;
            }
        }
        catch (Exception e) { ok = false; }
        finally
        {
            try{ if(file  != null && !file.isClosed()) {file.close(); file = null;}} catch(Exception e) {} 
        }
        
        
        return ok;

    }

    public final void onDelete()
    {
        // The path comes from the row selected when this runs, so the selection must not change
        // between confirming and running the delete.
        if(deleteFile(getSelectedPath()))
        {
            navigateTo("");
            Ui.showSuccess();
        } else
        {
            navigateTo(""); 
            Ui.showError();

        }
    }
    
    /**
     * Returns true unless opening or deleting the file throws.
     */
    public static boolean deleteFile(String path)
    {
        FileAccess file = null;
        boolean ok = true;

        try {
            file = FileAccess.open(path, 3);
            file.delete();
        }
        catch(Exception e) { 
            ok=false; 
        }
        finally
        {
            try { if(file != null && !file.isClosed()){ file.close(); file = null;}  } catch(Exception e) { }
        }

        return ok;
    }

    /**
     * An open menu popup, and then an open dialog, take keys before the browser does. Keys the
     * browser does not consume fall through to the screen.
     */
    public final void onKeyEvent(int key, int states[])
    {
        if(screen.menuPopup != null && screen.menuPopup.state == 1)
        {
            screen.menuPopup.keyPressed(key);
            return;
        }
        if(screen.dialog != null && screen.dialog.state == 1)
        {
            screen.dialog.keyPressed(key);
            return;
        }
        
        switch(key)
        {
            // -7 and -6 are the right and left soft key codes this code handles.
            case -7: // Right soft key
                handleCommand(screen.getRightCommand());
                return;
                
            case -6: // Left soft key
                handleCommand(screen.getLeftCommand());
                return;
                
            // Key -8 deletes the selection with the same checks as the menu's Delete.
            case -8: // Delete
                onAction((byte)21);
                Ui.refresh();
                return;
                
            case 8:
            case Canvas.KEY_NUM5:
                // When openSelected returns false (the row is not a file-list item), the key falls
                // through to the screen's own handling.
                if(openSelected())
                    return;
                
            default:
                break;
        }
        
        screen.keyPressed(key, states);
    }

    public final boolean isWritable()
    {
        int iAttr = getSelectedAttr();
        // This is false for no selection and for entries with flag 2, which is only the ".." row.
        return iAttr != -1 && !Utils.hasFlag(iAttr, 2);
    }

    /**
     * Returns attribute byte 1 of the selected entry, or -1 when nothing valid is selected.
     */
    private final int getSelectedAttr() {
        byte record[] = getSelectedData();
        if(record == null)
            return -1;
        Object aoEntry[] = getSelectedEntry(record);
        byte aAttr[] = (byte[])aoEntry[2];

        return aAttr[1];
    }

    private byte[] getSelectedData()
    {
        Document form = screen.getDocument();
        RecordList grid = form.list;
        int iRow = form.selectedIndex;

        // A selection out of range, or on a row the form does not mark selectable, counts as none.
        if ((grid==null ||
             iRow<0 ||
             iRow >= grid.count ||
             form.isSelectable(grid, iRow)==false))
            return null;

        byte[] record = null;
        if (grid != null && iRow != -1)
            record = grid.items[iRow] instanceof byte[] ? (byte[])grid.items[iRow] : ((RecordList)grid.items[iRow]).data;

        return record;
    }

    private Object[] getSelectedEntry(byte record[]) {
        Document form = screen.getDocument();
        // The record stores, at ItemBuilder.indexOffset, the index of its entry in form.entries;
        // the entry is the Object array the row was built from.
        int iSel = RecordList.readIndex(record, ItemBuilder.indexOffset, 0);

        return (Object[])form.entries.elementAt(iSel);
    }


    /**
     * Returns true when the key was handled or nothing is selected, and false for rows that are
     * not type 57. Folders are entered, or left for ".." through its flag-2 check. Files are
     * attached or selected in modes 1 and 2, or opened with FileOpener in mode 0 when allowed.
     */
    private boolean openSelected()
    {
        byte record[] = getSelectedData();
        if(record == null)
            return true;
        if(record[0] != 57)
            return false;
        Object aoEntry[] = getSelectedEntry(record);
        byte aAttr[] = (byte[])aoEntry[2];
        
        if(aAttr[0] == 1)
        {
            if(Utils.hasFlag(aAttr[1], 2))
                navigateTo(null);
            else
                navigateTo((String)aoEntry[1]);
        } else 
        if(aAttr[0] == 0)
        {
            if(mode == 1)
                onAction((byte)100);
            else
            if(mode == 2)
                onAction((byte)102);
            else
            if(mode == 0 && (AppSettings.canOpenFiles() || kind == 1))
            {
                FileOpener opener = new FileOpener(owner);
                opener.open(getSelectedPath(), this);
            }
        }
        return true;
    }

    /**
     * A null var goes to the parent folder and does nothing at the root. An empty var reloads the
     * current folder, and a name enters that subfolder with a trailing "/" added, for example
     * "/E:/Music/" + "Rock" gives "/E:/Music/Rock/".
     */
    private void navigateTo(String var)
    {
        StringBuffer sb = new StringBuffer(30);
        if(var == null)
        {
            if(isRoot())
                return;
            sb.append(parentPath(currentPath));
        } else
        {
            sb.append(currentPath).append(var);
            if(!"".equals(var) && var.endsWith("/") == false)
                sb.append('/');
        }
      
        showFolder(null, sb.toString());
        screen.repaint();
    }

    /**
     * Expects a path ending in "/" with another "/" before it, and keeps everything up to and
     * including that earlier slash. For "/E:/Music/", the slash at 9 is counted and the one at 3
     * stops the scan, giving "/E:/". For "/E:/", the slash at 0 gives "/".
     */
    private static String parentPath(String s)
    {
        String retValue = s;
        int lastFound = 0;
        for(int i = s.length() - 1; i >= 0; i--)
            if(s.charAt(i) == '/')
            {
                if(lastFound == 1)
                {
                    lastFound = i;
                    break;
                }
                lastFound++;
            }

        if(lastFound >= 0)
            retValue = retValue.substring(0, lastFound + 1);
        return retValue;
    }


    /**
     * The form is shown at once, while a Worker started with code 20 receives the page, form and
     * path.
     */
    private void showFolder(Document form, String var)
    {
        if(form == null)
            form = Document.create();
        
        Object params[] = new Object[] {this, form, var};
        new Worker(20, params).start();
        screen.show(form);
    }


    /**
     * Paints one file-list row using the position and size packed in optionsData. It draws an icon
     * chosen by the attributes (27 for "..", 26 for folders, 28 for files), then the name,
     * truncated to fit, starting 13 + 2 pixels to the right. It always returns true.
     */
    public static boolean paintItem(Painter g, Document form, byte optionsData[], Object userObject) 
    {
        int x = RecordList.readFirst(optionsData, 1);
        int y = RecordList.readSecond(optionsData, 1) + 2;
        int iWidth = RecordList.readFirst(optionsData, 5);
        int iHeight = RecordList.readSecond(optionsData, 5);
        // The icon is centred vertically assuming a 15-pixel height; for a 20-pixel row it sits
        // (20 - 15) >> 1 = 2 pixels below y.
        int iconY = y + (iHeight - 15 >> 1); // - Center

        Object as[] = (Object[])userObject;
        String var = (String)as[0];
        byte aAttr[] = (byte[])as[2];
        Image img = null;

        if(aAttr[0] == 1)
        {
            if(Utils.hasFlag(aAttr[1], 2))
                img = Config.getImage(27);
            else
                img = Config.getImage(26);
        } else 
        if(aAttr[0] == 0)
            img = Config.getImage(28);
        // x and iconY give the icon's top-left corner.
        if(img!=null)
            g.drawImage(img, x, iconY, Graphics.TOP | Graphics.LEFT);

        g.setColor(Config.colors[250]);
        String text = Utils.truncate(var, iWidth - 13 - 2, form.fontId, null);

        g.setFont(Utils.getFont(form.fontId));
        g.drawText(text, x + 13 + 2, y, iWidth - 13 - 2, iHeight, 1, 2, true);
        return true;
    }


    /**
     * Builds the menu for the picker modes; each action code matches a case in onAction.
     */
    private final void buildMenu(int mode)
    {
        String as[] = WebClient.fileManagerLabels;
        menu = new Menu(10, -121, owner);
        if(mode == 1)
        {
            menu.add(as[19], (byte)100, null);
            menu.add(as[20], (byte)101, null);
        } else
        if(mode == 2)
        {
            menu.add(as[21], (byte)102, null);
            menu.add(as[46], (byte)103, null);
            menu.add(as[20], (byte)101, null);
        }
    }

    
    /**
     * Returns the shortcut folders shown at the root, each as {name, path, {1,1}}; only entries
     * with a path are kept. On platforms 0 and 3, names and paths come from the standard
     * fileconn.dir system properties; other platforms get no shortcuts.
     */
    private static Vector buildRootEntries()
    {
        Vector retValue = new Vector(5);
        String names[] = new String[5];
        String paths[] = new String[5];
        if(Utils.platform != 0 && Utils.platform != 3)
        {
            if(Utils.platform == 3 && Utils.platformVersion == 1)
            {
                names[0] = WebClient.fileManagerLabels[41];
                paths[0] = "Nand/picture/";
                names[1] = WebClient.fileManagerLabels[42];
                paths[1] = "Nand/music/";
                names[2] = WebClient.fileManagerLabels[45];
                paths[2] = "Nand/video/";
            }
        } else
        {
            names[0] = Utils.getProperty("fileconn.dir.graphics.name");
            paths[0] = Utils.getProperty("fileconn.dir.graphics");
            names[1] = Utils.getProperty("fileconn.dir.music.name");
            paths[1] = Utils.getProperty("fileconn.dir.music");
            names[2] = Utils.getProperty("fileconn.dir.tones.name");
            paths[2] = Utils.getProperty("fileconn.dir.tones");
            names[3] = Utils.getProperty("fileconn.dir.photos.name");
            paths[3] = Utils.getProperty("fileconn.dir.photos");
            names[4] = Utils.getProperty("fileconn.dir.videos.name");
            paths[4] = Utils.getProperty("fileconn.dir.videos");
            
            String file = "file://";
            try
            {
                for (int i=0; i<names.length; i++)
                {
                    // A property name is reduced to its last path segment before the fallback
                    // check.
                    names[i] = lastSegment(names[i]);
                    // fall back to built-in labels when the name is missing or not localised
                    if (names[i] == null || (names[i]!=null && names[i].charAt(0) <= 256))
                        names[i] = WebClient.fileManagerLabels[i + 41]; 
                } 

                int fileStrSize = file.length();
                for (int i=0; i<paths.length; i++)
                {
                    if (paths[i]!=null && paths[i].startsWith(file)) {
                        paths[i] = paths[i].substring(fileStrSize + 1);
                    }   
                }

            }
            catch (Exception e)  {}
            
        }

        
        for (int i=0; i<names.length; i++)
            if (paths[i]!=null){
                // Attributes {1,1} mark the shortcut as a folder, so openSelected enters it and
                // Copy refuses it.
                Object aoData[] = new Object[]{ names[i], paths[i], new byte[]{1, 1}};
                retValue.addElement(aoData);
            }

        
        return retValue;
    }
    
    /**
     * Returns the last segment of a slash-separated string, ignoring one trailing slash; for
     * example, "E:/Images/" gives "Images". Null or one-character input is returned unchanged.
     */
    private static String lastSegment(String s)
    {
        if (s==null || s.length()<=1)
            return s;
            
        String retValue = s;
        try{ 
            if (retValue.endsWith("/"))
                retValue = retValue.substring(0, retValue.length()-1);

            int last = retValue.lastIndexOf('/');
            if (last>=0 && last<retValue.length())
                retValue = retValue.substring(last+1);

        } catch (Exception e) {}
    
        return retValue;
    }
    
    /**
     * Returns the file's size, or -1 if it cannot be opened or read, which the size check in
     * onAction treats as within any limit.
     */
    private static long getFileSize(String path) { FileAccess file = null;
        try
        {
            file = FileAccess.open(path, 3);
            return file.fileSize();
        } catch(Exception e) {}
        finally
        {
            if(file != null && !file.isClosed())
                file.close();
        }
        return -1L;
    }
    
    /**
     * Built once in the constructor and shown at the root, each element being {name, path,
     * attribute bytes}.
     */
    private Vector rootEntries = null; //Vector<Object[]>
    private SoftKey renameCommand;
    private SoftKey cancelCommand;
    /**
     * Set by handleCommand as {new name, old path} and read by onRenameResult.
     */
    private Object renameArgs;
    /**
     * Full path of the file chosen by Copy; pasteFile reads from it.
     */
    private String copySourcePath;
    /**
     * Name given to the pasted copy; a non-empty value means a paste is pending.
     */
    private String copyFileName;
    /**
     * Shared by all instances: the folder remembered by saveCurrentDir and used as the start
     * folder for mode 0, kind 0.
     */
    public static String rootPath = "/";
    /**
     * 0 is the file manager, 1 picks a folder and 2 picks a file.
     */
    private byte mode = 0;
    /**
     * 1 limits listings to folders and .uhtml files and uses FileOpener.pagePath; 0 lists
     * everything.
     */
    private byte kind = 0;
}
