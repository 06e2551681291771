/*
 * Holds references to the views of a feedback sheet: nineteen views passed in by a subclass, plus
 * five more exposed under second names or looked up by id from the root. The continue and start
 * buttons are each stored twice, under their own names and as btnPrimary and btnSecondary, so code
 * written against either name reaches the same view objects. The three views found by id are
 * resolved once in the constructor; if the root holds no view with one of those ids, findViewById
 * returns null and that field stays null.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import android.widget.Button;
import android.widget.LinearLayout;
import gmail.com.snapfixapp.R;

/**
 * Base binding for the PMFS feedback layout; holds its views.
 */
public abstract class AbstractPmfsBinding extends ViewDataBinding {

    /**
     * Views handed in by the subclass constructor, one per parameter; each is final and is set
     * once.
     */
    public final MaterialButton btnContinue;
    public final MaterialButton btnStart;
    public final EditText edtNotes;
    public final ImageView ivClose;
    public final LinearLayoutCompat llContinue;
    public final LinearLayoutCompat llFeedbackMessage;
    public final LinearLayoutCompat llOptionDisappoint;
    public final LinearLayoutCompat llPmfsDone;
    public final LinearLayoutCompat llPmfsFeedback;
    public final LottieAnimationView lottieView;
    public final RadioGroup radioGroupPmfs;
    public final AppCompatRadioButton rbNotDisappointed;
    public final AppCompatRadioButton rbSomewhatDisappointed;
    public final AppCompatRadioButton rbVeryDisappointed;
    public final TextView tvAskMeAnotherTime;
    public final TextView tvQuestion;
    public final TextView tvStepCount;
    public final TextView tvTitle;
    public final TextView txtCount;

    // Views the callers read, bound by id.
    public final TextView btnPrimary;
    /**
     * btnSecondary is typed as Button, a supertype of MaterialButton, so the start button fits
     * here without a cast; callers reach only Button members through this name unless they cast.
     */
    public final Button btnSecondary;
    /**
     * These three do not come from constructor arguments but from findViewById on the root, so
     * they are null when the inflated layout has no view with the matching id.
     */
    public final LinearLayout llOptionThree;
    public final LinearLayout llOptionTwo;
    public final TextView tvCharCount;

    /**
     * @param _bindingComponent DataBindingComponent
     * @param _root             root view
     * @param _localFieldCount  number of local field ids
     */
    protected AbstractPmfsBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount,
                                  MaterialButton _btnContinue,
                                  MaterialButton _btnStart,
                                  EditText _edtNotes,
                                  ImageView _ivClose,
                                  LinearLayoutCompat _llContinue,
                                  LinearLayoutCompat _llFeedbackMessage,
                                  LinearLayoutCompat _llOptionDisappoint,
                                  LinearLayoutCompat _llPmfsDone,
                                  LinearLayoutCompat _llPmfsFeedback,
                                  LottieAnimationView _lottieView,
                                  RadioGroup _radioGroupPmfs,
                                  AppCompatRadioButton _rbNotDisappointed,
                                  AppCompatRadioButton _rbSomewhatDisappointed,
                                  AppCompatRadioButton _rbVeryDisappointed,
                                  TextView _tvAskMeAnotherTime,
                                  TextView _tvQuestion,
                                  TextView _tvStepCount,
                                  TextView _tvTitle,
                                  TextView _txtCount) {
        // The superclass must be set up first; the findViewById calls below also dereference
        // _root, so a null root throws NullPointerException here.
        super(_bindingComponent, _root, _localFieldCount);
        // The sheet's primary button is the continue button and its secondary one the start
        // button: its click switch knows them by those ids.
        this.btnPrimary = _btnContinue;
        this.btnSecondary = _btnStart;
        // Each lookup runs only once, at construction; a view added to the tree later is not
        // picked up by these fields.
        this.llOptionThree = _root.findViewById(R.id.llOptionThree);
        this.llOptionTwo = _root.findViewById(R.id.llOptionTwo);
        this.tvCharCount = _root.findViewById(R.id.tvCharCount);
        // btnContinue and btnPrimary now point at the same object, as do btnStart and
        // btnSecondary, so a listener or state set through one name is seen through the other.
        this.btnContinue = _btnContinue;
        this.btnStart = _btnStart;
        this.edtNotes = _edtNotes;
        this.ivClose = _ivClose;
        this.llContinue = _llContinue;
        this.llFeedbackMessage = _llFeedbackMessage;
        this.llOptionDisappoint = _llOptionDisappoint;
        this.llPmfsDone = _llPmfsDone;
        this.llPmfsFeedback = _llPmfsFeedback;
        this.lottieView = _lottieView;
        this.radioGroupPmfs = _radioGroupPmfs;
        this.rbNotDisappointed = _rbNotDisappointed;
        this.rbSomewhatDisappointed = _rbSomewhatDisappointed;
        this.rbVeryDisappointed = _rbVeryDisappointed;
        this.tvAskMeAnotherTime = _tvAskMeAnotherTime;
        this.tvQuestion = _tvQuestion;
        this.tvStepCount = _tvStepCount;
        this.tvTitle = _tvTitle;
        this.txtCount = _txtCount;
    }
}
