package app.imaging;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    /**
     * Copy the stream source to the stream target.
     *
     * @param input  the input stream to copy from.
     * @param output the output to copy to.
     * @param listener listens for progress and provide cancellation ability
     * @return true if the operation was successful, false if cancelled.
     * @throws IOException if an error occurred.
     */
    public static boolean copyStream(InputStream input, OutputStream output, ProgressListener listener, int bufferSize)
        throws IOException {
        // available() is only an estimate. When it reports nothing, 500 KB is used as the progress
        // total, so the count can pass the total.
        int totalSize = input.available();
        if (totalSize <= 0) {
            totalSize = 500 * 1024;
        }
        byte[] buffer = new byte[bufferSize];
        // The listener can cancel before any byte is read.
        if (listener != null && ! listener.shouldContinue(0, totalSize)) {
            return false;
        }
        int count = 0, n = 0;
        while ((n = input.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, n);
            count += n;
            if (listener != null && ! listener.shouldContinue(count, totalSize)) {
              // cancellation is only honoured below 75% progress
              int percent = count * 100 / totalSize;
              // From 75% on, a false from the listener is ignored and the copy runs to the end.
              // Because the total may be an estimate, percent can go past 100.
              if (percent < 75) {
                return false;
              }
            }
        }
        // Runs only on a full copy. Neither stream is closed here, so the caller owns both.
        output.flush();
        return true;
    }

    /**
     * Close a Closeable object and ignore any exception.
     *
     * @param closeable the stream to be closed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Catches every Exception, runtime ones included, not just IOException.
                closeable.close();
            } catch (Exception doesNotMatter) {
            }
        }
    }

    /**
     * Drains an InputStream, discarding data, and closes it.
     */
    public static void drain(InputStream is) {
        // A read error ends the drain early, and the finally block closes the stream in every
        // case.
        final byte[] bytes = new byte[32768];
        try {
            while (true) {
                int n = is.read(bytes, 0, bytes.length);
                if (n == -1) {
                    break;
                }
            }
        } catch (IOException ignore) {
            // ignore errors
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Listens for copy progress and can request cancellation.
     */
    public interface ProgressListener {
        /**
         * Notify progress.
         *
         * @param progress the number of bytes written so far
         * @param total the total number of bytes to write.
         * @return true to continue, false to request cancellation of the copy operation.
         */
       boolean shouldContinue(int progress, int total);
    }

}
