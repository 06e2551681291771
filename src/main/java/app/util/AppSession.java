/*
 * Holds one process-wide string behind a single lazily created instance: the first getInstance
 * call creates it, and the value starts empty.
 */
package app.util;

public class AppSession {
    private static AppSession instance;
    private String value = "";
    private AppSession() {
    }

    public static AppSession getInstance() {
        if (null == instance)
            instance = new AppSession();
        return instance;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
