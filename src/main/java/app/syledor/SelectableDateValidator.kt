package app.syledor

import android.os.Parcel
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
}
