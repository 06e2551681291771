/*
 * Pairs a required job UUID with a tag UUID that may be null.
 */
package gmail.com.snapfixapp.model

data class JobTagSearchDetail(val uuidJob:String,val uuidTag:String?)
