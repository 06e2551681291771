/*
 * Base binding for a profile editing screen. It exposes as public final fields a country code
 * picker, six TextInputEditText fields, six TextInputLayout fields, the profile image and its edit
 * icon, a card, a list, a scroll container and a switch. A concrete subclass resolves these views
 * from the inflated layout and hands them to the protected constructor in its parameter order. The
 * fields are assigned once there and are only read by screen code afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class AbstractEditProfileBinding extends ViewDataBinding {

    // views
    public final CountryCodePicker countryCodePicker;
    public final TextInputEditText edtEmail;
    public final TextInputEditText edtPassword;
    public final TextInputEditText edtConfirmPassword;
    public final TextInputEditText edtName;
    public final TextInputEditText edtPhone;
    public final TextInputEditText edtAddress;
    public final ImageView ivProfileEdit;
    public final CircleImageView ivProfile;
    public final MaterialCardView cardProfile;
    public final RecyclerView rvList;
    public final NestedScrollView scrollView;
    public final SwitchCompat switchToggle;
    /**
     * The six layouts are named by position; nothing in this class links a layout to a particular
     * edit text.
     */
    public final TextInputLayout tilFirst, tilSecond, tilThird, tilFourth, tilFifth, tilSixth;

    /**
     * Arguments are matched by position, and many share a type (six TextInputEditText, six
     * TextInputLayout). A subclass that swaps two arguments of the same type still compiles but
     * binds the wrong views.
     */
    protected AbstractEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CountryCodePicker countryCodePicker
            , TextInputEditText edtEmail
            , TextInputEditText edtPassword
            , TextInputEditText edtConfirmPassword
            , TextInputEditText edtName
            , TextInputEditText edtPhone
            , TextInputEditText edtAddress
            , ImageView ivProfileEdit
            , CircleImageView ivProfile
            , MaterialCardView cardProfile
            , RecyclerView rvList
            , NestedScrollView scrollView
            , SwitchCompat switchToggle
            , TextInputLayout tilFirst
            , TextInputLayout tilSecond
            , TextInputLayout tilThird
            , TextInputLayout tilFourth
            , TextInputLayout tilFifth
            , TextInputLayout tilSixth
    ) {
        // The superclass is set up first, as Java requires, and receives the count of observed
        // local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.countryCodePicker = countryCodePicker;
        this.edtEmail = edtEmail;
        this.edtPassword = edtPassword;
        this.edtConfirmPassword = edtConfirmPassword;
        this.edtName = edtName;
        this.edtPhone = edtPhone;
        this.edtAddress = edtAddress;
        this.ivProfileEdit = ivProfileEdit;
        this.ivProfile = ivProfile;
        this.cardProfile = cardProfile;
        this.rvList = rvList;
        this.scrollView = scrollView;
        this.switchToggle = switchToggle;
        this.tilFirst = tilFirst;
        this.tilSecond = tilSecond;
        this.tilThird = tilThird;
        this.tilFourth = tilFourth;
        this.tilFifth = tilFifth;
        this.tilSixth = tilSixth;
    }

}
