/*
 * Maps Android layout resource ids to view binding objects, one per layout, so the data binding
 * library can bind an inflated view to its binding class. The static block fills a sparse array
 * from each R.layout id to a local number from 1 to 90, and getDataBinder uses that number to
 * choose one of two switch helpers, which check the root view's tag and build the matching
 * binding. A second table, held in a nested class, runs the other way, from a tag string back to
 * its R.layout id, for getLayoutId. The layout entries, the case labels and the tag strings must
 * stay in step, or a lookup returns null or throws.
 */
package gmail.com.snapfixapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AccountSettingsBinding;
import app.databinding.ActivityAssetGroupBindingImpl;
import app.databinding.ActivityCreateProfileBindingImpl;
import app.databinding.ActivityQrGroupBinding;
import app.databinding.ActivitySignInBindingImpl;
import app.databinding.AddAttributeBindingImpl;
import app.databinding.AddUserBinding;
import app.databinding.AssetGroupBinding;
import app.databinding.AssetGroupBindingImpl;
import app.databinding.AssetGroupItemBinding;
import app.databinding.AssetItemBindingImpl;
import app.databinding.AssetSearchBinding;
import app.databinding.AttachmentSheetBinding;
import app.databinding.AttributeBinding;
import app.databinding.AttributeListBindingImpl;
import app.databinding.BottomSheetDialogBindingImpl;
import app.databinding.CategoryItemBinding;
import app.databinding.CheckListBinding;
import app.databinding.ChecklistBinding;
import app.databinding.ConfirmDialogBindingImpl;
import app.databinding.CreateAssetGroupBinding;
import app.databinding.CreateOptionsBinding;
import app.databinding.DashboardBinding;
import app.databinding.DashboardTagBinding2;
import app.databinding.DashboardUserBinding;
import app.databinding.DescriptionDialogBinding;
import app.databinding.DeviceItemBinding;
import app.databinding.GroupItemBinding;
import app.databinding.GroupRoleItemBinding;
import app.databinding.GroupSelectBinding;
import app.databinding.InviteUserBinding;
import app.databinding.InviteUserBindingImpl;
import app.databinding.JobGridItemBinding;
import app.databinding.LanguageItemBinding;
import app.databinding.LanguageSheetBinding;
import app.databinding.LearnMoreSheetBinding;
import app.databinding.ListItemTaskBindingImpl;
import app.databinding.LoadingBinding;
import app.databinding.SingleContainerBinding;
import app.databinding.LogoSplashBinding;
import app.databinding.ManageAccountBinding;
import app.databinding.ManageScheduleBinding;
import app.databinding.ManageScheduleItemBinding;
import app.databinding.ManageUsersBinding;
import app.databinding.MapLocationBinding;
import app.databinding.MyNetworkBinding;
import app.databinding.NfcTagBinding;
import app.databinding.OnCallItemBinding;
import app.databinding.OtpBottomSheetBinding;
import app.databinding.OtpVerifyBinding;
import app.databinding.PasswordSheetBindingImpl;
import app.databinding.PaywallAlertBinding;
import app.databinding.PmfsFeedbackBinding;
import app.databinding.ProfileSettingsBinding;
import app.databinding.QrBarcodeBindingImpl;
import app.databinding.QrShareBindingImpl;
import app.databinding.ReminderSheetBinding;
import app.databinding.ReportsBindingImpl;
import app.databinding.ScannerActivityBinding;
import app.databinding.SearchBinding2;
import app.databinding.SectionHeaderBinding;
import app.databinding.SelectGroupBinding;
import app.databinding.ShareSheetBinding;
import app.databinding.SingleTextBinding2;
import app.databinding.SortBottomSheetBinding;
import app.databinding.SsoFragmentBindingImpl;
import app.databinding.SubscriptionCardBinding;
import app.databinding.SubscriptionPromoBinding;
import app.databinding.TagsUsersBinding;
import app.databinding.TaskActionsSheetBinding;
import app.databinding.TaskFilterBinding;
import app.databinding.TaskGroupItemBinding;
import app.databinding.TaskListBinding;
import app.databinding.TaskListItemBinding;
import app.databinding.TaskListItemBinding2;
import app.databinding.TaskListItemBinding3;
import app.databinding.TaskListingBinding;
import app.databinding.TaskListingBinding2;
import app.databinding.TaskListingBindingImpl;
import app.databinding.TaskSearchToolbarBinding;
import app.databinding.TaskStatusMismatchBindingImpl;
import app.databinding.UserBottomSheetBinding;
import app.databinding.UserItemBinding;
import app.databinding.UserItemBinding2;
import app.databinding.UserItemBinding4;
import app.databinding.UserListItemBinding;
import app.databinding.UserPermissionBindingImpl;
import app.databinding.UserSheetBinding;
import app.databinding.ViewPagerBinding2;
import app.databinding.WebLoginBinding;

