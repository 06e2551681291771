/*
 * Holds a row id, a name and a selection flag, with getters and setters. Three constructors cover
 * an empty object, id plus name, and all three values. The first two leave selected false, and the
 * empty one also leaves name null and rowId 0.
 */
package gmail.com.snapfixapp.model;

public class Location extends Base {

  private long rowId;
  private String name;
  private boolean selected;

  public Location() {
  }

  public Location(long rowId, String name) {
    this.rowId = rowId;
    this.name = name;
  }

  public Location(long rowId, String name, boolean selected){
    this.rowId = rowId;
    this.name = name;
    this.selected = selected;
  }

  public String getName() {
    return name;
  }

  public long getRowId() {
    return rowId;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRowId(long rowId) {
    this.rowId = rowId;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
