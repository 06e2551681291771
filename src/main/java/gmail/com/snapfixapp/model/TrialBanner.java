/*
 * Pairs a banner text with a parent name, plus a trial-expired flag that the constructor never
 * sets, so it reads false until setTrialExpired is called.
 */
package gmail.com.snapfixapp.model;

public class TrialBanner {

    String parentName, bannerMD;
    boolean isTrialExpired;

    public TrialBanner(String parentName, String bannerMD) {
        this.parentName = parentName;
        this.bannerMD = bannerMD;
    }

    public String getBannerMD() {
        return bannerMD;
    }

    public String getParentName() {
        return parentName;
    }

    public boolean isTrialExpired() {
        return isTrialExpired;
    }

    public void setBannerMD(String bannerMD) {
        this.bannerMD = bannerMD;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setTrialExpired(boolean trialExpired) {
        isTrialExpired = trialExpired;
    }
}
