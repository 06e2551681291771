package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.dialog.LoadingDialog;

/**
 * The terms agreement before a Google, Apple or Microsoft sign-in: asked once per sign-in flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInConsentTest {

    @Test
    public void agreementIsAskedOncePerSignInFlow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog progress = new LoadingDialog(activity);
        progress.show();
        List<Boolean> answers = new ArrayList<>();
        ConsentHelper consent = new ConsentHelper();

        consent.checkConsent(activity, progress, answers::add);
        // The progress dialog makes way for the question.
        assertEquals(false, progress.isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        consent.checkConsent(activity, progress, answers::add);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Agreed: the next sign-in in this flow is not asked again.
        ShadowAlertDialog.reset();
        consent.checkConsent(activity, progress, answers::add);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // The sign-in screen starts a new flow.
        consent.reset();
        consent.checkConsent(activity, progress, answers::add);
        assertEquals(true, ShadowAlertDialog.getLatestAlertDialog().isShowing());

        assertEquals(List.of(false, true, true), answers);
    }
}
