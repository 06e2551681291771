package gmail.com.snapfixapp.model;

/**
 * One key/value row of an asset's details, both shown as text.
 */
public class ValueItem {

    private String key;
    private String value;

    public ValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
