/*
 * For each layout paired with a binding factory, inflates the layout through an
 * AppCompatActivity's inflater, builds the binding on the root, and checks that it keeps that
 * root, that every public final instance field it exposes is non-null, and that executing its
 * pending bindings clears the pending flag. Each layout's failure is recorded rather than thrown,
 * so one run lists every broken layout at once. A second test checks that the planner binding's
 * title and subtitle fields point at the toolbar's own views.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import gmail.com.snapfixapp.R;

/**
 * Every layout that has a binding class inflates, and its binding finds each view it binds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

    /**
     * Fits both the generated constructors taking (DataBindingComponent, View), used as method
     * references, and the mapped lambdas below.
     */
    interface Factory {
        ViewDataBinding bind(DataBindingComponent component, View root);
    }

    /** The app's own mapper, as DataBindingUtil reaches it, for bindings built from a tagged root. */
    private static Factory mapped(int layoutId) {
        // If getDataBinder returns null, the later getRoot call throws a NullPointerException,
        // which is recorded as that layout's failure.
        return (component, root) -> new gmail.com.snapfixapp.DataBinderMapperImpl().getDataBinder(component, root, layoutId);
    }

    /**
     * Each row is a boxed layout id and a Factory. The cast gives each method reference a target
     * type, since an Object array has none.
     */
    private static final Object[][] LAYOUTS = {
                {R.layout.activity_business_listing, (Factory) DashboardBinding::new},
                {R.layout.activity_create_asset_group, (Factory) CreateAssetGroupBinding::new},
                {R.layout.activity_data_migration, (Factory) LoadingBinding::new},
                {R.layout.activity_edit_checklist, (Factory) CheckListBinding::new},
                {R.layout.activity_free_tier_list, (Factory) TaskListingBinding::new},
                {R.layout.activity_group_planner, (Factory) TaskListingBinding2::new},
                {R.layout.activity_inapp_plan, (Factory) ViewPagerBinding2::new},
                {R.layout.activity_manage_parent_account, (Factory) ManageAccountBinding::new},
                {R.layout.activity_my_profile, (Factory) ProfileSettingsBinding::new},
                {R.layout.activity_scanner, (Factory) ScannerActivityBinding::new},
                {R.layout.activity_select_asset, (Factory) ActivityAssetGroupBindingImpl::new},
                {R.layout.activity_select_group_for_copy_move, (Factory) GroupSelectBinding::new},
                {R.layout.activity_select_group_for_my_network, (Factory) SelectGroupBinding::new},
                {R.layout.activity_splash, (Factory) LogoSplashBinding::new},
                {R.layout.bottom_sheet_business_user_edit, (Factory) UserPermissionBindingImpl::new},
                {R.layout.bottom_sheet_job_context_menu, (Factory) TaskActionsSheetBinding::new},
                {R.layout.bottom_sheet_pmfs, (Factory) PmfsFeedbackBinding::new},
                {R.layout.bottomsheet_alert_message, (Factory) BottomSheetDialogBindingImpl::new},
                {R.layout.bottomsheet_auto_login, (Factory) OtpVerifyBinding::new},
                {R.layout.bottomsheet_invite_phone_contact, (Factory) InviteUserBinding::new},
                {R.layout.bottomsheet_language_selection, (Factory) LanguageSheetBinding::new},
                {R.layout.bottomsheet_manage_parent_user, (Factory) UserBottomSheetBinding::new},
                {R.layout.bottomsheet_manage_schedule_alert, (Factory) ConfirmDialogBindingImpl::new},
                {R.layout.bottomsheet_marketing_message, (Factory) LearnMoreSheetBinding::new},
                {R.layout.bottomsheet_new_job_menu, (Factory) AttachmentSheetBinding::new},
                {R.layout.bottomsheet_remind_me, (Factory) ReminderSheetBinding::new},
                {R.layout.bottomsheet_reset_password, (Factory) PasswordSheetBindingImpl::new},
                {R.layout.bottomsheet_share_profile_detail, (Factory) ShareSheetBinding::new},
                {R.layout.bottomsheet_sort_by_range, (Factory) SortBottomSheetBinding::new},
                {R.layout.bottomsheet_verify_email_mobile, (Factory) OtpBottomSheetBinding::new},
                {R.layout.bottomsheet_view_user, (Factory) UserSheetBinding::new},
                {R.layout.dialog_analytics, (Factory) WebLoginBinding::new},
                {R.layout.dialog_registration_initial, (Factory) DescriptionDialogBinding::new},
                {R.layout.dialog_task_limit_reached, (Factory) SubscriptionPromoBinding::new},
                {R.layout.fragment_in_app_plan, (Factory) SubscriptionCardBinding::new},
                {R.layout.fragmnet_parent_account_details, (Factory) AccountSettingsBinding::new},
                {R.layout.item_add_attribute_header, (Factory) CategoryItemBinding::new},
                {R.layout.item_add_nfc_attribute, (Factory) NfcTagBinding::new},
                {R.layout.item_add_qr_attribute, (Factory) QrBarcodeBindingImpl::new},
                {R.layout.item_add_text_attribute, (Factory) AttributeBinding::new},
                {R.layout.item_devices_for_logout, (Factory) DeviceItemBinding::new},
                {R.layout.item_feed_list, (Factory) TaskListItemBinding3::new},
                {R.layout.item_invited_phone_contact_user, (Factory) InviteUserBindingImpl::new},
                {R.layout.item_job_grid, (Factory) JobGridItemBinding::new},
                {R.layout.item_job_list, (Factory) TaskListItemBinding::new},
                {R.layout.item_job_list_new, (Factory) ListItemTaskBindingImpl::new},
                {R.layout.item_language, (Factory) LanguageItemBinding::new},
                {R.layout.item_list_user_contact, (Factory) UserListItemBinding::new},
                {R.layout.item_loading, (Factory) SingleContainerBinding::new},
                {R.layout.item_manage_group_secrion, (Factory) SingleTextBinding2::new},
                {R.layout.item_manage_parent_userslist, (Factory) UserItemBinding2::new},
                {R.layout.item_manage_schedule_list, (Factory) ManageScheduleItemBinding::new},
                {R.layout.item_my_network, (Factory) UserItemBinding4::new},
                {R.layout.item_new_task_list, (Factory) TaskGroupItemBinding::new},
                {R.layout.item_on_call_parent_on_off, (Factory) OnCallItemBinding::new},
                {R.layout.item_qr_layout, (Factory) QrShareBindingImpl::new},
                {R.layout.item_remove_groups, (Factory) GroupRoleItemBinding::new},
                {R.layout.item_section_header_task_listing, (Factory) SectionHeaderBinding::new},
                {R.layout.item_select_asset, (Factory) AssetItemBindingImpl::new},
                {R.layout.item_select_asset_group, (Factory) AssetGroupItemBinding::new},
                {R.layout.item_select_group_for_copy_move, (Factory) GroupItemBinding::new},
                {R.layout.item_selected_user_contact, (Factory) UserItemBinding::new},
                {R.layout.layout_paywall_warning, (Factory) PaywallAlertBinding::new},
                {R.layout.layout_task_sort_and_search, (Factory) TaskSearchToolbarBinding::new},
                {R.layout.layout_task_status_mismatch, (Factory) TaskStatusMismatchBindingImpl::new},
                {R.layout.activity_add_user_from_contact, mapped(R.layout.activity_add_user_from_contact)},
                {R.layout.activity_asset_attributes, mapped(R.layout.activity_asset_attributes)},
                {R.layout.activity_manage_schedule_list, mapped(R.layout.activity_manage_schedule_list)},
                {R.layout.activity_qr_group, mapped(R.layout.activity_qr_group)},
                {R.layout.activity_reports, mapped(R.layout.activity_reports)},
                {R.layout.activity_task_listing, mapped(R.layout.activity_task_listing)},
                {R.layout.activity_view_checklist, mapped(R.layout.activity_view_checklist)},
                {R.layout.bottom_sheet_dashboard_view_all, mapped(R.layout.bottom_sheet_dashboard_view_all)},
                {R.layout.bottomsheet_add_or_edit_attribute, mapped(R.layout.bottomsheet_add_or_edit_attribute)},
                {R.layout.bottomsheet_create_user_profile, mapped(R.layout.bottomsheet_create_user_profile)},
                {R.layout.bottomsheet_group_listing_plus_menu, mapped(R.layout.bottomsheet_group_listing_plus_menu)},
                {R.layout.bottomsheet_location, mapped(R.layout.bottomsheet_location)},
                {R.layout.bottomsheet_sso, mapped(R.layout.bottomsheet_sso)},
                {R.layout.fragment_asset_group_listing, mapped(R.layout.fragment_asset_group_listing)},
                {R.layout.fragment_asset_group_select, mapped(R.layout.fragment_asset_group_select)},
                {R.layout.fragment_feed, mapped(R.layout.fragment_feed)},
                {R.layout.fragment_manage_asset_attribute, mapped(R.layout.fragment_manage_asset_attribute)},
                {R.layout.fragment_multiple_asset_select, mapped(R.layout.fragment_multiple_asset_select)},
                {R.layout.fragment_my_network, mapped(R.layout.fragment_my_network)},
                {R.layout.fragment_sso, mapped(R.layout.fragment_sso)},
                {R.layout.fragment_task_list, mapped(R.layout.fragment_task_list)},
                {R.layout.fragmnet_parent_account_users, mapped(R.layout.fragmnet_parent_account_users)},
                {R.layout.item_tag_dashboard, mapped(R.layout.item_tag_dashboard)},
                {R.layout.item_task_list_new, mapped(R.layout.item_task_list_new)},
                {R.layout.item_user_dashboard, mapped(R.layout.item_user_dashboard)},
    };

    @Test
    public void everyBindingLayoutInflatesWithEachBoundViewFound() throws Exception {
        // Inflated as the app's screens inflate them: through an AppCompatActivity in the app's
        // theme, whose inflater makes the AppCompat / Material kinds of the plain widget tags.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // The theme is set before the inflater is taken, so theme attributes in the layouts
        // resolve; the activity is only built, never created.
        activity.setTheme(R.style.AppTheme);
        Context context = activity;
        LayoutInflater inflater = activity.getLayoutInflater();
        List<String> failures = new ArrayList<>();
        for (Object[] row : LAYOUTS) {
            int layoutId = (Integer) row[0];
            // The entry name, such as "activity_splash", labels every assertion and failure line.
            String name = context.getResources().getResourceEntryName(layoutId);
            try {
                // No parent, so the root stays detached; the binding needs only the view tree.
                View root = inflater.inflate(layoutId, null, false);
                // No DataBindingComponent is passed, matching bindings built with no component.
                ViewDataBinding binding = ((Factory) row[1]).bind(null, root);
                assertEquals(name, root, binding.getRoot());
                // getDeclaredFields omits inherited fields, so each class from the runtime binding
                // up to, but not including, ViewDataBinding is checked in turn.
                for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        // Only public final instance fields are taken as bound views; static and
                        // non-public fields are skipped.
                        if (Modifier.isPublic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())
                                && !Modifier.isStatic(field.getModifiers())) {
                            // A null field means the binding found no view with the expected id in
                            // this layout.
                            assertNotNull(name + "." + field.getName(), field.get(binding));
                        }
                    }
                }
                // A new binding starts with bindings pending; running them evaluates its
                // expressions with no variables set, and must leave nothing pending.
                assertTrue(name, binding.hasPendingBindings());
                binding.executePendingBindings();
                assertFalse(name, binding.hasPendingBindings());
            } catch (Throwable e) {
                // A bound view of another type than its binding casts to fails here
                // (ClassCastException), as it would when the screen opens.
                failures.add(name + ": " + e);
            }
        }
        // Passes only if no layout failed; otherwise the message lists one failure per line.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void plannerToolbarTitleAndSubtitleAreBoundToTheirOwnViews() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        // Built straight from the planner layout, with no component.
        TaskListingBinding2 binding = new TaskListingBinding2(null,
                activity.getLayoutInflater().inflate(R.layout.activity_group_planner, null, false));
        // Catches a binding that has the title and subtitle fields pointing at each other's views
        // or at other views.
        assertEquals(R.id.tvToolbarTitle, binding.tvTitle.getId());
        assertEquals(R.id.tvToolbarSubtitle, binding.tvSubtitle.getId());
    }
}
