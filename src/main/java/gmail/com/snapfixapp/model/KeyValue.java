/*
 * Holds a key string, a value string and an int resIc, all set by the single constructor and each
 * changeable through its setter; it adds only these three fields to Base.
 */
package gmail.com.snapfixapp.model;

public class KeyValue extends Base {

    private String key;
    private String value;
    private int resIc;

    public KeyValue(String key, String value, int resIc) {
        this.key = key;
        this.value = value;
        this.resIc = resIc;
    }

    public String getKey() {
        return key;
    }

    public int getResIc() {
        return resIc;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setResIc(int resIc) {
        this.resIc = resIc;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
