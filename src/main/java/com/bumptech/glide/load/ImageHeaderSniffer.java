/*
 * Lets a list of ImageHeaderParsers try, in turn, to read an image stream's orientation or type,
 * returning the first definite answer. Both methods share one pattern: make the stream markable,
 * mark it, and reset after every parser so each one sees the header from the start.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderSniffer {

    /**
     * Asks each parser in list order and returns the first result other than -1; returns -1 for a
     * null stream, an empty list or when no parser gives one.
     */
    public static int getOrientation(@NonNull ArrayPool arrayPool, @Nullable InputStream inputStream, @NonNull List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Wrapping adds mark/reset support, so every parser starts reading from the same position.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // 5242880 = 5 * 1024 * 1024; reset is only guaranteed while no more than this many bytes
        // have been read past the mark.
        inputStream.mark(5242880);
        int orientation = -1;
        for (int i = 0; i < list.size(); i++) {
            try {
                orientation = list.get(i).getOrientation(inputStream, arrayPool);
                // A definite answer ends the search; the finally block still resets before
                // returning, so the stream is left at the mark.
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Runs even when a parser throws, so the stream is back at the mark; the exception
                // still propagates.
                inputStream.reset();
            }
        }
        // Reached only when every parser returned -1, so this is always -1.
        return orientation;
    }

    /**
     * Same pattern as getOrientation, with UNKNOWN in the role of -1: a null stream or an empty
     * list gives UNKNOWN, as does a list where no parser recognizes the header.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull ArrayPool arrayPool, @Nullable InputStream inputStream, @NonNull List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        for (int i = 0; i < list.size(); i++) {
            try {
                // A parser may throw IOException; the reset still runs and the exception leaves
                // the loop.
                ImageHeaderParser.ImageType imageType = list.get(i).getType(inputStream);
                if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return imageType;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
