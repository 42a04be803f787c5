/*
 * A growable array of records plus one record for the list itself. Shorts are stored big-endian
 * and read back signed, so values range from -32768 to 32767.
 */
package unnamed;

/**
 *  The item records of a document. Each record is a byte[]: type at 0, x and y at 1, width and
 *  height at 5, its entry index at ItemBuilder.indexOffset; all two-byte shorts.
 */
public final class RecordList
{
    public int count = 0;
    /**
     * Each a byte[] record, or a nested RecordList whose data is its record.
     */
    public Object[] items = new Object[16];
    /**
     * The record of the list itself; a document's list keeps its size here.
     */
    public byte[] data = new byte[ItemBuilder.indexOffset];

    final void add(Object item)
    {
        if(count == items.length)
        {
            // Capacity doubles when full: 16, then 32, then 64.
            Object[] grown = new Object[count << 1];
            System.arraycopy(items, 0, grown, 0, count);
            items = grown;
        }
        items[count++] = item;
    }

    public static int readFirst(byte[] rec, int off)
    {
        // The high byte keeps its sign and the low byte is masked; example: 0xFF, 0xFE gives -2.
        return (short)((rec[off] << 8) | (rec[off + 1] & 255));
    }

    public static int readSecond(byte[] rec, int off)
    {
        return readFirst(rec, off + 2);
    }

    /**
     * The n-th short from off.
     */
    public static int readIndex(byte[] rec, int off, int n)
    {
        // Example: readIndex(rec, 9, 1) reads bytes 11 and 12.
        return readFirst(rec, off + (n << 1));
    }

    static void write(byte[] rec, int off, int first, int second)
    {
        // Only the low 16 bits of each value are kept.
        rec[off] = (byte)(first >> 8);
        rec[off + 1] = (byte)first;
        rec[off + 2] = (byte)(second >> 8);
        rec[off + 3] = (byte)second;
    }
}
