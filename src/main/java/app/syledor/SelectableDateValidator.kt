package app.syledor

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

/**
 * Allows only dates up to the current moment:
 * a candidate is valid when its time in millis is smaller than or equal to the system's current time in millis.
 */
class SelectableDateValidator internal constructor() : CalendarConstraints.DateValidator {
    override fun isValid(timeInMillis: Long): Boolean {
        // The equal case is allowed, so the current millisecond counts as selectable.
        return timeInMillis <= System.currentTimeMillis()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The class keeps no fields, so there is nothing to write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    /**
     * Reads back what writeToParcel writes: nothing. The companion must be named CREATOR for
     * Android to find it.
     */
    companion object CREATOR : Parcelable.Creator<SelectableDateValidator> {
        override fun createFromParcel(parcel: Parcel): SelectableDateValidator {
            return SelectableDateValidator()
        }

        override fun newArray(size: Int): Array<SelectableDateValidator?> {
            return arrayOfNulls(size)
        }
    }
}
