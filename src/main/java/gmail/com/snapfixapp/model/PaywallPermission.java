/*
 * Carries the permissions of one plan as plain mutable state: support flags, a pack hash, a group
 * add-on string, five int figures each for groups, users and tasks, two trial-day figures, and a
 * long set of feature, reporting and platform flags. No method holds logic: each getter returns
 * its field and each setter overwrites it with no check. Callers can therefore fill an instance
 * field by field and read it back in any order. A fresh instance has every support flag false,
 * every int at -1, both strings empty and every other flag true, so an unfilled instance allows
 * each feature but no support.
 */
package gmail.com.snapfixapp.model;

public class PaywallPermission {

    /**
     * These four flags have no initializer, so they start false as Java boolean fields do, the
     * opposite of the feature flags further down; a fresh instance grants none of them until its
     * setter runs.
     */
    private boolean isCustomerSupportEnabled, isOnboardSupportEnabled, isSetupSupportEnabled, isTrainingSupportEnabled;

    /**
     * Starts as an empty string rather than null, so getPackHash on a fresh instance never returns
     * null; setPackHash stores whatever it is given, null included, so that guarantee ends once
     * the setter runs.
     */
    private String packHash = "";

    /**
     * Five group figures: a limit, its warning level, a rolling figure, a yearly limit and the
     * yearly warning. Each starts at -1 and keeps it until its own setter runs, so a never-set
     * figure reads differently from an explicit 0; for example, a plan that only calls
     * setGroupLimit(5) still reports -1 for the other four.
     */
    private int groupLimit = -1, groupLimitWarning = -1, groupLimitRolling = -1, groupLimitYear = -1, groupLimitYearWarning = -1;

    /**
     * Empty by default like packHash; the class stores it as given and never parses or splits it.
     */
    private String groupAddOn = "";

    /**
     * User figures mirror the group set one for one, same five parts and the same -1 start value.
     */
    private int userLimit = -1, userLimitWarning = -1, userLimitRolling = -1, userLimitYear = -1, userLimitYearWarning = -1;

    /**
     * Task figures follow the same five-part shape and -1 start as the group and user sets, so
     * code that handles one set can be reused for the others.
     */
    private int taskLimit = -1, taskLimitWarning = -1, taskLimitRolling = -1, taskLimitYear = -1, taskLimitYearWarning = -1;

    /**
     * Trial day count and its warning figure; both start at -1, and the setters accept any int,
     * negatives included, since no range check is made.
     */
    private int androidFreeTrialDays = -1, androidFreeTrialDaysWarning = -1;

    /**
     * Task creation and feature flags all start true, so an instance that is never filled allows
     * each of these features; a caller must explicitly set one to false to turn it off.
     */
    private boolean isTaskEmailCreate = true, isTaskQrCreate = true, isSchedulerEnabled = true, isCheckListEnabled = true, isNfcEnabled = true, isTimeEnabled = true, isCostEnabled = true, isSnapBoardEnabled = true;

    /**
     * Reporting and dashboard flags are kept separately for mobile and web app, and for basic and
     * advanced reporting, each starting true and set independently; turning off basic reporting
     * does not change the advanced flag.
     */
    private boolean isMobileReportingEnabled = true, isWebAppReportingEnabled = true, isMobileAdvancedReportingEnabled = true, isWebAppAdvancedReportingEnabled = true, isMobileDashboardEnabled = true, isWebAppDashboardEnabled = true;

    /**
     * Per-report flags, each true by default and changed one at a time; none depends on the
     * reporting flags above.
     */
    private boolean isTaskDetailReportEnabled = true, isCheckListReportEnabled = true, isCompletedReportEnabled = true, isMultiTaskReportEnabled = true, isInspectionReportEnabled = true, isTimeCostReportEnabled = true, isDailyGroupMailReportEnabled = true;

    /**
     * Platform and asset flags, true until a setter turns them off.
     */
    private boolean isAndroidEnabled = true, isAssetEnabled = true;

    public int getAndroidFreeTrialDays() {
        return androidFreeTrialDays;
    }

    public int getAndroidFreeTrialDaysWarning() {
        return androidFreeTrialDaysWarning;
    }

    /**
     * Returns the stored reference as is: empty on a fresh instance, but null if setGroupAddOn was
     * given null.
     */
    public String getGroupAddOn() {
        return groupAddOn;
    }

    /**
     * The int getters return the raw stored value; -1 comes back for any figure never set, so
     * callers comparing a count against it must treat that value themselves.
     */
    public int getGroupLimit() {
        return groupLimit;
    }

    public int getGroupLimitRolling() {
        return groupLimitRolling;
    }

    public int getGroupLimitWarning() {
        return groupLimitWarning;
    }

    public int getGroupLimitYear() {
        return groupLimitYear;
    }

    public int getGroupLimitYearWarning() {
        return groupLimitYearWarning;
    }

    /**
     * Same as getGroupAddOn: empty by default, null only if setPackHash was passed null.
     */
    public String getPackHash() {
        return packHash;
    }

    public int getTaskLimit() {
        return taskLimit;
    }

