/*
 * Groups a notification's title, body, target user UUID and JSON payload in public fields, all
 * filled by the constructor.
 */
package gmail.com.snapfixapp.model;

import org.json.JSONObject;

public class AssignNotificationData {
    public String title;
    public String userUUID;
    public String body;
    public JSONObject jsonObject;

    public AssignNotificationData(
            JSONObject jsonObject, String userUUID, String title, String body) {
        this.jsonObject = jsonObject;
        this.userUUID = userUUID;
        this.title = title;
        this.body = body;
    }
}
