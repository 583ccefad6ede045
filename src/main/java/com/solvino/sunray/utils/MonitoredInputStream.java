package com.solvino.sunray.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * This is a simple extension of {@link java.io.InputStream}. The only addition feature is adding {@link MonitoredInputStreamListener} to observe the consumed bytes.
 *
 */

public class MonitoredInputStream extends InputStream {
    /**
     * Running total of bytes delivered; reset rewinds it to the marked value.
     */
    private long consumed = 0;
    /**
     * The total at the last mark, restored by reset.
     */
    private long marked_consumed = 0;
    /**
     * A null source behaves as an empty stream: reads give -1, available and skip give 0.
     */
    private InputStream source;
    private MonitoredInputStreamListener monitoredInputStreamListener;

    /**
     * If you don't need to observe the consumed bytes, please use {@link MonitoredInputStream#MonitoredInputStream(InputStream)}
     *
     * @param source                      Specify an {@link InputStream}
     * @param monitoredInputStreamListener {@link MonitoredInputStreamListener} to get the consumed bytes callback.
     */
    public MonitoredInputStream(InputStream source, MonitoredInputStreamListener monitoredInputStreamListener) {
        this.source = source;
        this.monitoredInputStreamListener = monitoredInputStreamListener;
    }

    /**
     * @param source Specify an {@link InputStream}
     */
    public MonitoredInputStream(InputStream source) {
        this(source, null);
    }

    @Override
    public int available() throws IOException {
        if (source != null)
            return source.available();
        else
            return 0;
    }

    @Override
    public void close() throws IOException {
        if (source != null)
            source.close();
    }

    @Override
    public void mark(int readlimit) {
        if (source != null) {
            source.mark(readlimit);
            marked_consumed = consumed;
        }
    }

    @Override
    public boolean markSupported() {
        if (source != null)
            return source.markSupported();
        else
            return false;
    }

    @Override
    public int read() throws IOException {
        if (source != null) {
            int result = source.read();

            if (result != -1) {
                consumed++;
                if (this.monitoredInputStreamListener != null) {
                    this.monitoredInputStreamListener.onConsumed(this.consumed);
                }
            }

            return result;
        } else
            return -1;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        if (source != null) {
            int result = source.read(buffer, byteOffset, byteCount);

            if (result != -1) {
                consumed += (long) result;
                if (this.monitoredInputStreamListener != null) {
                    this.monitoredInputStreamListener.onConsumed(this.consumed);
                }
            }

            return result;
        } else
            return -1;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (source != null) {
            int result = source.read(buffer);

            if (result != -1) {
                consumed += (long) result;
                if (this.monitoredInputStreamListener != null) {
                    this.monitoredInputStreamListener.onConsumed(this.consumed);
                }
            }

            return result;
        } else
            return -1;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (source != null) {
            source.reset();
            consumed = marked_consumed;
            if (this.monitoredInputStreamListener != null) {
                this.monitoredInputStreamListener.onConsumed(this.consumed);
            }
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (source != null) {
            long result = source.skip(byteCount);
            consumed += result;
            if (this.monitoredInputStreamListener != null) {
                this.monitoredInputStreamListener.onConsumed(this.consumed);
            }
            return result;
        } else
            return 0;
    }

    /**
     * Get the consumed byte count.
     *
     * @return the consumed byte count.
     */
    public long consumed() {
        return consumed;
    }

    /**
     * A callback to notify the consumed bytes
     */
    public interface MonitoredInputStreamListener {
        /**
         * Called when bytes are consumed.
         *
         * @param consumed the bytes consumed.
         */
        void onConsumed(final long consumed);
    }

}
