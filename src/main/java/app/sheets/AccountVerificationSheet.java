/*
 * Shows a non-cancelable bottom sheet that greets the stored user by name and shows a verification
 * message with key phrases in bold. The view is inflated in onCreateView. onActivityCreated then
 * binds the views and the preferences handle, wires the profile button and fills in the text, in
 * that order, because the filling step reads both. The profile button opens the profile screen
 * only when the sheet was built with a message, and it dismisses the sheet either way.
 */
package app.sheets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.MyProfileActivity;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

public class AccountVerificationSheet  extends BottomSheetDialogFragment implements View.OnClickListener{

    private View rootView;
    private TextView userNameView,messageView;
    private MaterialButton profileButton;
    private String message;
    /**
     * Only the message constructor sets this to true; with the no-arg constructor it stays false,
     * so the button then only dismisses.
     */
    private boolean canOpenProfile;
    private SharedPreferences preferences;


    public AccountVerificationSheet(){
    }

    public AccountVerificationSheet(String message){
        this.message = message;
        this.canOpenProfile = true;
    }

    private void bindViews(){
        userNameView = rootView.findViewById(R.id.tvUserName);
        messageView = rootView.findViewById(R.id.tvMessage);
        profileButton = rootView.findViewById(R.id.btnGoToProfile);
        preferences = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
    }

    private void setupListeners(){
        profileButton.setOnClickListener(this);
    }

    private void populate(){
        // Looks up the user whose UUID is stored in preferences, falling back to an empty string
        // as the key; when no user matches, the greeting keeps whatever the layout sets.
        User user = AppDataBase.Companion.getInstance().userDao().getUserByUuid(preferences.getString("UserUUID",""));
        if(user!=null){
            // Uses the first name, or the name getter when the first name is null or empty.
            if(!TextUtils.isEmpty(user.getFirstName()))
                userNameView.setText(requireContext().getString(R.string.hi_s,user.getFirstName()));
            else
                userNameView.setText(requireContext().getString(R.string.hi_s,user.getName()));
        }
        showMessage(this.message);
    }


    /**
     * Wraps every occurrence of each phrase in b tags before parsing as HTML, so "verify your
     * email address" renders with only the phrase in bold.
     */
    public void showMessage(String message){
        if(message.contains("email address")){
            message = message.replace("email address","<b>email address</b>");
        }
        if(message.contains("mobile phone number")){
            message = message.replace("mobile phone number","<b>mobile phone number</b>");
        }
        messageView.setText(Html.fromHtml(message));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_account_verification,container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the framework rebuilds the fragment through the no-arg constructor,
        // which leaves message null, so the sheet closes instead of showing.
        if(savedInstanceState != null && message == null){
            dismiss();
            return;
        }
        this.setCancelable(false);
        ((View) requireView().getParent()).setBackgroundColor(Color.TRANSPARENT);
        bindViews();
        setupListeners();
        populate();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnGoToProfile){
            if(canOpenProfile){
                startActivity(new Intent(getContext(), MyProfileActivity.class));
            }
            dismiss();
        }
    }
}
