// Stand-in for CameraX's ProcessCameraProvider: starts at once and binds use cases to a plain stand-in
// camera (no device here: its pictures are one solid colour, its recordings a short placeholder file,
// see ImageCapture and PendingRecording); its zoom stays at 1.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        return new PlainCamera();
    }

    public void unbind(UseCase... useCases) {
    }

    public void unbindAll() {
    }

    /** A camera without zoom: the ratio stays at 1 and cannot change. */
    private static final class PlainCamera implements Camera, CameraInfo, CameraControl {
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(() -> 1f);

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Zoom ratio " + ratio + " is out of range"));
        }
    }
}
