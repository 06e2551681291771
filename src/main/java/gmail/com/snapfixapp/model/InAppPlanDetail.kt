/*
 * Carries a plan's name, amount and HTML details through a Parcel: writeToParcel writes the three
 * strings in order, and the Parcel constructor must read them back in that same order.
 */
package gmail.com.snapfixapp.model

import android.os.Parcel
import android.os.Parcelable

data class InAppPlanDetail(val planName: String, val planAmount: String, val planDetailsHTML: String):Parcelable {
    /**
     * A null string read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planName)
        parcel.writeString(planAmount)
        parcel.writeString(planDetailsHTML)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InAppPlanDetail> {
        override fun createFromParcel(parcel: Parcel): InAppPlanDetail {
            return InAppPlanDetail(parcel)
        }

        override fun newArray(size: Int): Array<InAppPlanDetail?> {
            return arrayOfNulls(size)
        }
    }


}
