/*
 * Turns drawable resources into bitmaps, formats bytes as hex text, and finds or removes
 * zero-length IDAT chunks in PNG files. Both PNG routines walk the file the same way.
 * readPngFieldWithCheck reads the signature and each chunk's 4-byte length and type, and
 * streamCopy moves chunk bodies. The file-level remover first uses pngHasEmptyIdatChunk as a
 * read-only check. It then runs the stream-level remover into a sibling file and swaps that file
 * in.
 */
package com.solvino.map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * The eight-byte signature the PNG standard requires at the start of every file; both PNG
     * walkers compare it byte by byte before reading any chunk.
     */
    private static final byte[] PNG_HEADER = {(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a};

    /**
     * Bitmap drawables are decoded straight from the resource id and vector drawables are drawn at
     * their intrinsic size. Anything else, including a null drawable that matches no instanceof
     * test, throws IllegalArgumentException.
     */
    public static Bitmap getBitmapFrom(Context context, int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableRes);
        } else if (drawable instanceof VectorDrawableCompat
                || drawable instanceof VectorDrawable) {
            return getBitmapFrom(drawable);
        }
        throw new IllegalArgumentException("unsupported drawable type");
    }

    /**
     * setBounds is required because a drawable paints only inside its bounds, so without it the
     * canvas could stay blank. An intrinsic width or height of zero or less makes createBitmap
     * throw.
     */
    private static Bitmap getBitmapFrom(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Prints each byte as unsigned two-digit hex inside brackets, with commas between. {1, -1}
     * gives "[0x01,0xff]" because & 0xFF removes the sign; an empty array gives "[]" and null
     * gives null.
     */
    public static String bytesToHexString(byte[] bytes) {

        if (bytes != null) {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < bytes.length; i++) {
                sb.append(sb.length() > 0 ? "," : "")
                        .append(String.format("0x%02x", bytes[i] & 0xFF));
            }
            return "[" + sb.toString() + "]";
        } else {
            return null;
        }
    }

    /**
     * Returns the count actually copied, which is below length only when the input ends early;
     * callers compare it to length to detect truncation. Each read is capped at the bytes still
     * owed, so for length 20000 the reads ask for 8192, 8192 and 3616 and the stream stops exactly
     * at the next chunk.
     */
    public static long streamCopy(InputStream is, OutputStream os, long length) throws IOException {
        final int BUFFER_SIZE = 8 * 1024;
        long written = 0;
        byte[] buf = new byte[BUFFER_SIZE];
        while(written < length) {
            int len = is.read(buf, 0, (int)Math.min(BUFFER_SIZE, length - written));
            if (len == -1){
                break;
            }
            os.write(buf, 0, len);
            written += len;
        }
        return written;
    }

    /**
     * A single read decides the result. -1 means the stream ended and yields null, which the chunk
     * loops treat as end of file; any other count that differs from size throws a RuntimeException
     * naming tag.
     */
    public static byte[] readPngFieldWithCheck(InputStream input, int size, String tag) throws IOException {
        byte[] data = new byte[size];
        int ret = input.read(data);
        if (ret == -1) {
            return null;
        }
        if (ret != size) {
            throw new RuntimeException("incorrect " + tag + " size : " + ret + ", expected : " + size);
        }
        return data;
    }

    /**
     * Each chunk is a big-endian length, a type, the data and a CRC. The method returns true at
     * the first IDAT chunk whose length is zero and false at end of stream, closing the file on
     * every path.
     */
    public static boolean pngHasEmptyIdatChunk(File src) throws IOException {
        FileInputStream fin = new FileInputStream(src);

        try {
            byte[] buf = readPngFieldWithCheck(fin, PNG_HEADER.length, "png header");

            for (int i = 0; i < PNG_HEADER.length; i++) {
                if (buf[i] != PNG_HEADER[i]) {
                    throw new RuntimeException("invalid png header value : "
                            + bytesToHexString(buf) + ", expected : "
                            + bytesToHexString(PNG_HEADER));
                }
            }

            for(; ;) {
                buf = readPngFieldWithCheck(fin, 4, "png chunk length");
                if (buf == null) {
                    break;
                }
                long chunkLen = 0;
                for (int i = 0; i < buf.length; i++) {
                    // Builds the length big-endian: bytes 00 00 01 00 give 256.
                    chunkLen = (chunkLen << 8 | (buf[i] & 0xFF));
                }
                if (chunkLen > 0) {
                    // Skips the type, the data and the CRC, so a 256-byte chunk advances 264
                    // bytes.
                    fin.skip(chunkLen + 4 + 4);
                } else {
                    buf = readPngFieldWithCheck(fin, 4, "png chunk type");
                    if (buf == null) {
                        throw new RuntimeException("invalid png chunk, chunk type is missing.");
                    }
                    String chunkType = new String(buf);
                    if ("IDAT".equalsIgnoreCase(chunkType)) {
                        return true;
                    }
                    // With chunkLen zero this skips only the 4-byte CRC.
                    fin.skip(chunkLen + 4);
                }
            }
        } finally {
            fin.close();
        }
        return false;
    }

    /**
     * Returns true only when the file held an empty IDAT chunk and was rewritten in place. A null
     * file, a file without such a chunk, or any exception returns false.
     */
    public static boolean pngRemoveEmptyIdatChunk(File src) {
        try {
            if (src == null) {
                return false;
            }
            if (pngHasEmptyIdatChunk(src) == false) {
                return false;
            }
            // The cleaned copy is written beside the source with .reic_fixed appended, or relative
            // to the working directory when the source has no parent.
            File dst = src.getParentFile() != null ?
                    new File(src.getParentFile(), src.getName() + ".reic_fixed"):
                    new File(src.getName() + ".reic_fixed");
            try {
                FileInputStream fis = new FileInputStream(src);
                try {
                    FileOutputStream fos = new FileOutputStream(dst);
                    try {
                        ImageUtils.pngRemoveEmptyIdatChunk(fis, fos);
                    } finally {
                        fos.close();
                    }
                } finally {
                    fis.close();
                }
            } catch (Exception e) {
                // A failed copy removes the partial output before rethrowing, so the outer catch
                // returns false and the source is untouched.
                dst.delete();
                throw e;
            }
            // The source is deleted first so the rename can take its name; false is returned if
            // either step fails.
            return src.delete() && dst.renameTo(src);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Copies a PNG, dropping each zero-length IDAT chunk (its 12 bytes of length, type and CRC)
     * and copying other chunks unchanged. A bad signature or a truncated chunk throws
     * RuntimeException. Output is flushed but neither stream is closed.
     */
    public static void pngRemoveEmptyIdatChunk(InputStream input, OutputStream output) throws IOException {
        byte[] buf = readPngFieldWithCheck(input, PNG_HEADER.length, "png header");

        for (int i = 0; i < PNG_HEADER.length; i++) {
            if (buf[i] != PNG_HEADER[i]) {
                throw new RuntimeException("invalid png header value : "
                        + bytesToHexString(buf) + ", expected : "
                        + bytesToHexString(PNG_HEADER));
            }
        }

        output.write(buf);

        for(; ;) {
            buf = readPngFieldWithCheck(input, 4, "png chunk length");
            if (buf == null) {
                break;
            }
            long chunkLen = 0;
            for (int i = 0; i < buf.length; i++) {
                chunkLen = (chunkLen << 8 | (buf[i] & 0xFF));
            }
            if (chunkLen > 0) {
                // The length was already consumed, so it is written back before streaming the
                // type, data and CRC, which total chunkLen + 8 bytes.
                output.write(buf);
                chunkLen += 4 + 4;
                if (ImageUtils.streamCopy(input, output, chunkLen) != chunkLen) {
                    throw new RuntimeException("invalid png chunk, chunk type|data|crc is missing.");
                }
            } else {
                byte[] typeBuf = readPngFieldWithCheck(input, 4, "png chunk type");
                if (typeBuf == null) {
                    throw new RuntimeException("invalid png chunk, chunk type is missing.");
                }
                String chunkType = new String(typeBuf);
                chunkLen += 4;
                if ("IDAT".equalsIgnoreCase(chunkType)) {
                    // Nothing of an empty IDAT is written, and skipping its CRC leaves the input
                    // at the next chunk's length.
                    input.skip(chunkLen);
                } else {
                    output.write(buf);
                    output.write(typeBuf);
                    if (ImageUtils.streamCopy(input, output, chunkLen) != chunkLen) {
                        throw new RuntimeException("invalid png chunk, chunk data|crc is missing.");
                    }
                }
            }
        }
        output.flush();
    }
}
