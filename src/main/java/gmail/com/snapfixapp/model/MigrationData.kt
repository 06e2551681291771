/*
 * Holds a table name, a field name and a last-read time, all reassignable.
 */
package gmail.com.snapfixapp.model

data class MigrationData(
    var tableName: String,var fieldName: String, var lastReadTime: Long
)
