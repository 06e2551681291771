/*
 * Groups a list of Business entries under a single header name.
 */
package gmail.com.snapfixapp.model

data class MasterBusiness(
    val headerName:String, val business:ArrayList<Business>
)
