package gmail.com.snapfixapp.activity;

/**
 * Business attribute rules read for no particular job (the report's column headers) are looked up
 * with a job uuid that no job has, so every rule comes back without a value.
 */
final class JobAttributeDefaults {

    private JobAttributeDefaults() {
    }

    static String getDefaultJobUuid() {
        return "";
    }
}
