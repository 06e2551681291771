/*
 * Pairs a business uuid with its update count; data class equality compares both values.
 */
package gmail.com.snapfixapp.model

data class BusinessUpdateCountData
        (
        val uuid: String,
        val updateCount: Int


)
