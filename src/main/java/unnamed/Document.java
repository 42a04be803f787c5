/*
 * Builds and lays out a page as a list of small byte records, one per text run, line break,
 * separator or field. Each record points by index into the entries vector that holds its data. The
 * builder calls (begin, beginBody, addText, addInput, end) append records through ItemBuilder.
 * layout then writes each record's position and size in place, flowing items left to right and
 * moving down when a line is full. paint draws the records visible at the current offset. Fields
 * are also kept in inputs, so their values can be read out in order. selectedIndex ties key
 * handling to the record under the selection.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 *  A page model: item records laid out top to bottom, the data behind them, and the fields.
 */
public final class Document
{
    /**
     * Record types besides the file browser's 57.
     */
    static final int TEXT = 1, BREAK = 2, SEPARATOR = 3, INPUT = 4;

    public String name = null;
    /**
     * Bit 8: the items are list rows, and the selection spans the row.
     */
    public int flags = 0;
    /**
     * Gap in pixels on both sides; layout subtracts it twice from the width and adds it to every
     * x.
     */
    public int margin = 4;
    /**
     * How far the document is scrolled, in pixels.
     */
    public int offset = 0;
    /**
     * Taken at creation and refreshed by layout, so paint uses the font the records were measured
     * with.
     */
    public int fontId = AppSettings.fontSize;
    public RecordList list;
    /**
     * The selected record of list; -1 when nothing is selectable.
     */
    public int selectedIndex = -1;
    /**
     * The data of each record, in the order the records were added; a record's index slot points
     * here.
     */
    public Vector entries;
    public Vector photos = null;
    public final Inputs inputs = new Inputs();
    String title = null;
    private int type = 0;
    /**
     * -1 sets every bit; removeOption clears them one at a time.
     */
    private int options = -1;
    private int columns = 0;
    /**
     * Colour given to the next text run; spanColor only takes effect when beginSpan is called.
     */
    private int color = 0;
    private int spanColor = 0;

    public static Document create()
    {
        // begin is called here so list and entries are never null on a new document.
        Document form = new Document();
        form.begin();
        return form;
    }

