/*
 * Gson fills the private sub, name and email fields from the matching keys of a user-info JSON
 * reply.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UserInfoResponse {

    @SerializedName("sub")
    @SuppressWarnings("unused")
    private String sub;

    @SerializedName("name")
    @SuppressWarnings("unused")
    private String name;

    @SerializedName("email")
    @SuppressWarnings("unused")
    private String email;
}
