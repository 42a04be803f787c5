/*
 * Drives FileBrowser.writeFile and CountingInputStream through their public calls, using files
 * made by the Phone helper and a Listener that records status lines and can stop an upload.
 * writeFile is checked for copying a file in 10 KB steps with progress text, for taking a photo
 * from a Document's photo list, and for stopping early. CountingInputStream is checked for its
 * length limit, for reads that return what has arrived, and for the byte counts it adds to a
 * shared counter and to AppSettings.trafficBytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * FileBrowser.writeFile and CountingInputStream, called as the rest of the browser calls them.
 */
public class PublicCallsTest
{
    /**
     * Progress listener whose isActive answers true as many times as activeCalls says and false
     * after that; it keeps every status text in order.
     */
    static class Listener implements ProgressListener
    {
        final List<String> status = new ArrayList<>();
        int activeCalls;

        public boolean isActive()
        {
            // Pre-decrement: with activeCalls 2 the calls give true, true, then false from then
            // on, since the count only keeps falling.
            return --activeCalls >= 0;
        }

        public void setStatus(String text)
        {
            status.add(text);
        }
    }

    @Test
    public void writeFileStreamsAFileAndAPhotoWithProgress() throws Exception
    {
        byte[] content = Files.readAllBytes(Phone.file("c/w/a.bin", 20 * 1024).toPath());
        Listener listener = new Listener();
        // Enough true answers that the 20 KB copy is never stopped.
        listener.activeCalls = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileBrowser.writeFile("/c/w/a.bin", out, listener, null, 0, 2, false);
        assertArrayEquals(content, out.toByteArray());
        // The first status comes after the first 10 KB of 20 KB, and file index 0 of a count of 2
        // is shown as [1/2].
        assertEquals("Upload [1/2] 10KB/20KB", listener.status.get(0));

        Document form = Document.create();
        form.photos = new java.util.Vector();
        form.photos.addElement(new byte[] { 1, 2 });
        form.photos.addElement(new byte[] { 3, 4, 5 });
        out.reset();
        // A photo name ending in 1 is expected to pick index 1 of form.photos, the second element,
        // rather than a file.
        FileBrowser.writeFile("photo://UC_Photo_1.png", out, listener, form, 0, 1, true);
        assertArrayEquals(new byte[] { 3, 4, 5 }, out.toByteArray());
    }

    @Test
    public void writeFileStopsWhenTheListenerIsNoLongerActive() throws Exception
    {
        Phone.file("c/w/b.bin", 30 * 1024);
        Listener listener = new Listener();
        // Only two true answers: of the 30 KB file, the test expects just the first 10240-byte
        // chunk to reach out.
        listener.activeCalls = 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileBrowser.writeFile("/c/w/b.bin", out, listener, null, 0, 1, false);
        assertEquals(10240, out.size());
    }

    @Test
    public void limitedStreamThrowsEofAtTheContentLength() throws Exception
    {
        // Limit of 2 bytes over 3 available: reading past the limit throws EOFException rather
        // than returning -1.
        CountingInputStream in = new CountingInputStream(new ByteArrayInputStream(new byte[] { 7, 8, 9 }), 2);
        assertEquals(7, in.read());
        assertEquals(8, in.read());
        try
        {
            in.read();
            fail();
        }
        catch(EOFException expected)
        {
        }
        in = new CountingInputStream(new ByteArrayInputStream(new byte[] { 7, 8, 9 }), 2);
        // The bulk read of 10 is cut to the 2 bytes left under the limit.
        assertEquals(2, in.read(new byte[10], 0, 10));
        try
        {
            in.read(new byte[10], 0, 10);
            fail();
        }
        catch(EOFException expected)
        {
        }
    }

    /**
     * The timeout fails the test if read blocks: the pipe holds 3 bytes, is never closed and its
     * writer thread stays alive, so waiting for 10 bytes would never end.
     */
    @Test(timeout = 5000)
    public void bufferedReadReturnsWhatHasArrivedWithoutWaitingForMore() throws Exception
    {
        PipedOutputStream peer = new PipedOutputStream();
        CountingInputStream in = new CountingInputStream(new PipedInputStream(peer));
        peer.write(new byte[] { 1, 2, 3 });
        assertEquals(3, in.read(new byte[10], 0, 10));
    }

    @Test
    public void countingModesCountAndCloseAddsTheTrafficOnce() throws Exception
    {
        byte[] data = new byte[600];
        // (byte)200 is stored as -56, and read() must hand it back as the unsigned value 200.
        data[0] = (byte)200;
        int[] counter = new int[1];
        CountingInputStream buffered = new CountingInputStream(new ByteArrayInputStream(data));
        buffered.byteCounter = counter;
        assertEquals(200, buffered.read());
        // With no mode set, the stream reads ahead in blocks of 512, and the counter grows by the
        // whole block on the first single-byte read.
        assertEquals(512, counter[0]);
        // The bulk read is served from the 511 bytes left in the block and does not refill in the
        // same call.
        assertEquals(511, buffered.read(new byte[700], 0, 700));
        // The next block holds only the last 600 - 512 = 88 bytes, and the counter reaches 600.
        assertEquals(88, buffered.read(new byte[700], 0, 700));
        assertEquals(600, counter[0]);

        CountingInputStream plain = new CountingInputStream(new ByteArrayInputStream(data));
        // In mode 2 each byte handed out is counted: 1 from read() plus 10 from the bulk read, so
        // the shared counter goes from 600 to 611.
        plain.mode = 2;
        plain.byteCounter = counter;
        plain.read();
        plain.read(new byte[10], 0, 10);
        assertEquals(611, counter[0]);
        int traffic = AppSettings.trafficBytes;
        plain.close();
        plain.close();
        // close adds the counter's whole value, 611, which includes the buffered stream's 600, and
        // the second close adds nothing.
        assertEquals(traffic + 611, AppSettings.trafficBytes);
    }
}
