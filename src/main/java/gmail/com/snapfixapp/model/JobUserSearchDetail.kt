/*
 * Pairs a required job UUID with a userBusinessUUID that may be null.
 */
package gmail.com.snapfixapp.model

data class JobUserSearchDetail(val jobUUID:String,val userBusinessUUID:String?)
