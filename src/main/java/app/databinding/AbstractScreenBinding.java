/*
 * Holds final references to a large screen's views, grouped as buttons, cards, text inputs, icons,
 * switches, info rows and footer texts, plus a nested ToolbarBinding for an included toolbar
 * layout. A subclass passes every view once through the single constructor, whose parameters
 * follow the field declarations one for one. Alongside the views the class keeps one
 * ParentOnCallAdapter reference in a protected field. getViewModel reads that field, but nothing
 * in this class writes it, so it returns null until a subclass stores a value there. Rebinding and
 * dirty tracking come from ViewDataBinding and the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import app.adapter.ParentOnCallAdapter;
import gmail.com.snapfixapp.widgets.CircleImageView;

/**
 * Base binding for a screen bound to a {@link ParentOnCallAdapter}; holds its views.
 */
public abstract class AbstractScreenBinding extends ViewDataBinding {

    // ── View references ──────────────────────────────────────────────────────
    // Buttons
    public final MaterialButton btnSave;
    /**
     * The eight buttons are final, and each receives the constructor argument of the same name, so
     * the wiring is fixed once per instance and cannot be swapped later.
     */
    public final MaterialButton btnCancel;
    public final MaterialButton btnNext;
    public final MaterialButton btnBack;
    public final MaterialButton btnSkip;
    public final MaterialButton btnRetry;
    public final MaterialButton btnSubmit;
    public final MaterialButton btnClose;

    // Cards
    public final MaterialCardView cardFirst;
    /**
     * The three numbered cards are separate from cardFooter, which is declared further down among
     * the image views.
     */
    public final MaterialCardView cardSecond;
    public final MaterialCardView cardThird;

    // Dropdowns / pickers
    public final CountryCodePicker countryCodePicker;

    // Text inputs
    public final TextView tvHeader;
    /**
     * edtPlain is a plain EditText placed between the TextInputEditText fields; the constructor
     * parameters keep this same mixed order, so a new input must be added at the matching position
     * in all three places.
     */
    public final TextInputEditText etFieldOne;
    public final TextInputEditText etFieldTwo;
    public final EditText edtPlain;
    public final TextInputEditText etFieldThree;
    public final TextInputEditText etFieldFour;

    // Icons
    public final ImageView ivIconOne;
    /**
     * Ten numbered icons come first, then three avatar and photo views. civAvatar is a
     * CircleImageView while ivAvatar is a plain ImageView, so they are distinct views even though
     * both names mention an avatar.
     */
    public final ImageView ivIconTwo;
    public final ImageView ivIconThree;
    public final ImageView ivIconFour;
    public final ImageView ivIconFive;
    public final ImageView ivIconSix;
    public final ImageView ivIconSeven;
    public final ImageView ivIconEight;
    public final ImageView ivIconNine;
    public final ImageView ivIconTen;
    public final CircleImageView civAvatar;
    public final ImageView ivAvatar;
    public final ImageView ivPhoto;

    /**
     * cardFooter sits with the image views rather than with the other cards, and its constructor
     * parameter sits at the same spot, right after ivPhoto.
     */
    public final MaterialCardView cardFooter;

    // Layouts
    public final LinearLayout llContent;
    /**
     * llActions is a LinearLayoutCompat while llContent is a plain LinearLayout, so each field
     * needs a view of its own declared type from the subclass.
     */
    public final LinearLayoutCompat llActions;

    // Progress / loading
    public final ProgressBar progressPrimary;
    public final ProgressBar progressSecondary;

    // List
    public final RecyclerView rvItems;

    // Inline content (nested)
    public final NestedScrollView nsvContent;

    // Switches
    public final SwitchCompat swOptionOne;
    /**
     * There are eighteen switches numbered one through eighteen. The constructor takes and assigns
     * them in the same numeric order, so adding a switch means adding a field, a parameter and an
     * assignment at matching positions.
     */
    public final SwitchCompat swOptionTwo;
    public final SwitchCompat swOptionThree;
    public final SwitchCompat swOptionFour;
    public final SwitchCompat swOptionFive;
    public final SwitchCompat swOptionSix;
    public final SwitchCompat swOptionSeven;
    public final SwitchCompat swOptionEight;
    public final SwitchCompat swOptionNine;
    public final SwitchCompat swOptionTen;
    public final SwitchCompat swOptionEleven;
    public final SwitchCompat swOptionTwelve;
    public final SwitchCompat swOptionThirteen;
    public final SwitchCompat swOptionFourteen;
    public final SwitchCompat swOptionFifteen;
    public final SwitchCompat swOptionSixteen;
    public final SwitchCompat swOptionSeventeen;
    public final SwitchCompat swOptionEighteen;

    // Text inputs (named)
    public final TextView tvDescription;
    public final TextView tvCaption;
    /**
     * The four TextInputLayout fields are numbered like etFieldOne to etFieldFour, but this class
     * does not link a wrapper to an edit text; any such pairing comes from the layout.
     */
    public final TextInputLayout tilFieldOne;
    public final TextInputLayout tilFieldTwo;
    public final TextInputLayout tilFieldThree;
    public final TextInputLayout tilFieldFour;

