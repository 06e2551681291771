/*
 * Checks that a download cut off midway reaches the caller as an IOException. A one-shot local
 * HTTP server replies with a chunked body whose first chunk announces more bytes than it sends,
 * then resets the connection. The test passes only if downloadToFile throws.
 */
package app.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The completed report's download: a connection that drops midway is told to the caller. */
public class UrlFileDownloaderTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aConnectionDroppedMidwayFailsTheDownload() throws Exception {
        // Port 0 lets the system pick a free port, which the URL below reads back.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread host = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    // Reads the request once before replying, so the client has sent it.
                    socket.getInputStream().read(new byte[4096]);
                    OutputStream out = socket.getOutputStream();
                    // Chunk sizes are hex, so 400 announces 1024 bytes; only 100 follow, leaving
                    // 924 missing.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\n"
                            + "Transfer-Encoding: chunked\r\n\r\n400\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[100]);
                    out.flush();
                    // the network goes away before the rest of the report arrives
                    socket.setSoLinger(true, 0);
                } catch (IOException ignored) {
                }
            });
            host.start();
            File report = folder.newFile("Completed_Report.xlsx");
            try {
                UrlFileDownloader.downloadToFile("http://127.0.0.1:" + server.getLocalPort() + "/report.xlsx", report);
                // fail throws AssertionError, which is not an Exception, so the catch below does
                // not swallow it.
                fail("a download cut off after " + report.length() + " bytes was taken as complete");
            } catch (Exception expected) {
                // Any other exception type fails here.
                assertTrue(expected instanceof IOException);
            }
            // Waits for the server thread before the server socket is closed.
            host.join();
        }
    }
}
