/*
 * Requests a password reset in the background and reports the outcome on the profile screen.
 * compute() picks the staff-username, mobile or email route, posts the JSON body and maps the
 * reply to a code. onError branches on that code. On success it logs the user out and shows a
 * message matched to the route. An expired token refreshes the session and then calls
 * requestPasswordReset again, and anything else shows a generic error. responseMessage is written
 * in compute() and read in onError, so compute() must run first.
 */
package gmail.com.snapfixapp.activity

import android.content.Intent
import app.async.BackgroundTask
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.User
import org.json.JSONObject
import app.util.AlarmScheduler
import app.util.AnalyticsTracker
import app.util.ApiRequest
import app.util.DeviceTokenSync
import app.util.DialogUtils
import app.util.SessionRefresher
import app.util.TextUtils2

class ForgotPasswordTask(private val user: User, private val activity: MyProfileActivity, context: BaseActivity) : BackgroundTask<Int?>(context) {
    /**
     * Filled from the server reply only on success when staffUsername is non-empty. It is
     * displayed only in the staff-only branch and stays empty otherwise.
     */
    private var responseMessage: String = ""


    override fun onError(integer: Int?) {
        super.onError(integer)
        activity.networkHelper.hide()
        // Success clears the logged-in flag and cancels the alarm before the dialog appears, so
        // leaving the dialog always ends at login.
        if (integer != null && integer == ConstantData.CODE_SUCCESS) {
            AnalyticsTracker.getInstance().logLogout(activity)
            val preferences = MyProfileActivity.getPrefs(activity)
            val editor = preferences!!.edit()
            editor.putBoolean("LoggedId", false)
            editor.apply()
            AlarmScheduler.cancelAlarm(getContext())
            var message = "A new password has been sent to your email address. After you login with this new password you can change it in the Profile screen."
            // This mirrors compute()'s staff route. For example, with staffUsername set, mobile 0
            // and an empty username, the server's own message is shown.
            if (!TextUtils2.isNullOrEmpty(user.staffUsername) && user.mobile == 0L && TextUtils2.isNullOrEmpty(user.username)) {
                message = responseMessage
            } else if (user.isMobileVerified || (!user.isEmailVerified && user.mobile != 0L)) {
                message = "A new password has been sent as SMS. After you login with this new password you can change it in the Profile screen."
            }
            DialogUtils.showOkDialog(
                activity.getActivityContext(),
                "",
                message
            ) { _, _ ->
                DeviceTokenSync.markDeviceDeleted(activity)
                // Dismissing with OK replaces the profile screen with login, so the user must sign
                // in with the new password.
                activity.startActivity(Intent(getContext(), LoginUsernameActivity::class.java))
                activity.finish()
            }.show()


        } else if (integer != null && integer == ConstantData.CODE_TOKEN_EXPIRED) SessionRefresher.getInstance().refreshSession(
            activity,
            activity,
            activity.supportFragmentManager
        ) { MyProfileActivity.requestPasswordReset(activity) } else DialogUtils.showHtmlDialog(activity.getActivityContext(), "Something went wrong. Please try after sometime.")
    }

    override fun compute(): Int? {
        try {
            var json: JSONObject
            var res: JSONObject
            var responseJson: String
            json = JSONObject()

            // Staff accounts without mobile number or username are reset by staff username
            if (TextUtils2.isNullOrEmpty(user.staffUsername).not() && user.mobile == 0L && TextUtils2.isNullOrEmpty(user.username)) {
                json.put("staff_username", user.staffUsername)
                responseJson = ApiRequest.sendPost(
                    activity,
                    "resetpassword_staffusername_v7", json.toString()
                )
            } else {
                // A verified mobile takes precedence over a verified email. With neither verified,
                // a mobile of 0 means there is no number, so the request falls back to email with
                // username.
                if (user.isMobileVerified) {
                    json.put("login_type", "mobile")
                    json.put("username_estimate",user.mobile)
                } else if (user.isEmailVerified) {
                    json.put("login_type", "email")
                    json.put("username_estimate",user.username)
                } else {
                    if (user.mobile != 0L) {
                        json.put("login_type", "mobile")
                        json.put("username_estimate",user.mobile)
                    } else {
                        json.put("login_type", "email")
                        json.put("username_estimate",user.username)
                    }
                }
                responseJson = ApiRequest.sendPost(
                    activity,
                    "forgotpassword_v7", json.toString()
                )
            }

            // A reply that is not valid JSON throws here, is caught, and ends as E_CODE_INTERNAL.
            res = JSONObject(responseJson)



            // This is checked before "result", so an expired token leads to a session refresh
            // rather than the error dialog.
            if (SessionRefresher.getInstance().isTokenExpired(res)) return ConstantData.CODE_TOKEN_EXPIRED

            if (res.optBoolean("result")) {
                // The message is stored for any staff user, even one sent down the mobile or email
                // route, but onError reads it only in the staff-only case.
                if (TextUtils2.isNullOrEmpty(user.staffUsername)
                        .not()
                ) responseMessage = res.optString("message")
                return ConstantData.CODE_SUCCESS
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached on any exception or on a false "result", which makes onError show the generic
        // error dialog.
        return ConstantData.E_CODE_INTERNAL
    }
}
