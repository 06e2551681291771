// Stand-in for CameraX video's Recording: stopping reports a Finalize event without error on the
// executor the recording was started with (its file is already written, see PendingRecording).
package androidx.camera.video;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class Recording {
    private final Executor executor;
    private final Consumer<VideoRecordEvent> listener;

    Recording(Executor executor, Consumer<VideoRecordEvent> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void stop() {
        executor.execute(() -> listener.accept(new VideoRecordEvent.Finalize(VideoRecordEvent.Finalize.ERROR_NONE)));
    }
}
