/*
 * Admin home screen that sets its title and turns four tappable areas into navigation. Three of
 * them open the parent businesses, users and global settings screens. The reports area shows an
 * HTML dialog instead of opening a new screen.
 */
package gmail.com.snapfixapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gmail.com.snapfixapp.R;

import app.util.DialogUtils;

///Specific Admin-level activity
public class MasterHomeActivity extends BaseActivity {
    @Override
    public void onBindingCreated() {
        super.onBindingCreated();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.snapfix_admin));
        // The activity itself is the listener, so every tap arrives in onClick below and is routed
        // by view id.
        findViewById(R.id.llBusinesses).setOnClickListener(this);
        findViewById(R.id.llUsers).setOnClickListener(this);
        findViewById(R.id.cvGlobalDetaults).setOnClickListener(this);
        findViewById(R.id.cvReports).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBusinesses:
                startActivity(new Intent(getSelf(), MasterParentBusinessesActivity.class));
                break;
            case R.id.llUsers:
                startActivity(new Intent(getSelf(), MasterUsersActivity.class));
                break;
            case R.id.cvGlobalDetaults:
                startActivity(new Intent(getSelf(), MasterSettingsActivity.class));
                break;
            case R.id.cvReports:
                DialogUtils.showHtmlDialog(getSelf(),
                        getString(R.string.this_open_a_screen_that_will_allow));
                break;
            default:
                // Ids not listed above go to the base handler.
                super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_home);
        onBindingCreated();
    }
}