    public int getTaskLimitRolling() {
        return taskLimitRolling;
    }

    public int getTaskLimitWarning() {
        return taskLimitWarning;
    }

    public int getTaskLimitYear() {
        return taskLimitYear;
    }

    public int getTaskLimitYearWarning() {
        return taskLimitYearWarning;
    }

    public int getUserLimit() {
        return userLimit;
    }

    public int getUserLimitRolling() {
        return userLimitRolling;
    }

    public int getUserLimitWarning() {
        return userLimitWarning;
    }

    public int getUserLimitYear() {
        return userLimitYear;
    }

    public int getUserLimitYearWarning() {
        return userLimitYearWarning;
    }

    public boolean isAndroidEnabled() {
        return isAndroidEnabled;
    }

    public boolean isAssetEnabled() {
        return isAssetEnabled;
    }

    public boolean isCheckListEnabled() {
        return isCheckListEnabled;
    }

    public boolean isCheckListReportEnabled() {
        return isCheckListReportEnabled;
    }

    public boolean isCompletedReportEnabled() {
        return isCompletedReportEnabled;
    }

    public boolean isCostEnabled() {
        return isCostEnabled;
    }

    public boolean isCustomerSupportEnabled() {
        return isCustomerSupportEnabled;
    }

    public boolean isDailyGroupMailReportEnabled() {
        return isDailyGroupMailReportEnabled;
    }

    public boolean isInspectionReportEnabled() {
        return isInspectionReportEnabled;
    }

    public boolean isMobileAdvancedReportingEnabled() {
        return isMobileAdvancedReportingEnabled;
    }

    public boolean isMobileDashboardEnabled() {
        return isMobileDashboardEnabled;
    }

    public boolean isMobileReportingEnabled() {
        return isMobileReportingEnabled;
    }

    public boolean isMultiTaskReportEnabled() {
        return isMultiTaskReportEnabled;
    }

    public boolean isNfcEnabled() {
        return isNfcEnabled;
    }

    public boolean isOnboardSupportEnabled() {
        return isOnboardSupportEnabled;
    }

    public boolean isSchedulerEnabled() {
        return isSchedulerEnabled;
    }

    public boolean isSetupSupportEnabled() {
        return isSetupSupportEnabled;
    }

    public boolean isSnapBoardEnabled() {
        return isSnapBoardEnabled;
    }

    public boolean isTaskDetailReportEnabled() {
        return isTaskDetailReportEnabled;
    }

    /**
     * Reads isTaskEmailCreate; this getter and isTaskQrCreate carry no Enabled suffix, unlike the
     * other flags, so search by these exact names when tracing them.
     */
    public boolean isTaskEmailCreate() {
        return isTaskEmailCreate;
    }

    public boolean isTaskQrCreate() {
        return isTaskQrCreate;
    }

    public boolean isTimeCostReportEnabled() {
        return isTimeCostReportEnabled;
    }

    public boolean isTimeEnabled() {
        return isTimeEnabled;
    }

    public boolean isTrainingSupportEnabled() {
        return isTrainingSupportEnabled;
    }

    public boolean isWebAppAdvancedReportingEnabled() {
        return isWebAppAdvancedReportingEnabled;
    }

    public boolean isWebAppDashboardEnabled() {
        return isWebAppDashboardEnabled;
    }

    public boolean isWebAppReportingEnabled() {
        return isWebAppReportingEnabled;
    }

    /**
     * Boolean setters drop the is prefix while their getters keep it, matching the field names;
     * each writes its argument straight into the field.
     */
    public void setAndroidEnabled(boolean androidEnabled) {
        isAndroidEnabled = androidEnabled;
    }

    public void setAndroidFreeTrialDays(int androidFreeTrialDays) {
        this.androidFreeTrialDays = androidFreeTrialDays;
    }

    public void setAndroidFreeTrialDaysWarning(int androidFreeTrialDaysWarning) {
        this.androidFreeTrialDaysWarning = androidFreeTrialDaysWarning;
    }

    public void setAssetEnabled(boolean assetEnabled) {
        isAssetEnabled = assetEnabled;
    }

    public void setCheckListEnabled(boolean checkListEnabled) {
        isCheckListEnabled = checkListEnabled;
    }

    public void setCheckListReportEnabled(boolean checkListReportEnabled) {
        isCheckListReportEnabled = checkListReportEnabled;
    }

    public void setCompletedReportEnabled(boolean completedReportEnabled) {
        isCompletedReportEnabled = completedReportEnabled;
    }

    public void setCostEnabled(boolean costEnabled) {
        isCostEnabled = costEnabled;
    }

    public void setCustomerSupportEnabled(boolean customerSupportEnabled) {
        isCustomerSupportEnabled = customerSupportEnabled;
    }

    public void setDailyGroupMailReportEnabled(boolean dailyGroupMailReportEnabled) {
        isDailyGroupMailReportEnabled = dailyGroupMailReportEnabled;
    }

    /**
     * Stores the argument unchanged, with no null or format check.
     */
    public void setGroupAddOn(String groupAddOn) {
        this.groupAddOn = groupAddOn;
    }

