/*
 * Static helpers shared by the other classes: start-up steps that fill the palette, icons and
 * fonts, and a settings record in the "settings" record store that writeRecord writes and
 * readSettings and applySettings read back. It also formats sizes, dates and "%s" text, cuts text
 * to a pixel width, finds entries of comma-separated lists and turns strings to and from UTF-8
 * bytes. getFont makes the fonts itself if initialize was not called first.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 *  Static helpers: the start-up steps, the settings record, flags, text and size formats, fonts.
 */
public final class Utils
{
    /**
     * 0: a phone with the standard file connection properties.
     */
    public static int platform = 0;
    public static int platformVersion = 0;
    /**
     * Read by Ui.refresh; false until AppSettings.start.
     */
    static boolean active = false;
    private static Font[] fonts = null;
    private static RecordStore store = null;

    /**
     * Fills the palette and the icons of Config.
     */
    public static void prepare()
    {
        // Writes only entries 250 to 255 of the shared palette, as 0xRRGGBB values; Window.paint
        // reads 251, 253 and 254.
        int[] c = Config.colors;
        c[250] = 0x000000;
        c[251] = 0xffffff;
        c[252] = 0xb0d8ff;
        c[253] = 0x1874cd;
        c[254] = 0xffffff;
        c[255] = 0x63b8ff;
        // the icon art is missing: blank placeholders of the icons' size
        for(int i = 26; i <= 28; i++)
            Config.images[i] = Image.createImage(13, 15);
    }