/**
 * Holds no instance state; every method reads only the two static tables, so several instances
 * behave the same. A layout gets a binding here only if it has a local id in layoutIdsBySparse, a
 * case with that id in the helper for its block, and a tag entry in InnerLayoutIdLookup. Adding a
 * layout means updating all three places with the same name and number.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are the local ids 1 to 90 used as switch labels.
     * SparseIntArray.get returns 0 for a key that is absent, and no local id is 0, so 0 always
     * means "not handled here". The 90 is only a starting capacity; a 91st put would grow the
     * array rather than fail.
     */
    private static final SparseIntArray layoutIdsBySparse = new SparseIntArray(90);

    static {
        // Local ids run from 1 upward in the order of these calls, which here is alphabetical by
        // layout name. The number given to each layout must equal the case label that builds its
        // binding, because getDataBinder passes this value straight to a helper's switch.
        layoutIdsBySparse.put(R.layout.activity_add_user_from_contact, 1);
        layoutIdsBySparse.put(R.layout.activity_asset_attributes, 2);
        layoutIdsBySparse.put(R.layout.activity_business_listing, 3);
        layoutIdsBySparse.put(R.layout.activity_create_asset_group, 4);
        layoutIdsBySparse.put(R.layout.activity_data_migration, 5);
        layoutIdsBySparse.put(R.layout.activity_edit_checklist, 6);
        layoutIdsBySparse.put(R.layout.activity_free_tier_list, 7);
        layoutIdsBySparse.put(R.layout.activity_group_planner, 8);
        layoutIdsBySparse.put(R.layout.activity_inapp_plan, 9);
        layoutIdsBySparse.put(R.layout.activity_manage_parent_account, 10);
        layoutIdsBySparse.put(R.layout.activity_manage_schedule_list, 11);
        layoutIdsBySparse.put(R.layout.activity_my_profile, 12);
        layoutIdsBySparse.put(R.layout.activity_qr_group, 13);
        layoutIdsBySparse.put(R.layout.activity_reports, 14);
        layoutIdsBySparse.put(R.layout.activity_scanner, 15);
        layoutIdsBySparse.put(R.layout.activity_select_asset, 16);
        layoutIdsBySparse.put(R.layout.activity_select_group_for_copy_move, 17);
        layoutIdsBySparse.put(R.layout.activity_select_group_for_my_network, 18);
        layoutIdsBySparse.put(R.layout.activity_splash, 19);
        layoutIdsBySparse.put(R.layout.activity_task_listing, 20);
        layoutIdsBySparse.put(R.layout.activity_view_checklist, 21);
        layoutIdsBySparse.put(R.layout.bottom_sheet_business_user_edit, 22);
        layoutIdsBySparse.put(R.layout.bottom_sheet_dashboard_view_all, 23);
        layoutIdsBySparse.put(R.layout.bottom_sheet_job_context_menu, 24);
        layoutIdsBySparse.put(R.layout.bottom_sheet_pmfs, 25);
        layoutIdsBySparse.put(R.layout.bottomsheet_add_or_edit_attribute, 26);
        layoutIdsBySparse.put(R.layout.bottomsheet_alert_message, 27);
        layoutIdsBySparse.put(R.layout.bottomsheet_auto_login, 28);
        layoutIdsBySparse.put(R.layout.bottomsheet_create_user_profile, 29);
        layoutIdsBySparse.put(R.layout.bottomsheet_group_listing_plus_menu, 30);
        layoutIdsBySparse.put(R.layout.bottomsheet_invite_phone_contact, 31);
        layoutIdsBySparse.put(R.layout.bottomsheet_language_selection, 32);
        layoutIdsBySparse.put(R.layout.bottomsheet_location, 33);
        layoutIdsBySparse.put(R.layout.bottomsheet_manage_parent_user, 34);
        layoutIdsBySparse.put(R.layout.bottomsheet_manage_schedule_alert, 35);
        layoutIdsBySparse.put(R.layout.bottomsheet_marketing_message, 36);
        layoutIdsBySparse.put(R.layout.bottomsheet_new_job_menu, 37);
        layoutIdsBySparse.put(R.layout.bottomsheet_remind_me, 38);
        layoutIdsBySparse.put(R.layout.bottomsheet_reset_password, 39);
        layoutIdsBySparse.put(R.layout.bottomsheet_share_profile_detail, 40);
        layoutIdsBySparse.put(R.layout.bottomsheet_sort_by_range, 41);
        layoutIdsBySparse.put(R.layout.bottomsheet_sso, 42);
        layoutIdsBySparse.put(R.layout.bottomsheet_verify_email_mobile, 43);
        layoutIdsBySparse.put(R.layout.bottomsheet_view_user, 44);
        layoutIdsBySparse.put(R.layout.dialog_analytics, 45);
        layoutIdsBySparse.put(R.layout.dialog_registration_initial, 46);
        layoutIdsBySparse.put(R.layout.dialog_task_limit_reached, 47);
        layoutIdsBySparse.put(R.layout.fragment_asset_group_listing, 48);
        layoutIdsBySparse.put(R.layout.fragment_asset_group_select, 49);
        // fragment_feed gets local id 50, the last id in the first block: (50 - 1) / 50 = 0, so
        // internalGetViewDataBinding0 handles it.
        layoutIdsBySparse.put(R.layout.fragment_feed, 50);
        // fragment_in_app_plan gets local id 51, the first id in the second block: (51 - 1) / 50 =
        // 1, so internalGetViewDataBinding1 handles it and every later entry.
        layoutIdsBySparse.put(R.layout.fragment_in_app_plan, 51);
        layoutIdsBySparse.put(R.layout.fragment_manage_asset_attribute, 52);
        layoutIdsBySparse.put(R.layout.fragment_multiple_asset_select, 53);
        layoutIdsBySparse.put(R.layout.fragment_my_network, 54);
        layoutIdsBySparse.put(R.layout.fragment_sso, 55);
        layoutIdsBySparse.put(R.layout.fragment_task_list, 56);
        layoutIdsBySparse.put(R.layout.fragmnet_parent_account_details, 57);
        layoutIdsBySparse.put(R.layout.fragmnet_parent_account_users, 58);
        layoutIdsBySparse.put(R.layout.item_add_attribute_header, 59);
        layoutIdsBySparse.put(R.layout.item_add_nfc_attribute, 60);
        layoutIdsBySparse.put(R.layout.item_add_qr_attribute, 61);
        layoutIdsBySparse.put(R.layout.item_add_text_attribute, 62);
        layoutIdsBySparse.put(R.layout.item_devices_for_logout, 63);
        layoutIdsBySparse.put(R.layout.item_feed_list, 64);
        layoutIdsBySparse.put(R.layout.item_invited_phone_contact_user, 65);
        layoutIdsBySparse.put(R.layout.item_job_grid, 66);
        layoutIdsBySparse.put(R.layout.item_job_list, 67);
        layoutIdsBySparse.put(R.layout.item_job_list_new, 68);
        layoutIdsBySparse.put(R.layout.item_language, 69);
        layoutIdsBySparse.put(R.layout.item_list_user_contact, 70);
        layoutIdsBySparse.put(R.layout.item_loading, 71);
        layoutIdsBySparse.put(R.layout.item_manage_group_secrion, 72);
        layoutIdsBySparse.put(R.layout.item_manage_parent_userslist, 73);
        layoutIdsBySparse.put(R.layout.item_manage_schedule_list, 74);
        layoutIdsBySparse.put(R.layout.item_my_network, 75);
        layoutIdsBySparse.put(R.layout.item_new_task_list, 76);
        layoutIdsBySparse.put(R.layout.item_on_call_parent_on_off, 77);
        layoutIdsBySparse.put(R.layout.item_qr_layout, 78);
        layoutIdsBySparse.put(R.layout.item_remove_groups, 79);
        layoutIdsBySparse.put(R.layout.item_section_header_task_listing, 80);
        layoutIdsBySparse.put(R.layout.item_select_asset, 81);
        layoutIdsBySparse.put(R.layout.item_select_asset_group, 82);
        layoutIdsBySparse.put(R.layout.item_select_group_for_copy_move, 83);
        layoutIdsBySparse.put(R.layout.item_selected_user_contact, 84);
        layoutIdsBySparse.put(R.layout.item_tag_dashboard, 85);
        layoutIdsBySparse.put(R.layout.item_task_list_new, 86);
        layoutIdsBySparse.put(R.layout.item_user_dashboard, 87);
        layoutIdsBySparse.put(R.layout.layout_paywall_warning, 88);
        layoutIdsBySparse.put(R.layout.layout_task_sort_and_search, 89);
        // 90 is the highest local id and lands in block (90 - 1) / 50 = 1. A new entry with id 91
        // would also fall in block 1 and needs a case in internalGetViewDataBinding1. An entry
        // with id 101 or more would give block 2, which getDataBinder has no case for, so it would
        // return null.
        layoutIdsBySparse.put(R.layout.layout_task_status_mismatch, 90);
    }

    /**
     * Returns the mappers this one depends on, here only the one from
     * androidx.databinding.library.baseAdapters, so the data binding library can consult that
     * mapper as well for layouts not listed in this class.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single mapper added below, so the list never needs to
        // grow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new instance is created on every call, so each caller gets its own list and its own
        // dependency mapper object.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves the binding for a single root view. The layout id is first turned into a local id.
     * A layout not registered here yields null without reading the view. A registered layout needs
     * a non-null tag on the view, and then the helper for its block builds the binding after
     * checking the tag against the expected string. Example: the id for activity_reports gives
     * local id 14, block (14 - 1) / 50 = 0, helper 0, case 14, and a ReportsBindingImpl if the tag
     * is "layout/activity_reports_0".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId comes back as 0, the SparseIntArray default, not as an exception, so
        // the call is cheap for layouts that belong to other mappers.
        int localizedLayoutId = layoutIdsBySparse.get(layoutId);
        // The view's tag is read only after the layout is known to be registered here. A view
        // inflated from another layout is never touched and falls through to the null return.
        if (localizedLayoutId > 0) {
            // The tag is the only thing that ties this view to one layout file. The helpers
            // compare it with a fixed string, so the layoutId argument alone is not enough to
            // build a binding.
            final Object tag = view.getTag();
            if (tag == null) {
                // A registered layout whose root view has no tag stops with a RuntimeException
                // here instead of reaching a helper with null. A helper would otherwise throw
                // IllegalArgumentException with "Received: null" in the message.
                throw new RuntimeException("view must have a tag");
            }
            // Local ids are handled in blocks of 50 per helper method.
            switch ((localizedLayoutId - 1) / 50) {
                // Block 0 covers local ids 1 to 50: (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0.
                // Integer division truncates, so subtracting 1 first keeps id 50 in this block
                // rather than starting a new one.
                case 0:
                    return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
                // Block 1 covers local ids 51 to 90: (51 - 1) / 50 = 1 and (90 - 1) / 50 = 1. The
                // helper's own switch then picks the exact case, so both levels must agree on each
                // id.
                case 1:
                    return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
            }
        }
        // Reached for a layout with no local id, and for any local id whose block has no case
        // above. The caller gets null and no exception.
        return null;
    }

    /**
     * Overload for a layout whose binding spans several root views. It validates only the first
     * view's tag and creates no binding in any branch, so the caller always gets null unless the
     * check throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The conditions short-circuit left to right. A null or empty array is never indexed, and
        // an unregistered layout is skipped before views[0] is read. Only views[0] is checked; the
        // tags of the other views are not looked at.
        if (views != null && views.length != 0 && layoutIdsBySparse.get(layoutId) > 0
                && views[0].getTag() == null) {
            // Same message and exception type as the single-view overload, so a missing tag on a
            // registered layout fails the same way on both paths.
            throw new RuntimeException("view must have a tag");
        }
        // Reached when the array is null or empty, when the layout is not registered here, or when
        // the first view has a tag.
        return null;
    }

    /**
     * Works in the opposite direction from getDataBinder: it turns a tag string back into the
     * R.layout id it came from. That id can then be passed to getDataBinder, where it becomes a
     * local id again. Returns 0 when the tag is not one of the 90 known strings.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once. This path never touches InnerLayoutIdLookup, so the nested
        // map is not built because of it.
        if (tag == null) {
            return 0;
        }
        // The first read of sKeys makes the JVM initialize InnerLayoutIdLookup and run its static
        // block, so the 90-entry map is built only once getLayoutId gets a non-null tag. The JVM
        // runs that class initialization once, even when several threads race.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // HashMap.get returns null for an unknown tag. It is mapped to 0 before unboxing, because
        // unboxing null would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Handles local ids 1 to 50. Each case checks the view's tag against the one string for its
     * layout and either returns a new binding built from component and view, or throws
     * IllegalArgumentException. No case falls through to another, since each one either returns or
     * throws.
     */
    private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
                                                        int internalId, Object tag) {
        // internalId is the local id from layoutIdsBySparse, not an R.layout id. Passing a
        // resource id here would match no case and return null.
        switch (internalId) {
            // Calling equals on the literal means a tag of any type can be compared without a
            // cast. A tag that is not a String, or a String with other text, fails the match and
            // leads to the exception below.
            case 1: {
                if ("layout/activity_add_user_from_contact_0".equals(tag)) {
                    return new AddUserBinding(component, view);
                }
                // The message names the layout and shows what the view actually carried, so a view
                // inflated from a different layout, but passed with this layout id, shows both
                // values in the stack trace.
                throw new IllegalArgumentException("The tag for activity_add_user_from_contact is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/activity_asset_attributes_0".equals(tag)) {
                    return new AssetGroupBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_asset_attributes is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/activity_business_listing_0".equals(tag)) {
                    return new DashboardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_business_listing is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/activity_create_asset_group_0".equals(tag)) {
                    return new CreateAssetGroupBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_create_asset_group is invalid. Received: " + tag);
            }
            case 5: {
                if ("layout/activity_data_migration_0".equals(tag)) {
                    return new LoadingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_data_migration is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/activity_edit_checklist_0".equals(tag)) {
                    return new CheckListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_checklist is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/activity_free_tier_list_0".equals(tag)) {
                    return new TaskListingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_free_tier_list is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/activity_group_planner_0".equals(tag)) {
                    return new TaskListingBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_group_planner is invalid. Received: " + tag);
            }
            case 9: {
                if ("layout/activity_inapp_plan_0".equals(tag)) {
                    return new ViewPagerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_inapp_plan is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/activity_manage_parent_account_0".equals(tag)) {
                    return new ManageAccountBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_manage_parent_account is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/activity_manage_schedule_list_0".equals(tag)) {
                    return new ManageScheduleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_manage_schedule_list is invalid. Received: " + tag);
            }
            case 12: {
                if ("layout/activity_my_profile_0".equals(tag)) {
                    return new ProfileSettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/activity_qr_group_0".equals(tag)) {
                    return new ActivityQrGroupBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_qr_group is invalid. Received: " + tag);
            }
            // Worked example for one case: a view inflated from activity_reports with tag
            // "layout/activity_reports_0" gives local id 14, block 0, and this case returns a new
            // ReportsBindingImpl. Any other tag text, even a close variant, throws.
            case 14: {
                if ("layout/activity_reports_0".equals(tag)) {
                    return new ReportsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_reports is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/activity_scanner_0".equals(tag)) {
                    return new ScannerActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_scanner is invalid. Received: " + tag);
            }
            // The binding class built for a layout does not follow the layout's name: local id 16
            // for activity_select_asset builds an ActivityAssetGroupBindingImpl. The pairing is
            // fixed only by this case, so renaming a class means changing it here.
            case 16: {
                if ("layout/activity_select_asset_0".equals(tag)) {
                    return new ActivityAssetGroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_asset is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/activity_select_group_for_copy_move_0".equals(tag)) {
                    return new GroupSelectBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_group_for_copy_move is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/activity_select_group_for_my_network_0".equals(tag)) {
                    return new SelectGroupBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_group_for_my_network is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/activity_splash_0".equals(tag)) {
                    return new LogoSplashBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/activity_task_listing_0".equals(tag)) {
                    return new TaskListingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_task_listing is invalid. Received: " + tag);
            }
            case 21: {
                if ("layout/activity_view_checklist_0".equals(tag)) {
                    return new ChecklistBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_view_checklist is invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/bottom_sheet_business_user_edit_0".equals(tag)) {
                    return new UserPermissionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_business_user_edit is invalid. Received: " + tag);
            }
            case 23: {
                if ("layout/bottom_sheet_dashboard_view_all_0".equals(tag)) {
                    return new TagsUsersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_dashboard_view_all is invalid. Received: " + tag);
            }
            case 24: {
                if ("layout/bottom_sheet_job_context_menu_0".equals(tag)) {
                    return new TaskActionsSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_job_context_menu is invalid. Received: " + tag);
            }
            case 25: {
                if ("layout/bottom_sheet_pmfs_0".equals(tag)) {
                    return new PmfsFeedbackBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_pmfs is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/bottomsheet_add_or_edit_attribute_0".equals(tag)) {
                    return new AddAttributeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_add_or_edit_attribute is invalid. Received: " + tag);
            }
            case 27: {
                if ("layout/bottomsheet_alert_message_0".equals(tag)) {
                    return new BottomSheetDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_alert_message is invalid. Received: " + tag);
            }
            case 28: {
                if ("layout/bottomsheet_auto_login_0".equals(tag)) {
                    return new OtpVerifyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_auto_login is invalid. Received: " + tag);
            }
            case 29: {
                if ("layout/bottomsheet_create_user_profile_0".equals(tag)) {
                    return new ActivityCreateProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_create_user_profile is invalid. Received: " + tag);
            }
            case 30: {
                if ("layout/bottomsheet_group_listing_plus_menu_0".equals(tag)) {
                    return new CreateOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_group_listing_plus_menu is invalid. Received: " + tag);
            }
            case 31: {
                if ("layout/bottomsheet_invite_phone_contact_0".equals(tag)) {
                    return new InviteUserBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_invite_phone_contact is invalid. Received: " + tag);
            }
            case 32: {
                if ("layout/bottomsheet_language_selection_0".equals(tag)) {
                    return new LanguageSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_language_selection is invalid. Received: " + tag);
            }
            case 33: {
                if ("layout/bottomsheet_location_0".equals(tag)) {
                    return new MapLocationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_location is invalid. Received: " + tag);
            }
            case 34: {
                if ("layout/bottomsheet_manage_parent_user_0".equals(tag)) {
                    return new UserBottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_manage_parent_user is invalid. Received: " + tag);
            }
            case 35: {
                if ("layout/bottomsheet_manage_schedule_alert_0".equals(tag)) {
                    return new ConfirmDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_manage_schedule_alert is invalid. Received: " + tag);
            }
            case 36: {
                if ("layout/bottomsheet_marketing_message_0".equals(tag)) {
                    return new LearnMoreSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_marketing_message is invalid. Received: " + tag);
            }
            case 37: {
                if ("layout/bottomsheet_new_job_menu_0".equals(tag)) {
                    return new AttachmentSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_new_job_menu is invalid. Received: " + tag);
            }
            case 38: {
                if ("layout/bottomsheet_remind_me_0".equals(tag)) {
                    return new ReminderSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_remind_me is invalid. Received: " + tag);
            }
            case 39: {
                if ("layout/bottomsheet_reset_password_0".equals(tag)) {
                    return new PasswordSheetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_reset_password is invalid. Received: " + tag);
            }
            case 40: {
                if ("layout/bottomsheet_share_profile_detail_0".equals(tag)) {
                    return new ShareSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_share_profile_detail is invalid. Received: " + tag);
            }
            case 41: {
                if ("layout/bottomsheet_sort_by_range_0".equals(tag)) {
                    return new SortBottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_sort_by_range is invalid. Received: " + tag);
            }
            case 42: {
                if ("layout/bottomsheet_sso_0".equals(tag)) {
                    return new ActivitySignInBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_sso is invalid. Received: " + tag);
            }
            case 43: {
                if ("layout/bottomsheet_verify_email_mobile_0".equals(tag)) {
                    return new OtpBottomSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_verify_email_mobile is invalid. Received: " + tag);
            }
            case 44: {
                if ("layout/bottomsheet_view_user_0".equals(tag)) {
                    return new UserSheetBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_view_user is invalid. Received: " + tag);
            }
            case 45: {
                if ("layout/dialog_analytics_0".equals(tag)) {
                    return new WebLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_analytics is invalid. Received: " + tag);
            }
            case 46: {
                if ("layout/dialog_registration_initial_0".equals(tag)) {
                    return new DescriptionDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_registration_initial is invalid. Received: " + tag);
            }
            case 47: {
                if ("layout/dialog_task_limit_reached_0".equals(tag)) {
                    return new SubscriptionPromoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_task_limit_reached is invalid. Received: " + tag);
            }
            case 48: {
                if ("layout/fragment_asset_group_listing_0".equals(tag)) {
                    return new AssetGroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_asset_group_listing is invalid. Received: " + tag);
            }
            case 49: {
                if ("layout/fragment_asset_group_select_0".equals(tag)) {
                    return new SearchBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_asset_group_select is invalid. Received: " + tag);
            }
            // Local id 50 is the last case this helper handles. Id 51 is routed to
            // internalGetViewDataBinding1 by getDataBinder, so moving an entry across that
            // boundary means moving its case to the other helper.
            case 50: {
                if ("layout/fragment_feed_0".equals(tag)) {
                    return new TaskFilterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
            }
        }
        // Reached only for an id with no case here. getDataBinder sends only ids 1 to 50 to this
        // helper, and each of them has a case, so that path never reaches this line.
        return null;
    }

    /**
     * Handles local ids 51 to 90 the same way as the first helper: an exact tag match builds one
     * binding, and any other tag throws IllegalArgumentException with the layout name and the tag
     * received.
     */
    private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
                                                        int internalId, Object tag) {
        switch (internalId) {
            // First case of block 1. Its tag string "layout/fragment_in_app_plan_0" must match,
            // character for character, the key stored for this layout in InnerLayoutIdLookup, so
            // that getLayoutId and getDataBinder agree on the layout.
            case 51: {
                if ("layout/fragment_in_app_plan_0".equals(tag)) {
                    return new SubscriptionCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_in_app_plan is invalid. Received: " + tag);
            }
            case 52: {
                if ("layout/fragment_manage_asset_attribute_0".equals(tag)) {
                    return new AttributeListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_manage_asset_attribute is invalid. Received: " + tag);
            }
            case 53: {
                if ("layout/fragment_multiple_asset_select_0".equals(tag)) {
                    return new AssetSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_multiple_asset_select is invalid. Received: " + tag);
            }
            case 54: {
                if ("layout/fragment_my_network_0".equals(tag)) {
                    return new MyNetworkBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_network is invalid. Received: " + tag);
            }
            case 55: {
                if ("layout/fragment_sso_0".equals(tag)) {
                    return new SsoFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sso is invalid. Received: " + tag);
            }
            case 56: {
                if ("layout/fragment_task_list_0".equals(tag)) {
                    return new TaskListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_task_list is invalid. Received: " + tag);
            }
            case 57: {
                // The layout name is spelled "fragmnet" in R.layout, in the tag string and in the
                // message, and all three must use the same spelling. Correcting only one of them
                // would break either the lookup or the tag check.
                if ("layout/fragmnet_parent_account_details_0".equals(tag)) {
                    return new AccountSettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragmnet_parent_account_details is invalid. Received: " + tag);
            }
            case 58: {
                if ("layout/fragmnet_parent_account_users_0".equals(tag)) {
                    return new ManageUsersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragmnet_parent_account_users is invalid. Received: " + tag);
            }
            case 59: {
                if ("layout/item_add_attribute_header_0".equals(tag)) {
                    return new CategoryItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_add_attribute_header is invalid. Received: " + tag);
            }
            case 60: {
                if ("layout/item_add_nfc_attribute_0".equals(tag)) {
                    return new NfcTagBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_add_nfc_attribute is invalid. Received: " + tag);
            }
            case 61: {
                if ("layout/item_add_qr_attribute_0".equals(tag)) {
                    return new QrBarcodeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_add_qr_attribute is invalid. Received: " + tag);
            }
            case 62: {
                if ("layout/item_add_text_attribute_0".equals(tag)) {
                    return new AttributeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_add_text_attribute is invalid. Received: " + tag);
            }
            case 63: {
                if ("layout/item_devices_for_logout_0".equals(tag)) {
                    return new DeviceItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_devices_for_logout is invalid. Received: " + tag);
            }
            case 64: {
                if ("layout/item_feed_list_0".equals(tag)) {
                    return new TaskListItemBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for item_feed_list is invalid. Received: " + tag);
            }
            case 65: {
                if ("layout/item_invited_phone_contact_user_0".equals(tag)) {
                    return new InviteUserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_invited_phone_contact_user is invalid. Received: " + tag);
            }
            case 66: {
                if ("layout/item_job_grid_0".equals(tag)) {
                    return new JobGridItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_job_grid is invalid. Received: " + tag);
            }
            case 67: {
                if ("layout/item_job_list_0".equals(tag)) {
                    return new TaskListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_job_list is invalid. Received: " + tag);
            }
            case 68: {
                if ("layout/item_job_list_new_0".equals(tag)) {
                    return new ListItemTaskBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_job_list_new is invalid. Received: " + tag);
            }
            case 69: {
                if ("layout/item_language_0".equals(tag)) {
                    return new LanguageItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
            }
            case 70: {
                if ("layout/item_list_user_contact_0".equals(tag)) {
                    return new UserListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_list_user_contact is invalid. Received: " + tag);
            }
            // Worked example from block 1: item_loading has local id 71, block (71 - 1) / 50 = 1,
            // and this case builds a SingleContainerBinding when the tag is
            // "layout/item_loading_0".
            case 71: {
                if ("layout/item_loading_0".equals(tag)) {
                    return new SingleContainerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
            }
            case 72: {
                // The tag string uses the layout's own spelling "secrion". Like every other case,
                // it must match the R.layout name and the sKeys entry exactly, because equals
                // compares the full text.
                if ("layout/item_manage_group_secrion_0".equals(tag)) {
                    return new SingleTextBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_manage_group_secrion is invalid. Received: " + tag);
            }
            case 73: {
                if ("layout/item_manage_parent_userslist_0".equals(tag)) {
                    return new UserItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_manage_parent_userslist is invalid. Received: " + tag);
            }
            case 74: {
                if ("layout/item_manage_schedule_list_0".equals(tag)) {
                    return new ManageScheduleItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_manage_schedule_list is invalid. Received: " + tag);
            }
            case 75: {
                if ("layout/item_my_network_0".equals(tag)) {
                    return new UserItemBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my_network is invalid. Received: " + tag);
            }
            case 76: {
                if ("layout/item_new_task_list_0".equals(tag)) {
                    return new TaskGroupItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_new_task_list is invalid. Received: " + tag);
            }
            case 77: {
                if ("layout/item_on_call_parent_on_off_0".equals(tag)) {
                    return new OnCallItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_on_call_parent_on_off is invalid. Received: " + tag);
            }
            case 78: {
                if ("layout/item_qr_layout_0".equals(tag)) {
                    return new QrShareBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_qr_layout is invalid. Received: " + tag);
            }
            case 79: {
                if ("layout/item_remove_groups_0".equals(tag)) {
                    return new GroupRoleItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_remove_groups is invalid. Received: " + tag);
            }
            case 80: {
                if ("layout/item_section_header_task_listing_0".equals(tag)) {
                    return new SectionHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_section_header_task_listing is invalid. Received: " + tag);
            }
            case 81: {
                if ("layout/item_select_asset_0".equals(tag)) {
                    return new AssetItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_asset is invalid. Received: " + tag);
            }
            case 82: {
                if ("layout/item_select_asset_group_0".equals(tag)) {
                    return new AssetGroupItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_asset_group is invalid. Received: " + tag);
            }
            case 83: {
                if ("layout/item_select_group_for_copy_move_0".equals(tag)) {
                    return new GroupItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_group_for_copy_move is invalid. Received: " + tag);
            }
            case 84: {
                if ("layout/item_selected_user_contact_0".equals(tag)) {
                    return new UserItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_selected_user_contact is invalid. Received: " + tag);
            }
            case 85: {
                if ("layout/item_tag_dashboard_0".equals(tag)) {
                    return new DashboardTagBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_tag_dashboard is invalid. Received: " + tag);
            }
            case 86: {
                if ("layout/item_task_list_new_0".equals(tag)) {
                    return new TaskListItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_task_list_new is invalid. Received: " + tag);
            }
            case 87: {
                if ("layout/item_user_dashboard_0".equals(tag)) {
                    return new DashboardUserBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_user_dashboard is invalid. Received: " + tag);
            }
            case 88: {
                if ("layout/layout_paywall_warning_0".equals(tag)) {
                    return new PaywallAlertBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_paywall_warning is invalid. Received: " + tag);
            }
            case 89: {
                if ("layout/layout_task_sort_and_search_0".equals(tag)) {
                    return new TaskSearchToolbarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_task_sort_and_search is invalid. Received: " + tag);
            }
            // Local id 90 is the last case and the highest id in layoutIdsBySparse. A layout added
            // with id 91 needs a case here, since block 1 also covers it.
            case 90: {
                if ("layout/layout_task_status_mismatch_0".equals(tag)) {
                    return new TaskStatusMismatchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_task_status_mismatch is invalid. Received: " + tag);
            }
        }
        // Reached only for an id with no case in 51 to 90. getDataBinder sends only registered ids
        // in that range here, and each of them has a case.
        return null;
    }

    /**
     * Keeps the tag-to-layout map in its own nested class so that the JVM builds it on the first
     * use of sKeys, not when the outer class loads. Code that only calls getDataBinder never
     * builds this map.
     */
    private static class InnerLayoutIdLookup {
        /**
         * HashMap rounds the requested capacity of 90 up to a table of 128 buckets. At the default
         * load factor of 0.75 the resize threshold is 96, so all 90 entries fit without a rehash.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(90);

        static {
            // Each key is the exact tag string that a helper compares with the view's tag, and
            // each value is the R.layout id that layoutIdsBySparse also uses as a key. So the
            // result of getLayoutId(tag), given to getDataBinder, leads back to the case that
            // checks that same tag.
            sKeys.put("layout/activity_add_user_from_contact_0", R.layout.activity_add_user_from_contact);
            sKeys.put("layout/activity_asset_attributes_0", R.layout.activity_asset_attributes);
            sKeys.put("layout/activity_business_listing_0", R.layout.activity_business_listing);
            sKeys.put("layout/activity_create_asset_group_0", R.layout.activity_create_asset_group);
            sKeys.put("layout/activity_data_migration_0", R.layout.activity_data_migration);
            sKeys.put("layout/activity_edit_checklist_0", R.layout.activity_edit_checklist);
            sKeys.put("layout/activity_free_tier_list_0", R.layout.activity_free_tier_list);
            sKeys.put("layout/activity_group_planner_0", R.layout.activity_group_planner);
            sKeys.put("layout/activity_inapp_plan_0", R.layout.activity_inapp_plan);
            sKeys.put("layout/activity_manage_parent_account_0", R.layout.activity_manage_parent_account);
            sKeys.put("layout/activity_manage_schedule_list_0", R.layout.activity_manage_schedule_list);
            sKeys.put("layout/activity_my_profile_0", R.layout.activity_my_profile);
            sKeys.put("layout/activity_qr_group_0", R.layout.activity_qr_group);
            sKeys.put("layout/activity_reports_0", R.layout.activity_reports);
            sKeys.put("layout/activity_scanner_0", R.layout.activity_scanner);
            sKeys.put("layout/activity_select_asset_0", R.layout.activity_select_asset);
            sKeys.put("layout/activity_select_group_for_copy_move_0", R.layout.activity_select_group_for_copy_move);
            sKeys.put("layout/activity_select_group_for_my_network_0", R.layout.activity_select_group_for_my_network);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_task_listing_0", R.layout.activity_task_listing);
            sKeys.put("layout/activity_view_checklist_0", R.layout.activity_view_checklist);
            sKeys.put("layout/bottom_sheet_business_user_edit_0", R.layout.bottom_sheet_business_user_edit);
            sKeys.put("layout/bottom_sheet_dashboard_view_all_0", R.layout.bottom_sheet_dashboard_view_all);
            sKeys.put("layout/bottom_sheet_job_context_menu_0", R.layout.bottom_sheet_job_context_menu);
            sKeys.put("layout/bottom_sheet_pmfs_0", R.layout.bottom_sheet_pmfs);
            sKeys.put("layout/bottomsheet_add_or_edit_attribute_0", R.layout.bottomsheet_add_or_edit_attribute);
            sKeys.put("layout/bottomsheet_alert_message_0", R.layout.bottomsheet_alert_message);
            sKeys.put("layout/bottomsheet_auto_login_0", R.layout.bottomsheet_auto_login);
            sKeys.put("layout/bottomsheet_create_user_profile_0", R.layout.bottomsheet_create_user_profile);
            sKeys.put("layout/bottomsheet_group_listing_plus_menu_0", R.layout.bottomsheet_group_listing_plus_menu);
            sKeys.put("layout/bottomsheet_invite_phone_contact_0", R.layout.bottomsheet_invite_phone_contact);
            sKeys.put("layout/bottomsheet_language_selection_0", R.layout.bottomsheet_language_selection);
            sKeys.put("layout/bottomsheet_location_0", R.layout.bottomsheet_location);
            sKeys.put("layout/bottomsheet_manage_parent_user_0", R.layout.bottomsheet_manage_parent_user);
            sKeys.put("layout/bottomsheet_manage_schedule_alert_0", R.layout.bottomsheet_manage_schedule_alert);
            sKeys.put("layout/bottomsheet_marketing_message_0", R.layout.bottomsheet_marketing_message);
            sKeys.put("layout/bottomsheet_new_job_menu_0", R.layout.bottomsheet_new_job_menu);
            sKeys.put("layout/bottomsheet_remind_me_0", R.layout.bottomsheet_remind_me);
            sKeys.put("layout/bottomsheet_reset_password_0", R.layout.bottomsheet_reset_password);
            sKeys.put("layout/bottomsheet_share_profile_detail_0", R.layout.bottomsheet_share_profile_detail);
            sKeys.put("layout/bottomsheet_sort_by_range_0", R.layout.bottomsheet_sort_by_range);
            sKeys.put("layout/bottomsheet_sso_0", R.layout.bottomsheet_sso);
            sKeys.put("layout/bottomsheet_verify_email_mobile_0", R.layout.bottomsheet_verify_email_mobile);
            sKeys.put("layout/bottomsheet_view_user_0", R.layout.bottomsheet_view_user);
            sKeys.put("layout/dialog_analytics_0", R.layout.dialog_analytics);
            sKeys.put("layout/dialog_registration_initial_0", R.layout.dialog_registration_initial);
            sKeys.put("layout/dialog_task_limit_reached_0", R.layout.dialog_task_limit_reached);
            sKeys.put("layout/fragment_asset_group_listing_0", R.layout.fragment_asset_group_listing);
            sKeys.put("layout/fragment_asset_group_select_0", R.layout.fragment_asset_group_select);
            // fragment_feed is the last layout in block 0. Entries in this map are looked up by
            // string, not position, so their order here does not matter, unlike the local id
            // numbering in layoutIdsBySparse.
            sKeys.put("layout/fragment_feed_0", R.layout.fragment_feed);
            sKeys.put("layout/fragment_in_app_plan_0", R.layout.fragment_in_app_plan);
            sKeys.put("layout/fragment_manage_asset_attribute_0", R.layout.fragment_manage_asset_attribute);
            sKeys.put("layout/fragment_multiple_asset_select_0", R.layout.fragment_multiple_asset_select);
            sKeys.put("layout/fragment_my_network_0", R.layout.fragment_my_network);
            sKeys.put("layout/fragment_sso_0", R.layout.fragment_sso);
            sKeys.put("layout/fragment_task_list_0", R.layout.fragment_task_list);
            // The "fragmnet" spelling again has to match the R.layout field and the tag literal in
            // internalGetViewDataBinding1. A mismatch in this string alone would make getLayoutId
            // return 0 for the correct tag.
            sKeys.put("layout/fragmnet_parent_account_details_0", R.layout.fragmnet_parent_account_details);
            sKeys.put("layout/fragmnet_parent_account_users_0", R.layout.fragmnet_parent_account_users);
            sKeys.put("layout/item_add_attribute_header_0", R.layout.item_add_attribute_header);
            sKeys.put("layout/item_add_nfc_attribute_0", R.layout.item_add_nfc_attribute);
            sKeys.put("layout/item_add_qr_attribute_0", R.layout.item_add_qr_attribute);
            sKeys.put("layout/item_add_text_attribute_0", R.layout.item_add_text_attribute);
            sKeys.put("layout/item_devices_for_logout_0", R.layout.item_devices_for_logout);
            sKeys.put("layout/item_feed_list_0", R.layout.item_feed_list);
            sKeys.put("layout/item_invited_phone_contact_user_0", R.layout.item_invited_phone_contact_user);
            sKeys.put("layout/item_job_grid_0", R.layout.item_job_grid);
            sKeys.put("layout/item_job_list_0", R.layout.item_job_list);
            sKeys.put("layout/item_job_list_new_0", R.layout.item_job_list_new);
            sKeys.put("layout/item_language_0", R.layout.item_language);
            sKeys.put("layout/item_list_user_contact_0", R.layout.item_list_user_contact);
            sKeys.put("layout/item_loading_0", R.layout.item_loading);
            sKeys.put("layout/item_manage_group_secrion_0", R.layout.item_manage_group_secrion);
            sKeys.put("layout/item_manage_parent_userslist_0", R.layout.item_manage_parent_userslist);
            sKeys.put("layout/item_manage_schedule_list_0", R.layout.item_manage_schedule_list);
            sKeys.put("layout/item_my_network_0", R.layout.item_my_network);
            sKeys.put("layout/item_new_task_list_0", R.layout.item_new_task_list);
            sKeys.put("layout/item_on_call_parent_on_off_0", R.layout.item_on_call_parent_on_off);
            sKeys.put("layout/item_qr_layout_0", R.layout.item_qr_layout);
            sKeys.put("layout/item_remove_groups_0", R.layout.item_remove_groups);
            sKeys.put("layout/item_section_header_task_listing_0", R.layout.item_section_header_task_listing);
            sKeys.put("layout/item_select_asset_0", R.layout.item_select_asset);
            sKeys.put("layout/item_select_asset_group_0", R.layout.item_select_asset_group);
            sKeys.put("layout/item_select_group_for_copy_move_0", R.layout.item_select_group_for_copy_move);
            sKeys.put("layout/item_selected_user_contact_0", R.layout.item_selected_user_contact);
            sKeys.put("layout/item_tag_dashboard_0", R.layout.item_tag_dashboard);
            sKeys.put("layout/item_task_list_new_0", R.layout.item_task_list_new);
            sKeys.put("layout/item_user_dashboard_0", R.layout.item_user_dashboard);
            sKeys.put("layout/layout_paywall_warning_0", R.layout.layout_paywall_warning);
            sKeys.put("layout/layout_task_sort_and_search_0", R.layout.layout_task_sort_and_search);
            // Last of the 90 entries, matching the 90 local ids. Two puts with the same key would
            // leave only the later value, so each new layout needs its own distinct tag string
            // here.
            sKeys.put("layout/layout_task_status_mismatch_0", R.layout.layout_task_status_mismatch);
        }
    }
}
