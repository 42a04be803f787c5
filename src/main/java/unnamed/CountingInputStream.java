package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** 
 *  InputStream pembungkus yang menghitung byte yang dibaca.
 *  Pada mode terbatas, read() melempar EOFException bila panjang konten sudah habis.
 *  Pada mode lain, byte disangga dan dihitung untuk statistik lalu lintas jaringan.
 */
public final class CountingInputStream extends InputStream {
    /**
     * Set to 1 only by the length constructor; it selects the counting-down mode in both read
     * methods.
     */
    private byte limited = 0;
    public int remaining = 0;
    private int bufferPosition = 0;
    private byte[] buffer = null;
    private InputStream source = null;
    private static int defaultBufferSize = 512;
    /**
     * Bit 1 turns on the 512-byte buffering, and bit 2 adds the count to AppSettings.trafficBytes
     * on close.
     */
    public byte mode = 1;
    /**
     * A one-element array supplied by the caller; while it is null, nothing is counted.
     */
    public int[] byteCounter = null;

    public CountingInputStream(InputStream source, int contentLength) {
        this.remaining = contentLength;
        this.source = source;
        this.limited = 1;
    }

    public CountingInputStream(InputStream source) {
        this.remaining = 0;
        this.buffer = new byte[defaultBufferSize];
        this.source = source;
    }

    public final int read() throws IOException {
        // In limited mode, remaining starts at the content length. At zero, the method throws
        // EOFException instead of returning -1.
        if (this.limited == 1) {
            if (this.remaining > 0) {
                this.remaining--;
                return this.source.read();
            }
            throw new EOFException();
        }
        if (!Utils.hasFlag(this.mode, 1)) {
            int c = this.source.read();
            if (c >= 0 && this.byteCounter != null) {
                this.byteCounter[0]++;
            }
            return c;
        }
        // In buffered mode, remaining is the number of unread bytes in the buffer. It is refilled
        // with up to 512 bytes only when empty.
        if (this.remaining <= 0) {
            this.bufferPosition = 0;
            this.remaining = this.source.read(this.buffer, 0, defaultBufferSize);
            if (this.remaining > 0 && this.byteCounter != null) {
                this.byteCounter[0] += this.remaining;
            }
            if (this.remaining < 0) {
                return -1;
            }
        }
        this.remaining--;
        // Masking with 255 turns byte -1 into 255, so data is never mistaken for end of stream.
        return this.buffer[this.bufferPosition++] & 255;
    }

    public final int read(byte[] b, int off, int len) throws IOException {
        if (this.limited == 1) {
            if (this.remaining <= 0) {
                throw new EOFException();
            }
            int bytesRead = this.source.read(b, off, Math.min(len, this.remaining));
            if (bytesRead > 0) {
                this.remaining -= bytesRead;
            }
            return bytesRead;
        }
        if (!Utils.hasFlag(this.mode, 1)) {
            int bytesRead = this.source.read(b, off, len);
            if (bytesRead > 0 && this.byteCounter != null) {
                this.byteCounter[0] += bytesRead;
            }
            return bytesRead;
        }
        int totalRead = 0;
        // Bytes already buffered are copied out first. Only when there were none is the source
        // read, straight into b without going through the buffer, so the call does not wait for
        // more than the bytes that are already there.
        if (this.remaining > 0) {
            int chunk = Math.min(this.remaining, len);
            System.arraycopy(this.buffer, this.bufferPosition, b, off, chunk);
            totalRead = chunk;
            this.remaining -= chunk;
            this.bufferPosition += chunk;
            off += chunk;
            len -= chunk;
        }
        while (len > 0 && totalRead == 0) {
            int bytesRead = this.source.read(b, off, len);
            if (bytesRead < 0) {
                // The loop runs only while nothing was copied, so the end of the stream is -1.
                return -1;
            }
            if (this.byteCounter != null) {
                this.byteCounter[0] += bytesRead;
            }
            totalRead += bytesRead;
            off += bytesRead;
            len -= bytesRead;
        }
        return totalRead;
    }

    public final boolean markSupported() {
        return false;
    }

    public final void close() throws IOException {
        super.close();
        // Clearing bit 2 after adding means a second close cannot add the same bytes to the
        // traffic total again.
        if (Utils.hasFlag(this.mode, 2) && this.byteCounter != null && this.byteCounter[0] > 0) {
            AppSettings.trafficBytes += this.byteCounter[0];
            this.mode = (byte) Utils.clearFlag(this.mode, 2);
        }
        if (this.source != null) {
            this.source.close();
        }
        this.buffer = null;
        this.source = null;
    }
}
