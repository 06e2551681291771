/*
 * Wraps the app's private SharedPreferences file, opening it and an editor once in the
 * constructor. getInstance lazily creates one shared instance from the first context it receives.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static AppPreferences instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    public AppPreferences(Context context){
        prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static AppPreferences getInstance(Context context) {
        if(instance == null){
            instance = new AppPreferences(context);
        }
        return instance;
    }
}
