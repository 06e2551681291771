/*
 * Bundles a result code with flags for job, business and removal updates and two UUID lists. All
 * of them are exposed as public fields for readers of API results.
 */
package gmail.com.snapfixapp.model;

import java.util.ArrayList;
import java.util.List;

public class ApiResponseObserver {
    public boolean isBusinessUpdated;
    public boolean isJobUpdated;
    public boolean isRemovedFromBusiness;
    public int resultCode;
    public List<String> jobUuidRedAlertList;
    public List<String> listJobUpdateUUID;

    /**
     * Starts with all flags false and two new empty lists, so readers can iterate without null
     * checks.
     */
    public ApiResponseObserver (int resultCode){
        this.resultCode=resultCode;
        isBusinessUpdated=false;
        isJobUpdated=false;
        isRemovedFromBusiness=false;
        jobUuidRedAlertList=new ArrayList<>();
        listJobUpdateUUID=new ArrayList<>();
    }

    /**
     * Stores the given lists as passed, so null arguments leave the lists null.
     */
    public ApiResponseObserver (int resultCode, boolean jobUpdated, boolean businessUpdated, boolean isRemovedBusiness, List<String> uuidArray, List<String> uuidListJobUpdate){
        this.resultCode=resultCode;
        isBusinessUpdated=businessUpdated;
        this.isJobUpdated=jobUpdated;
        isRemovedFromBusiness=isRemovedBusiness;
        jobUuidRedAlertList=uuidArray;
        listJobUpdateUUID=uuidListJobUpdate;
    }
}