    /**
     * The three font sizes of AppSettings.fontSize.
     */
    public static void initialize()
    {
        fonts = new Font[] {
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE) };
    }

    /**
     * Opens the settings record store, making it on the first start.
     */
    public static void setUp() throws Exception
    {
        // Opened once and kept for the process; readRecord and writeRecord call this first, so
        // they never see a null store.
        if(store == null)
            store = RecordStore.openRecordStore("settings", true);
    }

    public static void setActive(boolean on)
    {
        active = on;
    }

    /**
     * The settings record: font size, session mode, stored version; null when none was written.
     */
    static DataInputStream readRecord() throws Exception
    {
        setUp();
        // An empty store means nothing was saved yet, and callers then keep their defaults.
        if(store.getNumRecords() == 0)
            return null;
        // The settings always live in record 1, the id that the first addRecord of a new store
        // gets.
        return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
    }

    static void writeRecord() throws Exception
    {
        setUp();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeByte(AppSettings.fontSize);
        dos.writeByte(AppSettings.sessionMode);
        // writeUTF cannot take null, so a missing version is stored as an empty string.
        dos.writeUTF(AppSettings.storedVersion == null ? "" : AppSettings.storedVersion);
        byte[] data = bos.toByteArray();
        // The first write adds record 1 and later writes overwrite it, so the store never holds
        // more than one record.
        if(store.getNumRecords() == 0)
            store.addRecord(data, 0, data.length);
        else
            store.setRecord(1, data, 0, data.length);
    }

    /**
     * Returns {fontSize, sessionMode} as stored, each -1 when out of range or not stored.
     */
    public static int[] readSettings(AppSettings settings) throws Exception
    {
        int[] values = {-1, -1};
        DataInputStream dis = readRecord();
        if(dis != null)
        {
            // The bytes are read in the order writeRecord wrote them; the stored version that
            // follows them is not read here.
            values[0] = settings.checkValue(dis.readByte(), 3);
            values[1] = settings.checkValue(dis.readByte(), 2);
        }
        return values;
    }

    public static void applySettings(int[] values)
    {
        // A -1 leaves the current value, so a missing or bad record keeps the defaults.
        if(values[0] >= 0)
            AppSettings.fontSize = values[0];
        if(values[1] >= 0)
            AppSettings.sessionMode = values[1];
    }

    public static boolean isEnabled(int value)
    {
        return value > 0;
    }

    public static boolean hasFlag(int value, int flag)
    {
        return (value & flag) != 0;
    }

    public static int clearFlag(int value, int flag)
    {
        return value & ~flag;
    }

    public static boolean isNotEmpty(String s)
    {
        return s != null && s.length() > 0;
    }

    /**
     * Puts arg in place of the first "%s", or after the text when it has none.
     */
    public static String format(String s, String arg)
    {
        int i = s.indexOf("%s");
        if(i < 0)
            return s + arg;
        return new StringBuffer(s.substring(0, i)).append(arg).append(s.substring(i + 2)).toString();
    }

    public static String formatSize(long size)
    {
        // Example: 1536 gives 1KB, since the shift drops the rest; 1572864 gives tenths 15 and so
        // 1.5MB.
        if(size < 1024L)
            return size + "B";
        if(size < 1048576L)
            return (size >> 10) + "KB";
        long tenths = size * 10L / 1048576L;
        return (tenths / 10L) + "." + (tenths % 10L) + "MB";
    }

    /**
     * -1: date and time, as "2026-12-16 09:05".
     */
    public static String formatDate(int style, long time)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        StringBuffer sb = new StringBuffer();
        // Calendar months count from 0, hence the +1; any style other than -1 gives the date
        // alone.
        sb.append(c.get(Calendar.YEAR)).append('-').append(pad(c.get(Calendar.MONTH) + 1)).append('-').append(pad(c.get(Calendar.DAY_OF_MONTH)));
        if(style == -1)
            sb.append(' ').append(pad(c.get(Calendar.HOUR_OF_DAY))).append(':').append(pad(c.get(Calendar.MINUTE)));
        return sb.toString();
    }

    private static String pad(int n)
    {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    public static Font getFont(int id)
    {
        if(fonts == null)
            initialize();
        // Any id outside 0 to 2 falls back to the medium font.
        return fonts[id < 0 || id > 2 ? 1 : id];
    }

    public static int fontHeight(int id)
    {
        return getFont(id).getHeight();
    }

    /**
     * Cuts text to width pixels, ending it with suffix ("..." when null) when it was cut.
     */
    public static String truncate(String text, int width, int fontId, String suffix)
    {
        Font font = getFont(fontId);
        if(text == null || font.stringWidth(text) <= width)
            return text;
        if(suffix == null)
            suffix = "...";
        int room = width - font.stringWidth(suffix);
        int n = text.length();
        // Drops one character at a time until the prefix fits in the width left beside the suffix;
        // when even the suffix is too wide, n reaches 0 and only the suffix is returned.
        while(n > 0 && font.substringWidth(text, 0, n) > room)
            n--;
        return text.substring(0, n) + suffix;
    }

    /**
     * Position of token as a whole entry of the comma-separated list, from index from; -1 when absent.
     */
    public static int indexOfToken(String list, String token, int from)
    {
        int start = from;
        // Each pass checks the entry from start to the next comma or the end; start <= length lets
        // an empty last entry after a trailing comma be checked. Example: "a,bb,c" with "BB" from
        // 0 tests "a" (length 1), then "bb" at 2, which matches ignoring case, so 2 is returned.
        while(start <= list.length())
        {
            int end = list.indexOf(',', start);
            if(end < 0)
                end = list.length();
            // An empty token never matches.
            if(end - start == token.length() && token.length() > 0 && list.regionMatches(true, start, token, 0, token.length()))
                return start;
            start = end + 1;
        }
        return -1;
    }

    /**
     * The byte form of a field name or value, as Document keeps it.
     */
    public static byte[] encode(String s)
    {
        try
        {
            return s.getBytes("UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
            // Falls back to the platform's default encoding, so the bytes may then not be UTF-8.
            return s.getBytes();
        }
    }

    static String decode(byte[] data)
    {
        try
        {
            return new String(data, "UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
            return new String(data);
        }
    }

    public static String getProperty(String key)
    {
        return System.getProperty(key);
    }

    public static void releaseMemory()
    {
        System.gc();
    }
}
