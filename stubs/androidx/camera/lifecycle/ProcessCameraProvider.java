// Stand-in for CameraX's ProcessCameraProvider: there is no camera device here, so the provider
// fails to start as CameraX's does without a camera (InitializationException, "No camera"). Binding
// use cases anyway gives a camera that captures nothing (captures and recordings report "No camera").
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.InitializationException;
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
        return Futures.immediateFailedFuture(new InitializationException(new IllegalStateException("No camera")));
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        return new NoCamera();
    }

    public void unbind(UseCase... useCases) {
    }

    public void unbindAll() {
    }

    /** The camera of a device without one: zoom stays at 1 and cannot change. */
    private static final class NoCamera implements Camera, CameraInfo, CameraControl {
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
            return Futures.immediateFailedFuture(new IllegalStateException("No camera"));
        }
    }
}
