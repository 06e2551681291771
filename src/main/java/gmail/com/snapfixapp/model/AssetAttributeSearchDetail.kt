/*
 * Pairs a job UUID with an attribute-values string; both may be null.
 */
package gmail.com.snapfixapp.model

data class AssetAttributeSearchDetail (val JobUUID: String?, val AttributeValues: String?)
