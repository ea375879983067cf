/*
 * Checks ImageHeaderSniffer, which asks a list of Glide ImageHeaderParsers in order for an image
 * type or orientation over one stream. The tests expect the first parser with an answer to win,
 * and every parser to see the stream from byte 0 even after an earlier one read ahead. They also
 * expect unknown results (-1 or UNKNOWN) when no parser answers or the stream is null, and a
 * parser's IOException to reach the caller with the stream back at its start.
 */
package rules;

import static org.junit.Assert.*;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderSniffer;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** Type and orientation sniffing over Glide's header parsers (ImageHeaderSniffer). */
@RunWith(RobolectricTestRunner.class)
public class HeaderSniffTest {
    static final ArrayPool POOL = new LruArrayPool();
    static final ImageHeaderParser GLIDE = new DefaultImageHeaderParser();

    /** A JPEG whose EXIF says orientation 6 (rotate 90). */
    static final byte[] JPEG_ROTATED = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34,
            'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xD9};

    /** A parser that reads ahead some bytes, then answers (orientation; its type is always UNKNOWN), or throws. */
    static ImageHeaderParser reading(int bytes, int orientation) {
        return new ImageHeaderParser() {
            // Reads ahead before answering, so each of these parsers moves the stream and a later
            // parser succeeds only if the sniffer rewinds it; -1 is Glide's unknown orientation,
            // and -2 makes it fail after reading.
            int answer(InputStream in) throws IOException {
                in.readNBytes(bytes);
                if (orientation == -2) throw new IOException("bad header");
                return orientation;
            }

            public ImageType getType(InputStream in) throws IOException {
                answer(in);
                return ImageType.UNKNOWN;
            }

            public int getOrientation(InputStream in, ArrayPool pool) throws IOException {
                return answer(in);
            }

            // The ByteBuffer overloads fail the test if the sniffer ever uses them instead of the
            // stream ones.
            public ImageType getType(ByteBuffer buffer) { throw new AssertionError(); }

            public int getOrientation(ByteBuffer buffer, ArrayPool pool) { throw new AssertionError(); }
        };
    }

    @Test
    public void firstAnswerWinsAndEachParserReadsFromTheStart() throws IOException {
        // the server's PNG, as a stream without mark/reset
        try (InputStream png = new FileInputStream("stubs/server/data/images/Flowers/f1.png")) {
            // FileInputStream has no mark/reset, and the first parser has already read 16 bytes,
            // yet Glide still finds the PNG signature.
            assertEquals(ImageType.PNG, ImageHeaderSniffer.getType(POOL, png, List.of(reading(16, -1), GLIDE, reading(0, -1))));
        }
        assertEquals(6, ImageHeaderSniffer.getOrientation(POOL, new ByteArrayInputStream(JPEG_ROTATED), List.of(reading(10, -1), GLIDE, reading(0, 3))));
        // The first parser answers 3 after reading 10 bytes, so Glide's answer of 6 is never used.
        assertEquals(3, ImageHeaderSniffer.getOrientation(POOL, new ByteArrayInputStream(JPEG_ROTATED), List.of(reading(10, 3), GLIDE)));
    }

    @Test
    public void noAnswerGivesUnknownAndAFailingParserLeavesTheStreamAtTheStart() throws IOException {
        assertEquals(-1, ImageHeaderSniffer.getOrientation(POOL, null, List.of(GLIDE)));
        assertEquals(ImageType.UNKNOWN, ImageHeaderSniffer.getType(POOL, null, List.of(GLIDE)));
        assertEquals(-1, ImageHeaderSniffer.getOrientation(POOL, new ByteArrayInputStream(JPEG_ROTATED), List.of()));
        assertEquals(ImageType.UNKNOWN, ImageHeaderSniffer.getType(POOL, new ByteArrayInputStream(JPEG_ROTATED), List.of(reading(4, -1))));
        // Four bytes that are no image leave Glide without an answer, and the parser after it
        // gives none either.
        assertEquals(-1, ImageHeaderSniffer.getOrientation(POOL, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}), List.of(GLIDE, reading(2, -1))));
        InputStream in = new ByteArrayInputStream(JPEG_ROTATED);
        assertThrows(IOException.class, () -> ImageHeaderSniffer.getOrientation(POOL, in, List.of(reading(8, -2), GLIDE)));
        // The failing parser had read 8 bytes, yet the next reads give the array's first two
        // bytes.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
    }
}
