/*
 * Appends one record per item to a document, putting the item's data in entries and its index in
 * the record.
 */
package unnamed;

/**
 *  Adds item records to a document; an instance is handed to every page.
 */
public final class ItemBuilder
{
    /**
     * Where a record keeps the index of its data in the document's entries.
     */
    public static final int indexOffset = 9;

    public static void addItem(Document form, int type, int width, int height, Object data)
    {
        // 11 bytes: type, a position that layout fills in, size, and a two-byte entry index.
        byte[] rec = new byte[indexOffset + 2];
        rec[0] = (byte)type;
        RecordList.write(rec, 5, width, height);
        int index = form.entries.size();
        form.entries.addElement(data);
        // The index is written big-endian and read back by Document.entry as a signed short;
        // example: index 300 gives bytes 0x01, 0x2C.
        rec[indexOffset] = (byte)(index >> 8);
        rec[indexOffset + 1] = (byte)index;
        form.list.add(rec);
    }
}
