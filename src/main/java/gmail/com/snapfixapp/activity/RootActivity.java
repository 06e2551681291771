/*
 * Shows a screen without an action bar that displays the installed app's version name through the
 * v_s format string; start opens it.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import gmail.com.snapfixapp.R;

public class RootActivity extends BaseActivity {

    private TextView versionText;

    public static void start(Context context){
        Intent intent = new Intent(context, RootActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        setContentView(R.layout.android_root);
        versionText = findViewById(R.id.tvVersion);

        try {
            // The version name is read from this app's own package info. If lookup fails, the
            // exception is printed and the label keeps its layout text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText(getString(R.string.v_s,version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