    // Toolbar push
    public final ToolbarBinding includedToolbar;

    // Info rows
    public final TextView tvLabelOne;
    /**
     * Label and value views alternate for rows one to five. From row six on only labels are kept,
     * and ivStatusBadge sits between the eighth and ninth labels. The constructor mirrors this
     * exact order.
     */
    public final TextView tvValueOne;
    public final TextView tvLabelTwo;
    public final TextView tvValueTwo;
    public final TextView tvLabelThree;
    public final TextView tvValueThree;
    public final TextView tvLabelFour;
    public final TextView tvValueFour;
    public final TextView tvLabelFive;
    public final TextView tvValueFive;
    public final TextView tvLabelSix;
    public final TextView tvLabelSeven;
    public final TextView tvLabelEight;
    public final ImageView ivStatusBadge;
    public final TextView tvLabelNine;
    public final TextView tvLabelTen;
    public final TextView tvLabelEleven;
    public final TextView tvLabelTwelve;
    public final TextView tvLabelThirteen;
    /**
     * The three footer texts are the last fields and the last constructor parameters.
     */
    public final TextView tvFooterOne;
    public final TextView tvFooterTwo;
    public final TextView tvFooterThree;

    /**
     * Parameters mirror the field declarations one for one and in order. Many neighbours share a
     * type, such as eighteen SwitchCompat, many TextView and many ImageView, so a subclass call in
     * the wrong order still compiles yet binds the wrong view to a name.
     */
    protected AbstractScreenBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            // Buttons
            MaterialButton btnSave,
            MaterialButton btnCancel,
            MaterialButton btnNext,
            MaterialButton btnBack,
            MaterialButton btnSkip,
            MaterialButton btnRetry,
            MaterialButton btnSubmit,
            MaterialButton btnClose,
            // Cards
            MaterialCardView cardFirst,
            MaterialCardView cardSecond,
            MaterialCardView cardThird,
            // Dropdowns
            CountryCodePicker countryCodePicker,
            // Text inputs
            TextView tvHeader,
            TextInputEditText etFieldOne,
            TextInputEditText etFieldTwo,
            EditText edtPlain,
            TextInputEditText etFieldThree,
            TextInputEditText etFieldFour,
            // Icons
            ImageView ivIconOne,
            ImageView ivIconTwo,
            ImageView ivIconThree,
            ImageView ivIconFour,
            ImageView ivIconFive,
            ImageView ivIconSix,
            ImageView ivIconSeven,
            ImageView ivIconEight,
            ImageView ivIconNine,
            ImageView ivIconTen,
            CircleImageView civAvatar,
            ImageView ivAvatar,
            ImageView ivPhoto,
            MaterialCardView cardFooter,
            // Layouts
            LinearLayout llContent,
            LinearLayoutCompat llActions,
            // Progress
            ProgressBar progressPrimary,
            ProgressBar progressSecondary,
            // List
            RecyclerView rvItems,
            // Nested scroll
            NestedScrollView nsvContent,
            // Switches
            SwitchCompat swOptionOne,
            SwitchCompat swOptionTwo,
            SwitchCompat swOptionThree,
            SwitchCompat swOptionFour,
            SwitchCompat swOptionFive,
            SwitchCompat swOptionSix,
            SwitchCompat swOptionSeven,
            SwitchCompat swOptionEight,
            SwitchCompat swOptionNine,
            SwitchCompat swOptionTen,
            SwitchCompat swOptionEleven,
            SwitchCompat swOptionTwelve,
            SwitchCompat swOptionThirteen,
            SwitchCompat swOptionFourteen,
            SwitchCompat swOptionFifteen,
            SwitchCompat swOptionSixteen,
            SwitchCompat swOptionSeventeen,
            SwitchCompat swOptionEighteen,
            // Named inputs
            TextView tvDescription,
            TextView tvCaption,
            TextInputLayout tilFieldOne,
            TextInputLayout tilFieldTwo,
            TextInputLayout tilFieldThree,
            TextInputLayout tilFieldFour,
            // Toolbar
            ToolbarBinding includedToolbar,
            // Info rows
            TextView tvLabelOne,
            TextView tvValueOne,
            TextView tvLabelTwo,
            TextView tvValueTwo,
            TextView tvLabelThree,
            TextView tvValueThree,
            TextView tvLabelFour,
            TextView tvValueFour,
            TextView tvLabelFive,
            TextView tvValueFive,
            TextView tvLabelSix,
            TextView tvLabelSeven,
            TextView tvLabelEight,
            ImageView ivStatusBadge,
            TextView tvLabelNine,
            TextView tvLabelTen,
            TextView tvLabelEleven,
            TextView tvLabelTwelve,
            TextView tvLabelThirteen,
            // Inline footer items
            TextView tvFooterOne,
            TextView tvFooterTwo,
            TextView tvFooterThree) {
        // The binding component, root and local field count go to ViewDataBinding before any view
        // is stored.
        super(bindingComponent, root, localFieldCount);
        // Each assignment copies a reference only; there is no lookup or null check, so a null
        // argument leaves the matching field null.
        this.btnSave           = btnSave;
        this.btnCancel         = btnCancel;
        this.btnNext           = btnNext;
        this.btnBack           = btnBack;
        this.btnSkip           = btnSkip;
        this.btnRetry          = btnRetry;
        this.btnSubmit         = btnSubmit;
        this.btnClose          = btnClose;
        this.cardFirst         = cardFirst;
        this.cardSecond        = cardSecond;
        this.cardThird         = cardThird;
        this.countryCodePicker = countryCodePicker;
        this.tvHeader          = tvHeader;
        this.etFieldOne        = etFieldOne;
        this.etFieldTwo        = etFieldTwo;
        this.edtPlain          = edtPlain;
        this.etFieldThree      = etFieldThree;
        this.etFieldFour       = etFieldFour;
        this.ivIconOne         = ivIconOne;
        this.ivIconTwo         = ivIconTwo;
        this.ivIconThree       = ivIconThree;
        this.ivIconFour        = ivIconFour;
        this.ivIconFive        = ivIconFive;
        this.ivIconSix         = ivIconSix;
        this.ivIconSeven       = ivIconSeven;
        this.ivIconEight       = ivIconEight;
        this.ivIconNine        = ivIconNine;
        this.ivIconTen         = ivIconTen;
        this.civAvatar         = civAvatar;
        this.ivAvatar          = ivAvatar;
        this.ivPhoto           = ivPhoto;
        this.cardFooter        = cardFooter;
        this.llContent         = llContent;
        this.llActions         = llActions;
        this.progressPrimary   = progressPrimary;
        this.progressSecondary = progressSecondary;
        this.rvItems           = rvItems;
        this.nsvContent        = nsvContent;
        this.swOptionOne        = swOptionOne;
        this.swOptionTwo        = swOptionTwo;
        this.swOptionThree      = swOptionThree;
        this.swOptionFour       = swOptionFour;
        this.swOptionFive       = swOptionFive;
        this.swOptionSix        = swOptionSix;
        this.swOptionSeven      = swOptionSeven;
        this.swOptionEight      = swOptionEight;
        this.swOptionNine       = swOptionNine;
        this.swOptionTen        = swOptionTen;
        this.swOptionEleven     = swOptionEleven;
        this.swOptionTwelve     = swOptionTwelve;
        this.swOptionThirteen   = swOptionThirteen;
        this.swOptionFourteen   = swOptionFourteen;
        this.swOptionFifteen    = swOptionFifteen;
        this.swOptionSixteen    = swOptionSixteen;
        this.swOptionSeventeen  = swOptionSeventeen;
        this.swOptionEighteen   = swOptionEighteen;
        this.tvDescription     = tvDescription;
        this.tvCaption         = tvCaption;
        this.tilFieldOne       = tilFieldOne;
        this.tilFieldTwo       = tilFieldTwo;
        this.tilFieldThree     = tilFieldThree;
        this.tilFieldFour      = tilFieldFour;
        // includedToolbar is itself a binding for the included toolbar layout; the toolbar's own
        // views are reached through it rather than through fields of this class.
        this.includedToolbar   = includedToolbar;
        this.tvLabelOne        = tvLabelOne;
        this.tvValueOne        = tvValueOne;
        this.tvLabelTwo        = tvLabelTwo;
        this.tvValueTwo        = tvValueTwo;
        this.tvLabelThree      = tvLabelThree;
        this.tvValueThree      = tvValueThree;
        this.tvLabelFour       = tvLabelFour;
        this.tvValueFour       = tvValueFour;
        this.tvLabelFive       = tvLabelFive;
        this.tvValueFive       = tvValueFive;
        this.tvLabelSix        = tvLabelSix;
        this.tvLabelSeven      = tvLabelSeven;
        this.tvLabelEight      = tvLabelEight;
        this.ivStatusBadge     = ivStatusBadge;
        this.tvLabelNine       = tvLabelNine;
        this.tvLabelTen        = tvLabelTen;
        this.tvLabelEleven     = tvLabelEleven;
        this.tvLabelTwelve     = tvLabelTwelve;
        this.tvLabelThirteen   = tvLabelThirteen;
        this.tvFooterOne       = tvFooterOne;
        this.tvFooterTwo       = tvFooterTwo;
        this.tvFooterThree     = tvFooterThree;
    }

    // ── ViewModel field (ParentOnCallAdapter) ─────────────────────────────────

    /** The bound ViewModel reference. */
    protected ParentOnCallAdapter viewModel;

    /**
     * Returns the bound {@link ParentOnCallAdapter} ViewModel.
     */
    public ParentOnCallAdapter getViewModel() {
        // Returns the protected field as it is, with no fallback; it is null until a subclass
        // assigns viewModel.
        return viewModel;
    }

    /**
     * Sets the {@link ParentOnCallAdapter} ViewModel.
     */
    public abstract void setViewModel(@Nullable ParentOnCallAdapter viewModel);
}
