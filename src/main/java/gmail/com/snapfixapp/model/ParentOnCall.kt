package gmail.com.snapfixapp.model

import wc.c_2

/**
 * Keep the annotation string "parnt_uuid" exactly as spelled. It differs from the property name
 * parentUUID.
 */
data class ParentOnCall(
    @c_2("parnt_uuid") val parentUUID: String,
    @c_2("onCallUsers") val onCallUsers:ArrayList<OnCallUser>
)
