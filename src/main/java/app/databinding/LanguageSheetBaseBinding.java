/*
 * Abstract binding for a language selection sheet. It holds the choose button, close icon, card,
 * two radio buttons, a language list and a title as final public fields. A subclass supplies all
 * seven views, and the constructor assigns them once after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class LanguageSheetBaseBinding extends ViewDataBinding {

    public final MaterialButton chooseButton;

    public final ImageView closeImage;

    public final MaterialCardView cardView;

    public final AppCompatRadioButton defaultLanguageRadio;

    public final AppCompatRadioButton otherLanguageRadio;

    public final RecyclerView languageList;

    public final TextView titleText;

    protected LanguageSheetBaseBinding(
            Object o,
            View root,
            int localFieldCount,
            MaterialButton btnSelectLanguage,
            ImageView ivCloseBottomSheet,
            MaterialCardView materialCardView,
            AppCompatRadioButton rbChooseAnotherLanguage,
            AppCompatRadioButton rbDefaultLanguage,
            RecyclerView rvLanguageselection,
            TextView tvSnapfixAvailableInMultipleLanguages
    ) {
        // Each field takes the argument on its right-hand side. The order in which the subclass
        // passes views therefore decides which radio button each radio field holds.
        super(o, root, localFieldCount);
        chooseButton = btnSelectLanguage;
        closeImage = ivCloseBottomSheet;
        cardView = materialCardView;
        defaultLanguageRadio = rbChooseAnotherLanguage;
        otherLanguageRadio = rbDefaultLanguage;
        // languageList receives the RecyclerView passed as rvLanguageselection.
        languageList = rvLanguageselection;
        titleText = tvSnapfixAvailableInMultipleLanguages;
    }
}
