package app.syledor;

import android.view.View;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.SyleDorActivity;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.LinkedAssetData;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.listener.ItemClickListener;
import app.util.AnalyticsTracker;
import app.util.DialogUtils;

/**
 * Handles taps on linked-asset rows. ivClose unlinks the asset and llAssets opens it after a
 * permission check. Other views, and items that are not LinkedAssetData, are ignored.
 */
class JobDetailFragment$AssetItemClickListener implements ItemClickListener {
    final JobDetailFragment fragment;

    JobDetailFragment$AssetItemClickListener(JobDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttributeSettingClick(View view, int position, Object data) {
        if (data instanceof LinkedAssetData) {
            LinkedAssetData linkedAssetData = (LinkedAssetData) data;
            if (view.getId() == R.id.ivClose) {
                // Removal needs four things: the onboard status equals jobUuid, the job is neither
                // archived nor locked, and both read-only flags are clear. Otherwise the tap does
                // nothing.
                boolean isOwner = fragment.userBusiness.getUuid_tOnboard().equals(fragment.jobUuid);

                if (!fragment.job.isArchived() && !fragment.job.isLocked()) {
                    if (!fragment.isReadOnly && isOwner && !fragment.isReadOnly2) {
                        AnalyticsTracker.getInstance().logEvent(fragment.requireContext(), "s_asset_add_remove");
                        fragment.jobViewModel.removeAsset(fragment.getContext(), fragment.job,
                                linkedAssetData, fragment.userBusiness, fragment.prefs.getString("UserUUID", ""));
                        fragment.saveAndSync();
                        // When T() returns 1, readNfcTagInBackground runs instead. Otherwise the
                        // entry at position is dropped from G0() and s0 gets the same index, so
                        // both must use the same position.
                        if (fragment.attributeAdapter.T() == 1) {
                            fragment.readNfcTagInBackground();
                        } else {
                            fragment.attributeAdapter.G0().remove(position);
                            fragment.attributeAdapter.s0(position);
                        }
                    }
                }
            } else if (view.getId() == R.id.llAssets) {
                AnalyticsTracker.getInstance().logEvent(fragment.requireContext(), "s_asset_add_open");
                // Permission is checked against the user's membership in the asset's own group,
                // not the current business.
                UserBusiness userBusiness = fragment.assignmentRepo.getUserBusiness(fragment.prefs.getString("UserUUID", ""), linkedAssetData.assetGroupUUID);
                boolean canView = false;

                if (userBusiness != null && !userBusiness.isDeleted()) {
                    // Admins and users with per-job view-all may open any asset in that group
                    // without further checks.
                    if (userBusiness.getUuid_tUserType().equals(fragment.adminTypeName) || userBusiness.isPerJobViewAll()) {
                        canView = true;
                    } else {
                        // Otherwise the user must have created the asset or be assigned to it
                        String creatorUuid = AppDataBase.companion.getInstance().jobDao().getJob(linkedAssetData.assetUUID).getUuid_tUser_CreatedBy();
                        String userId = fragment.prefs.getString("UserUUID", "");

                        if (creatorUuid.equals(userId)) {
                            canView = true;
                        } else {
                            JobUserAssigned assigned = AppDataBase.companion.getInstance().jobUserAssignedDao().getAssignment(linkedAssetData.assetUUID, fragment.prefs.getString("UserUUID", ""));
                            canView = assigned != null && !assigned.isDeleted();
                        }

                        if (!canView) {
                            DialogUtils.showHtmlDialog(fragment.getContext(), fragment.getString(R.string.you_don_t_have_permission_to_view_this_asset));
                        }
                    }
                } else {
                    // A missing or deleted membership in the asset's group always denies.
                    DialogUtils.showHtmlDialog(fragment.getContext(), fragment.getString(R.string.you_don_t_have_permission_to_view_this_asset));
                }

                if (canView) {
                    // The asset's group becomes the active business before the chat opens. commit
                    // writes synchronously, so the new value is stored by the time
                    // openSyleDorWithFlag runs.
                    fragment.prefs.edit().putString("BusinessUUID", linkedAssetData.assetGroupUUID).commit();
                    SyleDorActivity.openSyleDorWithFlag(fragment, linkedAssetData.assetUUID, true);
                }
            }
        }
    }
}
