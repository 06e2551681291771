/*
 * Drives PermissionRequester against Robolectric's shadow activity and package manager. The cases
 * are: already granted, a granted system answer, a refusal with the rationale flag set, a refusal
 * without it, and the reason dialog shown before asking. The recording callback shows each outcome
 * calls its pair in a fixed order: onGranted then onPermissionGranted, onDenied then
 * onPermissionDenied, onPermanentlyDenied then onNeverAskAgain. PermissionResultHandler is checked
 * separately, with its own two-method listener.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * How a permission request ends for the screens: granted, refused (asked again next time), or
 * refused for good, where the screens send the user to the settings page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequesterTest {

    /**
     * One permission and one matching result, index for index, as the system reports them.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    private Activity activity;
    /**
     * JUnit builds a new test object for each test method, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    /** Records the names screens override: each outcome calls its whole group. */
    private final PermissionRequester.PermissionCallback callback = new PermissionRequester.PermissionCallback() {
        @Override public void onGranted() { heard.add("onGranted"); }
        @Override public void onPermissionGranted() { heard.add("onPermissionGranted"); }
        @Override public void onDenied() { heard.add("onDenied"); }
        @Override public void onPermissionDenied() { heard.add("onPermissionDenied"); }
        @Override public void onPermanentlyDenied() { heard.add("onPermanentlyDenied"); }
        @Override public void onNeverAskAgain() { heard.add("onNeverAskAgain"); }
    };

    @Before
    public void setUp() {
        // A created and resumed activity, so requests and dialogs have a screen to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void alreadyGrantedAnswersAtOnceWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        new PermissionRequester(activity, CAMERA, 101, "camera please").request(callback);

        assertEquals(List.of("onGranted", "onPermissionGranted"), heard);
        // A null last request proves no system prompt was raised when the permission was already
        // held.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void systemAnswerDecidesTheOutcome() {
        // By the time setCallback returns, the request with code 101 has already gone out, with no
        // request() call.
        PermissionRequester requester = new PermissionRequester(activity, CAMERA, 101, "camera please", false);
        requester.setCallback(callback);
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Another request's result is not this requester's.
        requester.handleResult(102, CAMERA, DENIED);
        assertEquals(List.of(), heard);

        // The rationale flag separates the outcomes: set, a refusal is plain; cleared, it is
        // permanent.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        requester.handleResult(101, CAMERA, DENIED);
        assertEquals(List.of("onDenied", "onPermissionDenied"), heard);

        heard.clear();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // onRequestPermissionsResult gives the same result path as handleResult, so a screen can
        // route results through either.
        requester.onRequestPermissionsResult(101, CAMERA, DENIED);
        assertEquals(List.of("onPermanentlyDenied", "onNeverAskAgain"), heard);

        heard.clear();
        // The rationale flag is still false here, yet empty results give the plain refusal rather
        // than the permanent one.
        requester.handlePermissionResult(101, CAMERA, new int[0]);
        assertEquals("a dismissed system dialog is a plain refusal", "onDenied", heard.get(0));

        heard.clear();
        // A grant after earlier refusals still gives the full granted pair.
        requester.handleResult(101, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("onGranted", "onPermissionGranted"), heard);
    }

    @Test
    public void reasonIsShownBeforeAskingAgain() {
        // With the rationale flag set before any request, request() shows the reason dialog first.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        new PermissionRequester(activity, CAMERA, 101, "The camera takes the task's photo.").request(callback);

        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The camera takes the task's photo.", shadowOf(reason).getMessage().toString());
        // While the reason dialog is up, no system request has been made.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's follow-up work runs only once the main looper idles; after that the request
        // with code 101 has been sent.
        ShadowLooper.idleMainLooper();
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** A result for the handler's request 17 reaches the listener it was given. */
    @Test
    public void theResultHandlerTellsItsListener() {
        PermissionResultHandler handler = new PermissionResultHandler();
        handler.setListener(new PermissionResultHandler.PermissionCallback() {
            @Override public void onGranted() { heard.add("onGranted"); }
            @Override public void onCanceled() { heard.add("onCanceled"); }
        });
        // The same request code maps a granted result to onGranted and a denied one to onCanceled.
        handler.onRequestPermissionsResult(17, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        handler.onRequestPermissionsResult(17, CAMERA, DENIED);
        assertEquals(List.of("onGranted", "onCanceled"), heard);
    }
}
