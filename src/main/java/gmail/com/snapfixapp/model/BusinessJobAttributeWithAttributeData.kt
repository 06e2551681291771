/*
 * Joins a business job attribute rule with an optional attribute UUID and attribute value.
 */
package gmail.com.snapfixapp.model

data class BusinessJobAttributeWithAttributeData
    (
        val businessJobAttributeRule: BusinessJobAttributeRule,
        val attributeUUID: String?,
        val attributeValue: String?
) {
}
