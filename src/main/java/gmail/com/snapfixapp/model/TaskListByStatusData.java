/*
 * Carries a task list together with section headers keyed by list position.
 */
package gmail.com.snapfixapp.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

/*
* Model Class For Setting Model Data For HeaderData And Content Data
* */
public class TaskListByStatusData {
    /**
     * A null list yields a new empty list that is not stored, so items added to it do not reach
     * listTask.
     */
    public ArrayList<Job> getListTask() {
        return listTask==null?new ArrayList<Job>():listTask;
    }

    public ArrayList<Job> listTask;

    public TreeMap<Integer, String> mapHeaderData;
    public Set<Integer> setHeaderPositionKey;

    public int updateCount;
    public int totalTaskCount;
    public int filteredTaskCount;
    /**
     * Copies the map into a TreeMap so positions iterate in ascending order; the key set is a live
     * view of that TreeMap.
     */
    public void setHeaderData(HashMap<Integer, String> mapHeaderDataWithPosition) {
        this.mapHeaderData=new TreeMap<>(mapHeaderDataWithPosition);
        this.setHeaderPositionKey=mapHeaderData.keySet();
    }
}
