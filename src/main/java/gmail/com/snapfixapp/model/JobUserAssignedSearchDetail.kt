/*
 * Pairs a required job UUID with a userUUIDs string that may be null.
 */
package gmail.com.snapfixapp.model

data class JobUserAssignedSearchDetail(val jobUUID:String,val userUUIDs:String?)
