/*
 * Holds the simple task view's sort choice and its colour filters. Each sort setter stores its
 * value and clears the other three sort flags, so at most one sort is on, and passing false leaves
 * none selected. The view starts sorted by updated time, with red enabled and green disabled.
 */
package gmail.com.snapfixapp.model;

public class TaskSimpleViewFilterStatus {
    private boolean isCreatedTime =false;
    private boolean isUpdatedTime =true;
    private boolean aToZ=false;
    private boolean zToA=false;
    private boolean isRedEnable =true;
    private boolean isGreenEnable =false;

    public boolean isCreatedTime() {
        return isCreatedTime;
    }

    public void setCreatedTime(boolean createdTime) {
        isCreatedTime = createdTime;
        isUpdatedTime =false;
        aToZ=false;
        zToA=false;
    }

    public boolean isUpdatedTime() {
        return isUpdatedTime;
    }

    public void setUpdatedTime(boolean updatedTime) {
        isUpdatedTime = updatedTime;
        isCreatedTime =false;
        aToZ=false;
        zToA=false;

    }

    public boolean isaToZ() {
        return aToZ;
    }

    public void setaToZ(boolean aToZ) {
        this.aToZ = aToZ;
        isCreatedTime =false;
        isUpdatedTime =false;
        zToA=false;
    }

    public boolean iszToA() {
        return zToA;
    }

    public void setzToA(boolean zToA) {
        this.zToA = zToA;
        isCreatedTime =false;
        isUpdatedTime =false;
        aToZ=false;
    }

    public boolean isRedEnable() {
        return isRedEnable;
    }

    /**
     * The red and green flags are independent of each other and of the sort flags.
     */
    public void setRedEnable(boolean redJobEnable) {
        isRedEnable = redJobEnable;
    }

    public boolean isGreenEnable() {
        return isGreenEnable;
    }

    public void setGreenEnable(boolean greenJobEnable) {
        isGreenEnable = greenJobEnable;
    }
}
