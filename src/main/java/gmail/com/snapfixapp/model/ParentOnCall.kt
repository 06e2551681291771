/*
 * Gson maps the JSON key parnt_uuid to parentUUID and onCallUsers to a list of OnCallUser entries.
 */
package gmail.com.snapfixapp.model

import com.google.gson.annotations.SerializedName

data class ParentOnCall(
    @SerializedName("parnt_uuid") val parentUUID: String,
    @SerializedName("onCallUsers") val onCallUsers:ArrayList<OnCallUser>
)
