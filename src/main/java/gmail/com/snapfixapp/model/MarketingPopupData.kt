/*
 * Describes one marketing popup as Gson reads it from JSON, with each SerializedName tying a
 * property to the exact JSON key given. It carries an identifier, a name, per-platform disable
 * flags, portrait and landscape image URLs, a campaign URL, a BCP 47 locale tag, and a start
 * offset and duration for each weekday.
 */
package gmail.com.snapfixapp.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are read-only. The disable flags are Int rather than Boolean, and each schedule value
 * is a Long count of milliseconds, so a mon_startAfterMidnightMs of 3600000 means one hour after
 * midnight.
 */
data class MarketingPopupData (
    @SerializedName("uuid") val uuid:String,
    @SerializedName("name") val name:String,
    @SerializedName("ios_disable") val iosDisable:Int,
    @SerializedName("android_disable") val androidDisable:Int,
    @SerializedName("web_disable") val webDisable:Int,
    @SerializedName("image_portrait_url") val imagePortraitUrl:String,
    @SerializedName("image_landscape_url") val imageLandscapeUrl:String,
    @SerializedName("campaign_url") val campaignUrl:String,
    @SerializedName("locale_bcp47") val localeBcp47:String,
    @SerializedName("mon_startAfterMidnightMs") val monStartAfterMidnightMs:Long,
    @SerializedName("mon_durationMs") val monDurationMs:Long,
    @SerializedName("tue_startAfterMidnightMs") val tueStartAfterMidnightMs:Long,
    @SerializedName("tue_durationMs") val tueDurationMs:Long,
    @SerializedName("wed_startAfterMidnightMs") val wedStartAfterMidnightMs:Long,
    @SerializedName("wed_durationMs") val wedDurationMs:Long,
    @SerializedName("thu_startAfterMidnightMs") val thuStartAfterMidnightMs:Long,
    @SerializedName("thu_durationMs") val thuDurationMs:Long,
    @SerializedName("fri_startAfterMidnightMs") val friStartAfterMidnightMs:Long,
    @SerializedName("fri_durationMs") val friDurationMs:Long,
    @SerializedName("sat_startAfterMidnightMs") val satStartAfterMidnightMs:Long,
    @SerializedName("sat_durationMs") val satDurationMs:Long,
    @SerializedName("sun_startAfterMidnightMs") val sunStartAfterMidnightMs:Long,
    @SerializedName("sun_durationMs") val sunDurationMs:Long
)
