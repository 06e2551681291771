/*
 * Presents a two-step bottom sheet for sharing an item: the first step offers a report or a public
 * link, and the second lets the user pick how long the link stays valid. Both steps live in one
 * layout and are switched by toggling the visibility of the share-type and link-expiry sections,
 * with the back arrow shown only on the second step. Each choice ends by calling the listener with
 * the clicked view and an expiry time, then dismissing. The asset flag recolors and retitles the
 * views for assets; otherwise the layout's task texts stay.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

import java.util.Calendar;

public class ShareTaskSheet extends BottomSheetDialogFragment implements  View.OnClickListener{

    /**
     * Receives the clicked view and an expiry in epoch milliseconds: 0 for the report card, or the
     * computed time for the generate-link button.
     */
    public interface ShareListener{
        void onShareSelected(View view, long expireMillis);
    }

    /**
     * Selects asset wording and purple tinting in place of the task texts; only the two-argument
     * constructor sets it.
     */
    private boolean isAsset;
    private TextView titleView, descriptionView, taskReportTitle,
        taskReportDesc, publicUrlTitle, publicUrlDesc, linkExpireDesc;
    private ImageView closeButton, backButton;
    private MaterialCardView taskReportCard, publicUrlCard;
    private MaterialButton generateLinkButton;
    private LinearLayoutCompat shareTypeLayout, linkExpireLayout;
    private AppCompatRadioButton oneDayRadio, oneWeekRadio, oneMonthRadio;
    private View topView;
    private View rootView;
    private ShareListener listener;



    public ShareTaskSheet(){
    }

    public ShareTaskSheet(boolean isAsset,ShareListener listener){
        this.isAsset = isAsset;
        this.listener = listener;
    }

    private void bindViews(){

        shareTypeLayout = rootView.findViewById(R.id.llShareTaskType);
        closeButton = rootView.findViewById(R.id.ivCloseBottomSheet);
        linkExpireLayout = rootView.findViewById(R.id.llShareTaskLinkExpire);
        backButton = rootView.findViewById(R.id.ivBack);
        taskReportCard = rootView.findViewById(R.id.cardTaskReport);
        publicUrlCard = rootView.findViewById(R.id.cardPublicTaskURL);
        generateLinkButton = rootView.findViewById(R.id.btnGenerateLink);
        titleView = rootView.findViewById(R.id.tvTitle);
        oneDayRadio = rootView.findViewById(R.id.rbOneDay);
        oneWeekRadio = rootView.findViewById(R.id.rbOneWeek);
        oneMonthRadio = rootView.findViewById(R.id.rbOneMonth);
        topView = rootView.findViewById(R.id.viewTop);
        taskReportTitle = rootView.findViewById(R.id.txtTaskReport);
        publicUrlTitle = rootView.findViewById(R.id.txt_public_task_url);
        descriptionView = rootView.findViewById(R.id.tvDescription);
        taskReportDesc = rootView.findViewById(R.id.tvTaskReportDescription);
        publicUrlDesc = rootView.findViewById(R.id.tvPublicTaskUrlDesc);
        linkExpireDesc = rootView.findViewById(R.id.tvTasLinkExpireDes);

        // Only the asset case changes the views; task sheets keep the texts and colors defined in
        // the layout.
        if(isAsset){
            topView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.dark_purple));
            taskReportTitle.setText(R.string.asset_report);
            taskReportTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.dark_purple));
            publicUrlTitle.setText(R.string.public_asset_url);
            publicUrlTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.dark_purple));
            descriptionView.setText(R.string.select_how_you_d_like_to_share_this_asset);
            taskReportDesc.setText(R.string.asset_url_report_content);
            publicUrlDesc.setText(R.string.public_asset_url_content);
            titleView.setText(R.string.share_asset);
            generateLinkButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(),R.color.dark_purple));
            // A ColorStateList uses the first state set that matches, so an unchecked radio is
            // tinted gray and a checked one dark purple.
            final int[][] states = new int[][] {
                    new int[] { -android.R.attr.state_checked},
                    new int[] { android.R.attr.state_checked}
            };

            final int[] colors = new int[] {
                    Color.GRAY,
                    ContextCompat.getColor(getContext(),R.color.dark_purple)
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            oneDayRadio.setButtonTintList(colorStateList);
            oneMonthRadio.setButtonTintList(colorStateList);
            oneWeekRadio.setButtonTintList(colorStateList);
            linkExpireDesc.setText(R.string.asset_link_expire_content);
            generateLinkButton.setText(R.string.generate_asset_url);
        }

    }

    private void setupDefaults(){

    }

    /**
     * Switches to the expiry step by showing its section and hiding the type choices; the caller
     * makes the back arrow visible.
     */
    private void showLinkView(){
        linkExpireLayout.setVisibility(View.VISIBLE);
        shareTypeLayout.setVisibility(View.GONE);
        if(isAsset)
            titleView.setText(R.string.share_asset_url);
        else
            titleView.setText(R.string.share_task_url);
    }

    private void setupListeners(){
        backButton.setOnClickListener(this);
        linkExpireLayout.setOnClickListener(this);
        taskReportCard.setOnClickListener(this);
        publicUrlCard.setOnClickListener(this);
        shareTypeLayout.setOnClickListener(this);
        generateLinkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Adds one day, seven days or one calendar month to the start time in the default time zone,
     * and the amounts add up when several flags are true. Calendar keeps the wall-clock time, so
     * across a daylight-saving change a day need not be 86,400,000 ms. Adding a month also clamps
     * the day, so the 31st of a month followed by a 30-day month maps to the 30th.
     */
    private static synchronized long computeExpiryMillis(long startMillis
        ,boolean day,boolean week,boolean solo){

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMillis);

        if(day)
            calendar.add(Calendar.DAY_OF_MONTH,1);

        if(week)
            calendar.add(Calendar.DAY_OF_MONTH,7);

        if(solo)
            calendar.add(Calendar.MONTH,1);

        return calendar.getTimeInMillis();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style is set before the parent builds the dialog so that its theme applies to the
        // new dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once the dialog is shown, the sheet opens fully expanded, and because the collapsed
        // state is skipped, dragging it down hides it instead of stopping at the peek height.
        d.setOnShowListener(dialog -> {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) d.findViewById(R.id.design_bottom_sheet));
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return d;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottomsheet_share_task,container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the no-arg constructor leaves the listener null, so the sheet closes,
        // since any choice could not be reported.
        if(savedInstanceState != null && listener == null){
            dismiss();
            return;
        }
        // Lets the sheet be dismissed by tapping outside it or by pressing back.
        this.setCancelable(true);
        ((View) requireView().getParent()).setBackgroundColor(Color.TRANSPARENT);
        bindViews();
        setupListeners();
        setupDefaults();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {

        // The two section layouts also have this click listener, but their ids match no case, so
        // clicks on them do nothing.
        switch (v.getId()){
            case R.id.ivBack:
                // On the expiry step, back returns to the type step, hides the arrow and restores
                // the first-step title; on the type step it closes the sheet.
                if(linkExpireLayout.getVisibility()==View.VISIBLE){
                    backButton.setVisibility(View.GONE);
                    linkExpireLayout.setVisibility(View.GONE);
                    shareTypeLayout.setVisibility(View.VISIBLE);
                    if(isAsset)
                        titleView.setText(R.string.share_asset);
                    else
                        titleView.setText(R.string.share_task);
                }
                else{
                    dismiss();
                }
                break;

            case R.id.ivCloseBottomSheet:
                dismiss();
                break;
            case R.id.cardPublicTaskURL:
                backButton.setVisibility(View.VISIBLE);
                showLinkView();
                break;

            case R.id.btnGenerateLink:
                // If no radio is checked, the current time is passed unchanged as the expiry. For
                // example, with one week checked, a click at noon gives noon seven calendar days
                // later.
                long expireMillis = System.currentTimeMillis();
                if(oneDayRadio.isChecked()){
                    expireMillis = computeExpiryMillis(expireMillis,true,false,false);
                }
                else if(oneWeekRadio.isChecked()){
                    expireMillis = computeExpiryMillis(expireMillis,false,true,false);
                }
                else if(oneMonthRadio.isChecked()){
                    expireMillis = computeExpiryMillis(expireMillis,false,false,true);
                }
                listener.onShareSelected(v,expireMillis);
                dismiss();
                break;

            case R.id.cardTaskReport:
                // The report card skips the expiry step and reports an expiry of 0.
                listener.onShareSelected(v,0);
                dismiss();
                break;
        }

    }
}
