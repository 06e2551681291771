/*
 * Shows the reactions on one SyleDor in a bottom sheet. A ViewPager2 holds one page per
 * ReactionGroup, and a TabLayout mirrors those pages: the first tab counts every reaction and each
 * later tab covers one character. onViewCreated and refresh run the same chain: setupPager, then
 * setupTabs, then loadReactions, which reads reactions and users from AppDataBase and hands the
 * groups to the adapter. A removal arrives as a ReactionRemovedEvent on the main thread. Its
 * handler soft-deletes the row, writes a log row, rebuilds the views and posts
 * ReactionsChangedEvent, which also reaches this sheet while it is registered.
 */
package app.reactions;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SyleDorReaction;
import gmail.com.snapfixapp.model.LogSyleDorReaction;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.activity.BaseActivity;

import app.util.AnalyticsTracker;
import app.util.JobNotifier;

import callback.Provider;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.fragment.app.DialogFragment;

/**
 * Bottom sheet listing the reactions on one job chat, with an "All" tab first and then one tab per
 * reaction character. It is registered on the default EventBus from onCreate until onStop, and
 * again on each onStart.
 */
public final class ReactionsBottomSheet extends BottomSheetDialogFragment {
    /**
     * Chat whose reactions are shown; read from the SYLEDOR argument in onViewCreated and must be
     * set before loadReactions reads its uuid.
     */
    private SyleDor syleDor;
    /**
     * Replaced on each setupPager call; configureTab and loadReactions always use whichever
     * adapter is current.
     */
    private ReactionPagerAdapter adapter;
    /**
     * Set only through newInstance and handed to every new adapter.
     */
    private Provider listener;
    private ImageView closeButton;

    /**
     * Collects every reaction whose character equals emojiString ignoring case, pairing each with
     * its user looked up by uuid. loadReactions calls it once per reaction, so a character used
     * three times is filtered three times, and the last list stored replaces the earlier ones with
     * the same content.
     */
    private ArrayList<ReactionEntry> filterByCharacter(String emojiString, ArrayList<SyleDorReaction> reactions){
        ArrayList<ReactionEntry> reactionEntries = new ArrayList<>();

        for (SyleDorReaction reaction: reactions){
            if(reaction.getReactionCharacter().equalsIgnoreCase(emojiString)){
                User user = AppDataBase.Companion.getInstance().userDao().getUserByUuid(reaction.getUuid_tUser());

                reactionEntries.add(new ReactionEntry(reaction, user));
            }
        }

        return reactionEntries;
    }

    private void onCloseClicked(View v) {
        this.dismiss();
    }

    /**
     * These three are kept across refreshes so setupPager and setupTabs can unregister the old
     * callback and detach the old mediator before making new ones.
     */
    private ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageCallback;
    private TabLayoutMediator tabMediator;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Builds a separate sheet rather than configuring this one. The SyleDor travels in the
     * arguments under SYLEDOR, which onViewCreated reads back, while the provider is set straight
     * on the field.
     */
    public DialogFragment newInstance(SyleDor syleDor,Provider provider) {
        ReactionsBottomSheet fragment = new ReactionsBottomSheet();

        Bundle bundle = new Bundle();
        bundle.putSerializable("SYLEDOR", syleDor);

        fragment.setArguments(bundle);
        fragment.listener = provider;

        return fragment;
    }


    /**
     * Called by the mediator for each page. Tab 0 hides the emoji and shows "All" with the total.
     * Any other tab skips the first two characters of the group code and parses the rest as
     * base-16, so a tail of 1F600 gives code point 128512 for the emoji, and the group size
     * becomes the text. An empty code leaves the emoji empty and the count unset, and a tail that
     * is not hex throws NumberFormatException.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.reactions_bottom_sheet_dialog_fragment_emoji_item);
        View tabView = Objects.requireNonNull(tab.getCustomView());
        TextView tabEmoji = tabView.findViewById(R.id.reactions_bottom_view_emoji_item_emoji);
        TextView tabText  = tabView.findViewById(R.id.reactions_bottom_view_emoji_item_text);

        ReactionGroup group = adapter.getGroup(position);

        if (position != 0) {
            tabEmoji.setVisibility(View.VISIBLE);
            tabEmoji.setText(group.getCode());
            if (!TextUtils.isEmpty(group.getCode())){
                int hexcode = Integer.parseInt(group.getCode().substring(2), 16);
                tabEmoji.setText(EmojiUtils.EmojiCodec.fromCodePoint(hexcode));
                tabText.setText(String.valueOf(group.getCount()));
            }

        } else {
            tabEmoji.setVisibility(View.GONE);
            tabText.setText(MessageFormat.format("All {0}", group.getCount()));
            // Closes the sheet once the total reaches zero, for example after the last reaction is
            // removed and the tabs are rebuilt.
            if(group.getCount()==0){
                this.dismiss();

            }
        }
    }

    /**
     * Must run before setupTabs, since TabLayoutMediator.attach throws when the pager has no
     * adapter.
     */
    private void setupPager() {
        closeButton.setOnClickListener(v -> onCloseClicked(v));

        adapter = new ReactionPagerAdapter(syleDor, listener);

        // Without this, each refresh would stack another callback, and selectPage would run once
        // per stacked callback.
        if (pageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        pageCallback = new ViewPager2.OnPageChangeCallback() {

            private void notifyPageSelected(int position) {
                adapter.selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Lays the pager out again once a swipe has settled on a page.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    viewPager.requestLayout();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Deferred with post so that selectPage runs after the current callback pass
                // instead of inside it.
                viewPager.post(() -> notifyPageSelected(position));
            }
        };
        viewPager.registerOnPageChangeCallback(pageCallback);

        viewPager.setAdapter(adapter);
    }

    private void setupTabs(@NonNull View container) {
        final TabLayout tabLayout = container.findViewById(R.id.emoji_tabs);

        // Detaching first unhooks the old mediator from the tabs and pager before a new one takes
        // over.
        if (tabMediator != null) {
            tabMediator.detach();
        }
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, this::configureTab);
        tabMediator.attach();
    }


