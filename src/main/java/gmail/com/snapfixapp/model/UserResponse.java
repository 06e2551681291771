package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

/**
 * The reply of the Microsoft Graph profile call (GraphApiService.getUserProfile). No caller reads
 * its fields.
 */
@Keep
public class UserResponse {
}
