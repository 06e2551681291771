/*
 * Holds per-colour task counts read from JSON and works out the totals to show, with or without
 * archived tasks.
 */
package gmail.com.snapfixapp.model;

import com.google.gson.annotations.SerializedName;

public class TaskCount {

    /**
     * When isUnarchived is true the full count is returned; otherwise the archived part is taken
     * off. For example, amber 10 with amber_archived 3 gives 10 or 7. Red and green work the same
     * way.
     */
    public int getAmberCount(boolean isUnarchived) {
        int amberCountValue=0;
        if(isUnarchived) {
            amberCountValue=amberCount;
        } else {
            amberCountValue=amberCount-amberArchivedCount;
        }
        return amberCountValue;
    }

    public int getRedCount(boolean isUnarchived) {
        int redCountValue=0;
        if(isUnarchived) {
            redCountValue=redCount;
        } else {
            redCountValue=redCount-redArchivedCount;
        }
        return redCountValue;
    }

    public int getGreenCount(boolean isUnarchived) {
        int greenCountValue=0;
        if(isUnarchived) {
            greenCountValue=greenCount;
        } else {
            greenCountValue=greenCount-greenArchivedCount;
        }
        return greenCountValue;
    }

    /**
     * Any key missing from the JSON leaves its field at 0.
     */
    @SerializedName(value = "amber")
    public int amberCount;

    @SerializedName(value = "amber_archived")
    public int amberArchivedCount;

    @SerializedName(value = "red")
    public int redCount;

    @SerializedName(value = "red_archived")
    public int redArchivedCount;


    @SerializedName(value = "green")
    public int greenCount;

    @SerializedName(value = "green_archived")
    public int greenArchivedCount;


}
