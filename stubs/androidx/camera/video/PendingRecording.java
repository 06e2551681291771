// Stand-in for CameraX video's PendingRecording: starting writes a short placeholder file (plain
// bytes, not encoded video) to the output file, as the recorder would write the recording there, and
// reports a Start event on the given executor; the Recording's stop reports Finalize.
package androidx.camera.video;

import androidx.core.util.Consumer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class PendingRecording {
    private final FileOutputOptions options;
    private boolean audio;

    PendingRecording(FileOutputOptions options) {
        this.options = options;
    }

    public PendingRecording withAudioEnabled() {
        audio = true;
        return this;
    }

    public Recording start(Executor executor, Consumer<VideoRecordEvent> listener) {
        try (FileOutputStream out = new FileOutputStream(options.file)) {
            out.write(new byte[2048]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor.execute(() -> listener.accept(new VideoRecordEvent.Start()));
        return new Recording(executor, listener);
    }
}
