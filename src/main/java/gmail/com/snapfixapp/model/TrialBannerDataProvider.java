/*
 * Builds a fixed set of trial-banner messages, each wrapped in a TrialBanner whose parent name is
 * the business UUID passed in, and whose expired flag is left false.
 */
package gmail.com.snapfixapp.model;

import java.util.ArrayList;

public class TrialBannerDataProvider {

    /**
     * Returns the sales trial banner texts, one per trial day, each tagged with the given business UUID.
     */
    public static ArrayList<TrialBanner> getSalesTrialBanner(String businessUUID) {
        // A new list is built on every call, so a caller may edit or reorder it without affecting
        // other callers. The list always holds 8 entries in day order: index 0 is the first trial
        // day, indexes 1 to 6 count 6 down to 1 days left, and index 7 is the after-trial message.
        // An index is 7 minus the days left, so 3 days left is index 4.
        ArrayList<TrialBanner> trialBannerArrayList = new ArrayList<>();
        // Each text uses Markdown-style double asterisks for emphasis, and the last one also holds
        // a bracketed Markdown link.
        trialBannerArrayList.add(new TrialBanner(businessUUID, "\ud83d\udea5 Welcome to Snapfix. Today is the first day of your 7 day trial.**Are you ready to \u201cSee it done\u201d with your team?**"));
        trialBannerArrayList.add(new TrialBanner(businessUUID, "\ud83d\udea5 You have 6 days left on your Snapfix trial. **Can you Snapfix three (or more) things every day?**"));
        trialBannerArrayList.add(new TrialBanner(businessUUID, "\ud83d\udea5 You have 5 days left on your Snapfix trial. **Would you like to never again say \u201cI forgot\u201d?**"));
        trialBannerArrayList.add(new TrialBanner(businessUUID, "\ud83d\udea5 You have 4 days left on your Snapfix trial. **Do you agree that your team is already working better?**"));
        trialBannerArrayList.add(new TrialBanner(businessUUID, "\ud83d\udea5 You have 3 days left on your Snapfix trial. **Does Snapfix look like something that would work for you?**"));
        trialBannerArrayList.add(new TrialBanner(businessUUID, "\ud83d\udea5 You have 2 days left on your Snapfix trial. **Are you feeling more Organized and Efficient?**"));
        trialBannerArrayList.add(new TrialBanner(businessUUID, "\ud83d\udea5 You have 1 day left on your Snapfix trial. **Do you want to continue saving valuable time every day?**"));
        trialBannerArrayList.add(new TrialBanner(businessUUID, "\ud83d\udea5 We hope you have enjoyed your Snapfix trial. **Please [contact us](mailto:support@company.example) to continue with your Snapfix account.**"));
        return trialBannerArrayList;
    }
}
