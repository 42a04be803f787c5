/*
 * Builds a form of three picker fields named "d", "s" and "f". Each field is written as a label, a
 * line break, the field itself and another break. Fire on a field opens a FileBrowser whose mode
 * and kind depend on the field's name. The menu actions open browsers, the settings form or end
 * the MIDlet.
 */
package unnamed;

/**
 *  The first page of the main canvas: the download folder, the saved pages folder and a file upload
 *  field, each filled by a file browser, and the menu that opens the file manager and the settings.
 */
public final class StartPage extends Page
{
    /**
     * What the upload field takes.
     */
    private static final String UPLOAD_TYPES = "jpg,jpeg,png,gif,txt";
    /**
     * 100 KiB, 102400 bytes.
     */
    private static final int UPLOAD_LIMIT = 100 * 1024;

    public StartPage(AppSettings settings, ItemBuilder builder)
    {
        super(settings, builder);
        // The action bytes 10 to 13 added here must match the cases in onAction.
        menu = new Menu(10, -121, owner);
        menu.add(WebClient.downloadLabels[20], (byte)10, null);
        menu.add(WebClient.fileManagerLabels[48], (byte)11, null);
        menu.add(WebClient.menuLabels[4], (byte)12, null);
        menu.add(WebClient.menuLabels[5], (byte)13, null);
        backCommand = new SoftKey(WebClient.softKeyLabels[0], (short)-1);
        screen.setSoftKeys(backCommand, null);

        Document form = Document.create();
        form.setName("ext:start");
        form.setType(1);
        // create has already begun the content; this begin starts it empty once more.
        form.begin();
        form.beginBody();
        form.setTitle(WebClient.menuLabels[6]);
        addField(form, WebClient.fileManagerLabels[26], "d", null, FileOpener.filePath, -1);
        addField(form, WebClient.fileManagerLabels[47], "s", null, FileOpener.pagePath, -1);
        addField(form, WebClient.dialogLabels[118], "f", UPLOAD_TYPES, "", UPLOAD_LIMIT);
        form.end();
        // end has already laid the records out; this second pass with reset selects the first
        // field.
        form.layout(true, -1);
        screen.show(form);
    }

    private static void addField(Document form, String label, String name, String accept, String value, int maxSize)
    {
        form.addText(label.toCharArray());
        form.addLineBreak();
        // Kind 1 makes a picker-filled field with at most 256 characters; maxSize comes from the
        // caller.
        form.addInput(1, name, accept, value, AppSettings.fontSize, 0, 256, maxSize, 2, 1, false);
        form.addLineBreak();
    }

    private void browse(int mode, int kind)
    {
        // mode and kind go to FileBrowser unchanged, and loadCurrentDir(null) starts the listing.
        new FileBrowser(settings, builder, mode, kind).loadCurrentDir(null);
    }

    public final void handleCommand(SoftKey cmd)
    {
        screen.handleCommand(cmd);
    }

    /**
     * 1 fire on a field: its browser; 10 file manager, 11 saved pages, 12 settings, 13 exit.
     */
    public final void onAction(byte action)
    {
        switch(action)
        {
            case 1:
                // The field's decoded name picks the browser; any name other than "d" or "s" gets
                // mode 2.
                String field = Utils.decode(screen.getDocument().selectedInput().name);
                if("d".equals(field))
                    browse(1, 0);
                else if("s".equals(field))
                    browse(1, 1);
                else
                    browse(2, 0);
                break;
            case 10:
                browse(0, 0);
                break;
            case 11:
                browse(0, 1);
                break;
            case 12:
                // The choice is set back to the stored size before the form is shown.
                settings.fontChoice.setSelectedIndex(AppSettings.fontSize, true);
                WebClient.instance.display.setCurrent(settings);
                break;
            case 13:
                // destroyApp runs the MIDlet's own shutdown before notifyDestroyed tells the
                // platform it has ended.
                WebClient.instance.destroyApp(true);
                WebClient.instance.notifyDestroyed();
                break;
        }
    }

    public final void onKeyEvent(int key, int[] states)
    {
        screen.keyPressed(key, states);
    }
}
