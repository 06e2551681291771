/*
 * Holds one process-wide pair of lists, businesses and names, created eagerly and never replaced.
 * Setters copy the given contents into these same lists, so references obtained from the getters
 * stay live and see every later set or clear call.
 */
package app.util;

import gmail.com.snapfixapp.model.Business;

import java.util.ArrayList;

public class ListCache {
    private static final ListCache ourInstance = new ListCache();
    ArrayList<Business> businesses;
    ArrayList<String> names;

    private ListCache() {
        businesses = new ArrayList<>();
        names = new ArrayList<>();
    }

    public static ListCache getInstance() {
        return ourInstance;
    }

    public void clearNames() {
        if (names != null && !names.isEmpty()) {
            names.clear();
        }
    }

    public void clearBusinesses() {
        if (businesses != null) {
            businesses.clear();
        }
    }

    public ArrayList<Business> getBusinesses() {
        return businesses;
    }

    public ArrayList<String> getNames() {
        return names;
    }


    /**
     * addAll copies the elements across; the caller's list object itself is not kept.
     */
    public void setBusinesses(ArrayList<Business> newBusinesses) {
        if (businesses != null) {
            businesses.clear();
            businesses.addAll(newBusinesses);
        }
    }

    public void setNames(ArrayList<String> newNames) {
        if (names != null) {
            names.clear();
            names.addAll(newNames);
        }
    }

}
