/*
 * Keeps the user settings as static fields and shows the form that edits the font size. load reads
 * the saved record, skips two leading bytes and takes the version string that follows; commit
 * writes the record through Utils. The form's command stores the chosen font and commits. It then
 * either builds the main screen or returns to it when it already exists. start opens the start
 * page once the main canvas is marked active.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 *  The settings screen and the settings kept in the record store.
 */
public class AppSettings extends Form implements CommandListener
{
    /**
     * 0 small, 1 medium, 2 large.
     */
    public static int fontSize = 1;
    /**
     * MainCanvas keeps this equal to the canvas width; Document.layout uses it when no width is
     * given.
     */
    public static int screenWidth = 240;
    /**
     * Bytes counted by CountingInputStream streams closed with mode bit 2.
     */
    public static int trafficBytes = 0;
    public static int sessionMode = 0;
    /**
     * The version that last ran, read by load and recorded by start(true).
     */
    public static String storedVersion = null;

    private final WebClient midlet;
    /**
     * Package-visible so StartPage can reset the selection before showing this form.
     */
    final ChoiceGroup fontChoice;
    private final Command okCommand;

    public AppSettings(WebClient midlet)
    {
        super(WebClient.settingsLabels[24]);
        this.midlet = midlet;
        String[] sizes = { WebClient.settingsLabels[1], WebClient.settingsLabels[2], WebClient.settingsLabels[3] };
        fontChoice = new ChoiceGroup(WebClient.settingsLabels[0], ChoiceGroup.EXCLUSIVE, sizes, null);
        // fontSize must be 0, 1 or 2 here, because the group has exactly three choices.
        fontChoice.setSelectedIndex(fontSize, true);
        append(fontChoice);
        okCommand = new Command(WebClient.softKeyLabels[5], Command.OK, 1);
        addCommand(okCommand);
        setCommandListener(this);
    }

    /**
     * Whether the phone has the content handler API that opens files.
     */
    public static boolean canOpenFiles()
    {
        try
        {
            // Loading the class by name only tests whether the API is present; any Throwable,
            // including a missing class, counts as absent.
            Class.forName("javax.microedition.content.Registry");
            return true;
        }
        catch(Throwable e)
        {
            return false;
        }
    }

    public static boolean hasFilePermission()
    {
        // checkPermission gives 1 when allowed, 0 when denied and -1 when unknown, so an unknown
        // answer also counts as permitted.
        return WebClient.instance.checkPermission("javax.microedition.io.Connector.file.read") != 0;
    }

    /**
     * value when it is one of count choices, else -1.
     */
    public int checkValue(int value, int count)
    {
        // Example: checkValue(3, 5) gives 3, while checkValue(5, 5) and checkValue(-1, 5) give -1.
        return value >= 0 && value < count ? value : -1;
    }

    public void load()
    {
        try
        {
            DataInputStream dis = Utils.readRecord();
            if(dis != null)
            {
                // A missing record leaves storedVersion null, and any read failure is ignored,
                // keeping the current value.
                dis.readByte();
                dis.readByte();
                storedVersion = dis.readUTF();
            }
        }
        catch(Exception e) { }
    }

    /**
     * Opens the start page on the main canvas; refresh records this version as the stored one.
     */
    public void start(boolean refresh)
    {
        if(refresh)
            storedVersion = AppInfo.version;
        // The canvas is marked active before the page is made, since StartPage shows itself from
        // its constructor.
        Utils.setActive(true);
        new StartPage(this, new ItemBuilder());
    }

    public void commit()
    {
        try
        {
            // Any exception from writing is dropped; the settings in memory stay as they are.
            Utils.writeRecord();
        }
        catch(Exception e) { }
    }

    public void shutdown()
    {
        commit();
    }

    public void commandAction(Command c, Displayable d)
    {
        // Only one command is added, so any command reaching here saves the current selection.
        fontSize = fontChoice.getSelectedIndex();
        commit();
        // The first time through there is no main canvas yet, so it is built; afterwards the
        // existing one is shown again.
        if(midlet.mainScreen == null)
            midlet.startMainScreen(false);
        else
            midlet.display.setCurrent(midlet.mainScreen);
    }
}
