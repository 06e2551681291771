/*
 * Exercises the NPS and survey sheets, the startup checks that open them, and the marketing popup,
 * all against the TestServer rule. setUp signs in and builds a themed AppCompatActivity that the
 * show helper uses to host each sheet. The helper returns the dialog's decor view so that the
 * sheet's views can be found. The rule records each request's action and body in order, and tests
 * parse those bodies as JSON to check the fields sent. Where a reply matters, the test registers
 * it with server.answer before starting the screen that asks for it.
 */
package app.sheets;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.util.MarketingPopupStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.BusinessListingActivityTest;
import gmail.com.snapfixapp.model.MarketingPopupData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Surveys and marketing on a signed-in screen: the signed-in start shows what is due, the
 * recommend score with its reason, the four-question survey, and a marketing popup that is
 * remembered as seen and opens its campaign.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {
    @Rule
    public final TestServer server = new TestServer();
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("user-1");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme1);
        activity = controller.setup().get();
    }

    /**
     * Idling the looper lets the dialog be created. Its decor view spans the sheet window, so
     * findViewById reaches every view of the sheet.
     */
    private View show(DialogFragment sheet) {
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aDueQuestionShowsItsSheetAtTheSignedInStart() throws Exception {
        TestServer.signIn("u1");
        BusinessListingActivityTest.seedHome(RuntimeEnvironment.getApplication());
        // This reply marks an NPS question as pending. The assert below shows that no survey check
        // follows once one is due.
        server.answer("check_nps", "{\"result\":true,\"data\":{\"nps_pending\":true}}");
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        // The home screen's check finishes asynchronously, so the test waits for the sheet's tag
        // to appear in the fragment manager.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("NpsFeedbackSheet") != null);
        assertFalse(server.actions.contains("check_survey"));

        // No NPS question due, but the survey: the next start shows the survey.
        server.answer("check_nps", "{\"result\":true,\"data\":{\"nps_pending\":false}}")
                .answer("check_survey", "{\"result\":true,\"data\":{\"survey_pending\":true,\"survey\":\"pmfs\"}}");
        // A second activity is built after the answers change. The survey check now runs and its
        // sheet is shown, and no marketing popup request is made.
        BusinessListingActivity next = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        waitFor(() -> next.getSupportFragmentManager().findFragmentByTag("SurveySheet") != null);
        assertFalse(server.actions.contains("marketing_popup"));
    }

    @Test
    public void scoreAndReasonAreSentThenThanked() throws Exception {
        NpsFeedbackSheet sheet = new NpsFeedbackSheet();
        View view = show(sheet);
        // Submit stays disabled until a score is picked.
        assertFalse(view.findViewById(R.id.btnSubmit).isEnabled());
        // Tapping this button sets the score that the server receives as 8.
        view.findViewById(R.id.nps8).performClick();
        view.findViewById(R.id.btnSubmit).performClick();
        // Submitting the score opens the reason section.
        assertEquals(View.VISIBLE, view.findViewById(R.id.llNPSFeedback).getVisibility());
        ((EditText) view.findViewById(R.id.edtNotes)).setText(" Quick to log jobs ");
        view.findViewById(R.id.btnDone).performClick();
        waitFor(() -> view.findViewById(R.id.llNPSDone).getVisibility() == View.VISIBLE);

        JSONObject sent = new JSONObject(server.body("survey_feedback"));
        assertEquals("nps", sent.getString("survey"));
        // survey_data is read as text and parsed again. The reason arrives trimmed, and the score
        // arrives as the number 8.
        JSONObject data = new JSONObject(sent.getString("survey_data"));
        assertEquals(8, data.getInt("nps_score"));
        assertEquals("Quick to log jobs", data.getString("text_feedback"));
    }

    @Test
    public void remindLaterAndCloseSendTheirFlagsAndCloseTheSheet() throws Exception {
        NpsFeedbackSheet later = new NpsFeedbackSheet();
        show(later).findViewById(R.id.tvRemindMeLater).performClick();
        waitFor(() -> !later.isAdded());
        // Remind me later sends remind_me_later as "1" and closes the sheet.
        assertEquals("1", new JSONObject(server.body("survey_feedback")).getString("remind_me_later"));

        SurveySheet survey = new SurveySheet();
        show(survey).findViewById(R.id.ivClosePMFS).performClick();
        waitFor(() -> !survey.isAdded());
        // Index 1 is this test's second request, the close, which follows the remind-later
        // request.
        JSONObject closed = new JSONObject(server.bodies.get(1));
        assertEquals("pmfs", closed.getString("survey"));
        assertEquals("1", closed.getString("user_dismiss"));
    }

    @Test
    public void fourQuestionSurveySendsEachAnswer() throws Exception {
        SurveySheet sheet = new SurveySheet();
        View view = show(sheet);
        // The first question is answered with a radio button and the other three with text. For
        // each text question, Continue stays disabled until text is entered.
        view.findViewById(R.id.btnStart).performClick();
        view.findViewById(R.id.rbSomewhatDisappointed).performClick();
        view.findViewById(R.id.btnContinue).performClick();
        String[] answers = {"Facility teams", "Photos on every job", "Offline lists"};
        for (String answer : answers) {
            assertFalse(view.findViewById(R.id.btnContinue).isEnabled());
            ((EditText) view.findViewById(R.id.edtNotes)).setText(answer);
            view.findViewById(R.id.btnContinue).performClick();
        }
        // The feedback message appears after the fourth answer, and the test waits for it before
        // reading the request.
        waitFor(() -> view.findViewById(R.id.llFeedbackMessage).getVisibility() == View.VISIBLE);

        JSONObject data = new JSONObject(server.body("survey_feedback")).getJSONObject("survey_data");
        // Answers are keyed by question number and topic. The radio answer is sent as its
        // displayed string.
        assertEquals(activity.getString(R.string.somewhat_disappointed), data.getString("01-feel"));
        assertEquals("Facility teams", data.getString("02-type"));
        assertEquals("Photos on every job", data.getString("03-benefit"));
        assertEquals("Offline lists", data.getString("04-improve"));
        // One more Continue on the feedback message closes the sheet.
        view.findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void marketingPopupIsRememberedAndOpensItsCampaign() throws Exception {
        MarketingPopupData popup = new MarketingPopupData("m-1", "Spring offer", 0, 0, 0,
                "https://media.invalid/spring.png", "", "https://campaign.invalid/spring", "en",
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        MarketingPopupSheet sheet = new MarketingPopupSheet(popup, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        View view = show(sheet);

        // Merely showing the popup stores it as seen, before any tap.
        assertEquals("m-1", MarketingPopupStore.INSTANCE.getPopups(activity).get(0).getUuid());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutBottomBar).getVisibility());
        view.findViewById(R.id.btnLearnMore).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Learn more opens the campaign address with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://campaign.invalid/spring", opened.getDataString());
        // Tapping the image closes the sheet. No request goes out during the whole popup flow.
        view.findViewById(R.id.ivLandscapeImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
        assertTrue(server.actions.isEmpty());
    }
}