    /**
     * Reads all reactions for the chat and adds an "All" group with every entry first, then one
     * group per distinct character from the map. HashMap iteration order decides the order of the
     * later tabs, so it need not follow the order of the reactions. The DAO result is cast to
     * ArrayList and must be one, or a ClassCastException is thrown.
     */
    private void loadReactions(){
        ArrayList<ReactionGroup> groups = new ArrayList<>();
        ArrayList<ReactionEntry> reactionEntries = new ArrayList<ReactionEntry>();
        HashMap<String, List<ReactionEntry>> groupedReactions = new HashMap<>();
        ArrayList<SyleDorReaction> reactions = (ArrayList<SyleDorReaction>) AppDataBase.Companion.getInstance().syleDorReactionDao().getReactionsForSyleDor(syleDor.getUuid());

        for (SyleDorReaction reaction: reactions){
            User user = AppDataBase.Companion.getInstance().userDao().getUserByUuid(reaction.getUuid_tUser());

            groupedReactions.put(reaction.getReactionCharacter(), filterByCharacter(reaction.getReactionCharacter(), reactions));
            reactionEntries.add(new ReactionEntry(reaction,user));
        }

        groups.add(new ReactionGroup("",reactionEntries));
        for (Map.Entry<String,List<ReactionEntry>> entry: groupedReactions.entrySet()){
            groups.add(new ReactionGroup(entry.getKey(),entry.getValue()));
        }
        adapter.setGroups(groups);
    }

    /**
     * Runs the same chain as onViewCreated; getView must be non-null here, so this only works
     * while the view exists.
     */
    public void refresh(){
        setupPager();
        setupTabs(getView());
        loadReactions();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle comes before super.onCreate so the theme is in place before the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.Theme_BottomSheetDialog_Fixed_ReactWithAny);
        super.onCreate(savedInstanceState);
        // Registered here and again in onStart only when missing, because EventBus throws if the
        // same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reacted_emoji_bottomsheet, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // requireContext throws IllegalStateException if the sheet is no longer attached when the
        // dismiss arrives.
        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_msg_reaction_view_close");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReactionsChangedEvent event) {
        // Only events flagged as refresh rebuild the pager, tabs and groups.
        if (event.isRefresh()) {
            refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while the sheet is stopped are not delivered here until onStart registers
        // it again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        viewPager = view.findViewById(R.id.reactions_bottom_view_recipient_pager);
        closeButton = view.findViewById(R.id.ivCloseBottomSheet);

        if(getArguments() != null)
            syleDor = (SyleDor) getArguments().getSerializable("SYLEDOR");

        setupPager();
        setupTabs(view);
        loadReactions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReactionRemovedEvent event){
        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_msg_reaction_view_remove");

        SyleDorReaction reaction = event.getEntry().getReaction();

        // Soft delete: the row stays with fDeleted set to 1 and an empty character, and the new
        // modified time marks it as changed.
        reaction.setfDeleted(1);
        reaction.setReactionCharacter("");
        reaction.setfModifiedTs(System.currentTimeMillis());

        AppDataBase.Companion.getInstance().syleDorReactionDao().update(reaction);

        // Writes a log row with action 0 and NOT_SYNCED status, copying the user, chat and creator
        // uuids from the reaction.
        LogSyleDorReaction mReaction = new LogSyleDorReaction();
        mReaction.setAction(0);
        mReaction.setReactionCharacter(reaction.getReactionCharacter());
        mReaction.setUuid(BaseActivity.generateUuid());
        mReaction.setUuid_tUser(reaction.getUuid_tUser());
        mReaction.setUuid_tSyleDor(reaction.getUuid_tSyleDor());
        mReaction.setReactionCharacter(reaction.getReactionCharacter());
        mReaction.setfCreatedTs(System.currentTimeMillis());
        mReaction.setUuid_tUser_CreatedBy(reaction.getUuid_tUser_CreatedBy());
        mReaction.setfSyncStatus(ConstantData.NOT_SYNCED);

        AppDataBase.Companion.getInstance().logSyleDorReactionDao().insert(mReaction);

        // Rebuilds from the updated database, so the removed reaction drops out of its group and
        // out of the All count.
        refresh();

        // This sheet is still subscribed, and EventBus calls MAIN subscribers directly when
        // posting from the main thread, so it refreshes once more here along with any other
        // subscribers.
        EventBus.getDefault().post(new ReactionsChangedEvent(true));

        // The business uuid comes from the named shared preferences, falling back to an empty
        // string when the key is missing.
        JobNotifier.getInstance().notifyReactionChanged(requireContext(), reaction,
                getContext().getSharedPreferences("gmail.com.snapfixapp_preferences",Context.MODE_PRIVATE).getString("BusinessUUID",""));
    }
}