    public final void setType(int type)
    {
        this.type = type;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void removeOption(int option)
    {
        // Example: with options -1, removeOption(2) clears bit 2 only, giving ...11111011.
        options &= ~(1 << option);
    }

    /**
     * At most this many items share a line; 0: as many as fit.
     */
    public final void setColumns(int columns)
    {
        this.columns = columns;
    }

    /**
     * Starts the content anew.
     */
    public final void begin()
    {
        // A new list and entries are made together, so no old index can point into the new
        // entries; inputs is final and is emptied in place.
        list = new RecordList();
        entries = new Vector();
        inputs.removeAllElements();
        selectedIndex = -1;
        title = null;
    }

    public final void beginBody()
    {
        // Text added after this uses the list text colour, palette slot 250.
        color = Config.colors[250];
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Style 3 is the colour of the next span.
     */
    public final void setStyle(int style, int value)
    {
        if(style == 3)
            spanColor = value;
    }

    public final void beginSpan()
    {
        color = spanColor;
    }

    public final void endBlock()
    {
        color = Config.colors[250];
    }

    public final void addText(char[] text)
    {
        // Each run stores the colour current when it is added, so later colour changes leave it as
        // it is.
        ItemBuilder.addItem(this, TEXT, 0, 0, new Object[] { new String(text), new Integer(color) });
    }

    public final void addLineBreak()
    {
        ItemBuilder.addItem(this, BREAK, 0, 0, null);
    }

    public final void addSeparator()
    {
        ItemBuilder.addItem(this, SEPARATOR, 0, 0, null);
    }

    /**
     * kind 0 a text field, edited in a TextBox; kind 1 a field filled by a picker. accept and
     * maxSize (-1: no limit) are what a file field takes.
     */
    public final void addInput(int kind, String name, String accept, String value, int fontId, int constraints, int maxLength, int maxSize, int align, int rows, boolean password)
    {
        // Name and value are kept in encoded byte form; a null value becomes an empty one.
        Input in = new Input(Utils.encode(name), Utils.encode(value == null ? "" : value));
        in.kind = kind;
        in.accept = accept;
        in.constraints = constraints;
        in.maxLength = maxLength;
        in.maxSize = maxSize;
        // The same Input object is both in inputs and the entry of the INPUT record, so a value
        // set through the selection shows up in getValues.
        inputs.addElement(in);
        ItemBuilder.addItem(this, INPUT, 0, 0, in);
    }

    public final void addHidden(byte[] name, String accept, byte[] value, int kind)
    {
        // A hidden field gets no record, so it is never drawn or selectable; accept and kind are
        // not kept.
        inputs.addElement(new Input(name, value));
    }

    /**
     * Closes the line of items, so what follows starts below them.
     */
    public final void finishItems()
    {
        addLineBreak();
    }

    public final void end()
    {
        // Lays out for the screen width without moving the selection.
        layout(false, -1);
    }

    /**
     * Places the records for width pixels (-1: the screen); reset selects the first selectable.
     */
    public final void layout(boolean reset, int width)
    {
        fontId = AppSettings.fontSize;
        Font font = Utils.getFont(fontId);
        // Line height is the font height plus 2 pixels of spacing.
        int lh = font.getHeight() + 2;
        // Example: a 240 pixel screen with margin 4 leaves w = 232.
        int w = (width < 0 ? AppSettings.screenWidth : width) - (margin << 1);
        int x = 0, y = 0, lineH = 0, inLine = 0;
        RecordList l = list;
        for(int i = 0; i < l.count; i++)
        {
            byte[] rec = record(l, i);
            // Start from the size stored in the record, which stays in use for types not handled
            // below, such as the file browser's rows.
            int iw = RecordList.readFirst(rec, 5);
            int ih = RecordList.readSecond(rec, 5);
            Object entry = entry(rec);
            boolean block = false;
            switch(rec[0])
            {
                case TEXT:
                    iw = font.stringWidth((String)((Object[])entry)[0]);
                    ih = lh;
                    // A run wider than the line is wrapped and takes the full width as a block of
                    // its own.
                    if(iw > w)
                    {
                        // Example: if wrap yields 3 lines and lh is 16, the run is 48 pixels high.
                        ih = lh * wrap(null, font, (String)((Object[])entry)[0], 0, 0, w, lh);
                        block = true;
                    }
                    break;
                case BREAK:
                    // An empty line still advances by one line height; otherwise the line advances
                    // by its tallest item. The break record itself gets no position.
                    y += x == 0 ? lh : lineH;
                    x = lineH = inLine = 0;
                    continue;
                case SEPARATOR:
                case INPUT:
                    // A field is one line plus 4 pixels for its frame; a separator is 5 pixels.
                    ih = rec[0] == INPUT ? lh + 4 : 5;
                    block = true;
                    break;
            }
            if(block)
                iw = w;
            // x > 0 keeps the first item of a line from opening an empty line. Example: with
            // columns 2, the third item on a line moves to the next one.
            if(x > 0 && (block || x + iw > w || (columns > 0 && inLine >= columns)))
            {
                y += lineH;
                x = lineH = inLine = 0;
            }
            // Stored x includes the margin; stored y is from the top of the document, before any
            // scrolling.
            RecordList.write(rec, 1, margin + x, y);
            RecordList.write(rec, 5, iw, ih);
            x += iw;
            lineH = Math.max(lineH, ih);
            inLine++;
        }
        // The total size goes into the list's own record: width w and height to the bottom of the
        // last line.
        RecordList.write(l.data, 5, w, y + lineH);
        if(reset)
            selectedIndex = nextSelectable(-1, 1);
    }

    /**
     * Draws text in lines of width w from x, y, or only counts them when p is null.
     */
    static int wrap(Painter p, Font font, String text, int x, int y, int w, int lh)
    {
        int lines = 0;
        int start = 0;
        while(start < text.length())
        {
            // Each line takes at least one character, even one wider than w, and grows while the
            // next character still fits. Lines break between any two characters, not only at
            // spaces.
            int end = start + 1;
            while(end < text.length() && font.substringWidth(text, start, end + 1 - start) <= w)
                end++;
            // With no painter the lines are only counted, which is how layout measures height.
            if(p != null)
                p.g.drawSubstring(text, start, end - start, x, y + lines * lh, 0);
            lines++;
            start = end;
        }
        // An empty string still counts as one line.
        return Math.max(lines, 1);
    }

    static byte[] record(RecordList l, int i)
    {
        // A nested list stands for its own data record.
        return l.items[i] instanceof byte[] ? (byte[])l.items[i] : ((RecordList)l.items[i]).data;
    }

    /**
     * The data of a record, from entries.
     */
    final Object entry(byte[] rec)
    {
        // Example: index bytes 0x01, 0x02 give entry 258.
        return entries.elementAt(RecordList.readIndex(rec, ItemBuilder.indexOffset, 0));
    }

    public final boolean isSelectable(RecordList l, int i)
    {
        int t = record(l, i)[0];
        // 57 is the record type of a file browser row; fields are the other selectable type.
        return t == 57 || t == INPUT;
    }

    /**
     * The next selectable record after from, going by step (1 or -1); -1 when there is none.
     */
    final int nextSelectable(int from, int step)
    {
        // Example: from -1 with step 1 starts the search at record 0.
        for(int i = from + step; i >= 0 && i < list.count; i += step)
            if(isSelectable(list, i))
                return i;
        return -1;
    }

    final Input selectedInput()
    {
        if(selectedIndex < 0 || selectedIndex >= list.count)
            return null;
        Object entry = entry(record(list, selectedIndex));
        // The selected record may be a file row, whose entry is not an Input; that gives null too.
        return entry instanceof Input ? (Input)entry : null;
    }

    public final String getAccept()
    {
        Input in = selectedInput();
        return in == null ? null : in.accept;
    }

    public final int getMaxSize()
    {
        Input in = selectedInput();
        return in == null ? -1 : in.maxSize;
    }

    public final void setValue(char[] value)
    {
        Input in = selectedInput();
        // With no field selected the value is dropped.
        if(in != null)
            in.value = Utils.encode(new String(value));
    }

    /**
     * Paints the records that fall in the body, which starts at top and is height pixels high.
     */
    final void paint(Painter p, int top, int height)
    {
        RecordList l = list;
        Font font = Utils.getFont(fontId);
        int lh = font.getHeight() + 2;
        for(int i = 0; i < l.count && i < l.items.length; i++)
        {
            byte[] rec = record(l, i);
            int x = RecordList.readFirst(rec, 1);
            // Subtracting offset turns the document y into a y relative to the top of the body.
            int y = RecordList.readSecond(rec, 1) - offset;
            int w = RecordList.readFirst(rec, 5);
            int h = RecordList.readSecond(rec, 5);
            // Example: with offset 100, a record at y 40 and 20 high lands at -60 and ends at -40,
            // so it is skipped.
            if(y + h < 0 || y > height)
                continue;
            Object entry = entry(rec);
            if(i == selectedIndex)
            {
                p.setColor(Config.colors[252]);
                // With flag 8 the highlight spans the screen width; otherwise it pads the item by
                // 2 pixels on each side.
                if(Utils.hasFlag(flags, 8))
                    p.g.fillRect(0, top + y, AppSettings.screenWidth, h);
                else
                    p.g.fillRect(x - 2, top + y - 2, w + 4, h + 4);
            }
            p.setFont(font);
            switch(rec[0])
            {
                case 57:
                    // A copy gets the screen position, so the laid-out position in the stored
                    // record stays unchanged.
                    byte[] shown = new byte[rec.length];
                    System.arraycopy(rec, 0, shown, 0, rec.length);
                    RecordList.write(shown, 1, x, top + y);
                    FileBrowser.paintItem(p, this, shown, entry);
                    break;
                case TEXT:
                    Object[] text = (Object[])entry;
                    p.setColor(((Integer)text[1]).intValue());
                    wrap(p, font, (String)text[0], x, top + y, w, lh);
                    break;
                case SEPARATOR:
                    p.setColor(Config.colors[255]);
                    p.g.drawLine(x, top + y + 2, x + w, top + y + 2);
                    break;
                case INPUT:
                    p.setColor(Config.colors[255]);
                    p.g.drawRect(x, top + y, w - 1, h - 1);
                    p.setColor(Config.colors[250]);
                    // The value is cut to fit inside the frame and drawn 3 pixels in, left aligned
                    // and centred vertically.
                    p.drawText(Utils.truncate(Utils.decode(((Input)entry).value), w - 6, fontId, null), x + 3, top + y, w - 6, h, 1, 2, true);
                    break;
            }
        }
    }

    /**
     * A field: its name and value in byte form, and what a field of its kind takes.
     */
    static final class Input
    {
        final byte[] name;
        byte[] value;
        /**
         * -1 for hidden fields, which keep every default below.
         */
        int kind = -1;
        String accept = null;
        int constraints = 0;
        int maxLength = 0;
        /**
         * -1 means no limit.
         */
        int maxSize = -1;

        Input(byte[] name, byte[] value)
        {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * The fields in the order added, hidden ones too.
     */
    public static final class Inputs extends Vector
    {
        /**
         * {names[], values[]} as Strings.
         */
        public final String[][] getValues()
        {
            // Row 0 holds names and row 1 values, in the order fields were added; with no fields
            // both rows are empty.
            String[][] values = new String[2][size()];
            for(int i = 0; i < size(); i++)
            {
                Input in = (Input)elementAt(i);
                values[0][i] = Utils.decode(in.name);
                values[1][i] = Utils.decode(in.value);
            }
            return values;
        }
    }
}