    /**
     * Nothing ties a limit to its warning, rolling or yearly figures; a warning larger than the
     * limit, or a limit below -1, is stored as given.
     */
    public void setGroupLimit(int groupLimit) {
        this.groupLimit = groupLimit;
    }

    public void setGroupLimitRolling(int groupLimitRolling) {
        this.groupLimitRolling = groupLimitRolling;
    }

    public void setGroupLimitWarning(int groupLimitWarning) {
        this.groupLimitWarning = groupLimitWarning;
    }

    public void setGroupLimitYear(int groupLimitYear) {
        this.groupLimitYear = groupLimitYear;
    }

    public void setGroupLimitYearWarning(int groupLimitYearWarning) {
        this.groupLimitYearWarning = groupLimitYearWarning;
    }

    public void setInspectionReportEnabled(boolean inspectionReportEnabled) {
        isInspectionReportEnabled = inspectionReportEnabled;
    }

    public void setMobileAdvancedReportingEnabled(boolean mobileAdvancedReportingEnabled) {
        isMobileAdvancedReportingEnabled = mobileAdvancedReportingEnabled;
    }

    public void setMobileDashboardEnabled(boolean mobileDashboardEnabled) {
        isMobileDashboardEnabled = mobileDashboardEnabled;
    }

    public void setMobileReportingEnabled(boolean mobileReportingEnabled) {
        isMobileReportingEnabled = mobileReportingEnabled;
    }

    public void setMultiTaskReportEnabled(boolean multiTaskReportEnabled) {
        isMultiTaskReportEnabled = multiTaskReportEnabled;
    }

    public void setNfcEnabled(boolean nfcEnabled) {
        isNfcEnabled = nfcEnabled;
    }

    public void setOnboardSupportEnabled(boolean onboardSupportEnabled) {
        isOnboardSupportEnabled = onboardSupportEnabled;
    }

    /**
     * Overwrites the empty default with the argument, null included.
     */
    public void setPackHash(String packHash) {
        this.packHash = packHash;
    }

    public void setSchedulerEnabled(boolean schedulerEnabled) {
        isSchedulerEnabled = schedulerEnabled;
    }

    public void setSetupSupportEnabled(boolean setupSupportEnabled) {
        isSetupSupportEnabled = setupSupportEnabled;
    }

    public void setSnapBoardEnabled(boolean snapBoardEnabled) {
        isSnapBoardEnabled = snapBoardEnabled;
    }

    public void setTaskDetailReportEnabled(boolean taskDetailReportEnabled) {
        isTaskDetailReportEnabled = taskDetailReportEnabled;
    }

    public void setTaskEmailCreate(boolean taskEmailCreate) {
        isTaskEmailCreate = taskEmailCreate;
    }

    public void setTaskLimit(int taskLimit) {
        this.taskLimit = taskLimit;
    }

    public void setTaskLimitRolling(int taskLimitRolling) {
        this.taskLimitRolling = taskLimitRolling;
    }

    public void setTaskLimitWarning(int taskLimitWarning) {
        this.taskLimitWarning = taskLimitWarning;
    }

    public void setTaskLimitYear(int taskLimitYear) {
        this.taskLimitYear = taskLimitYear;
    }

    public void setTaskLimitYearWarning(int taskLimitYearWarning) {
        this.taskLimitYearWarning = taskLimitYearWarning;
    }

    public void setTaskQrCreate(boolean taskQrCreate) {
        isTaskQrCreate = taskQrCreate;
    }

    public void setTimeCostReportEnabled(boolean timeCostReportEnabled) {
        isTimeCostReportEnabled = timeCostReportEnabled;
    }

    public void setTimeEnabled(boolean timeEnabled) {
        isTimeEnabled = timeEnabled;
    }

    public void setTrainingSupportEnabled(boolean trainingSupportEnabled) {
        isTrainingSupportEnabled = trainingSupportEnabled;
    }

    public void setUserLimit(int userLimit) {
        this.userLimit = userLimit;
    }

    public void setUserLimitRolling(int userLimitRolling) {
        this.userLimitRolling = userLimitRolling;
    }

    public void setUserLimitWarning(int userLimitWarning) {
        this.userLimitWarning = userLimitWarning;
    }

    public void setUserLimitYear(int userLimitYear) {
        this.userLimitYear = userLimitYear;
    }

    public void setUserLimitYearWarning(int userLimitYearWarning) {
        this.userLimitYearWarning = userLimitYearWarning;
    }

    public void setWebAppAdvancedReportingEnabled(boolean webAppAdvancedReportingEnabled) {
        isWebAppAdvancedReportingEnabled = webAppAdvancedReportingEnabled;
    }

    public void setWebAppDashboardEnabled(boolean webAppDashboardEnabled) {
        isWebAppDashboardEnabled = webAppDashboardEnabled;
    }

    public void setWebAppReportingEnabled(boolean webAppReportingEnabled) {
        isWebAppReportingEnabled = webAppReportingEnabled;
    }
}
