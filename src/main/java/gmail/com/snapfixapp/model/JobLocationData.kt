/*
 * Pairs uuid, uuid_tStatus and fTitle with the fLat and fLng coordinates.
 */
package gmail.com.snapfixapp.model

data class JobLocationData  (
        val uuid: String,
        val uuid_tStatus: String,
        val fTitle: String,
        val fLat:Double,
        val fLng:Double
            )
