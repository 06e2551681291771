package gmail.com.snapfixapp.model

import wc.c_2

/**
 * Each weekday has its own window, given as milliseconds after midnight plus a duration. For
 * example, a start of 32400000 with a duration of 3600000 spans 09:00 to 10:00. The three disable
 * flags are Ints, one per platform.
 */
data class MarketingPopupData (
    @c_2("uuid") val uuid:String,
    @c_2("name") val name:String,
    @c_2("ios_disable") val iosDisable:Int,
    @c_2("android_disable") val androidDisable:Int,
    @c_2("web_disable") val webDisable:Int,
    @c_2("image_portrait_url") val imagePortraitUrl:String,
    @c_2("image_landscape_url") val imageLandscapeUrl:String,
    @c_2("campaign_url") val campaignUrl:String,
    @c_2("locale_bcp47") val localeBcp47:String,
    @c_2("mon_startAfterMidnightMs") val monStartAfterMidnightMs:Long,
    @c_2("mon_durationMs") val monDurationMs:Long,
    @c_2("tue_startAfterMidnightMs") val tueStartAfterMidnightMs:Long,
    @c_2("tue_durationMs") val tueDurationMs:Long,
    @c_2("wed_startAfterMidnightMs") val wedStartAfterMidnightMs:Long,
    @c_2("wed_durationMs") val wedDurationMs:Long,
    @c_2("thu_startAfterMidnightMs") val thuStartAfterMidnightMs:Long,
    @c_2("thu_durationMs") val thuDurationMs:Long,
    @c_2("fri_startAfterMidnightMs") val friStartAfterMidnightMs:Long,
    @c_2("fri_durationMs") val friDurationMs:Long,
    @c_2("sat_startAfterMidnightMs") val satStartAfterMidnightMs:Long,
    @c_2("sat_durationMs") val satDurationMs:Long,
    @c_2("sun_startAfterMidnightMs") val sunStartAfterMidnightMs:Long,
    @c_2("sun_durationMs") val sunDurationMs:Long
)
