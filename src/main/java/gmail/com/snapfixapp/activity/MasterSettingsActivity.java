/*
 * Admin screen of global defaults, shown as six numeric counters that each have an up and a down
 * icon. onBindingCreated looks up the counter text views and registers the activity as the click
 * listener for all twelve icons. onClick reads the tapped counter's current text, parses it, steps
 * it by one and writes it back. The displayed text is therefore the only place each value is kept.
 * The menu's restore item only shows a message.
 */
package gmail.com.snapfixapp.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import gmail.com.snapfixapp.R;

import app.util.DialogUtils;

///Specific Admin-level activity
public class MasterSettingsActivity extends BaseActivity {

    /**
     * Counter views. Each one holds its value as text, and that text is read back on every tap.
     */
    private TextView countForceUpdate;
    private TextView countPromptUpdate;

    private TextView countJil;
    private TextView countJll;
    private TextView countJul;
    private TextView countJtbl;

    @Override
    public void onBindingCreated() {
        super.onBindingCreated();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.global_defaults));
        countForceUpdate = (TextView) findViewById(R.id.txtCountForceUpdate);
        countPromptUpdate = (TextView) findViewById(R.id.txtCountPromptUpdate);
        countJil = (TextView) findViewById(R.id.txtCountJIL);
        countJll = (TextView) findViewById(R.id.txtCountJLL);
        countJul = (TextView) findViewById(R.id.txtCountJUL);
        countJtbl = (TextView) findViewById(R.id.txtCountJTBL);

        findViewById(R.id.ivUpFU).setOnClickListener(this);
        findViewById(R.id.ivDownFU).setOnClickListener(this);

        findViewById(R.id.ivUpPU).setOnClickListener(this);
        findViewById(R.id.ivDownPU).setOnClickListener(this);

        findViewById(R.id.ivUpJIL).setOnClickListener(this);
        findViewById(R.id.ivDownJIL).setOnClickListener(this);

        findViewById(R.id.ivUpJLL).setOnClickListener(this);
        findViewById(R.id.ivDownJLL).setOnClickListener(this);

        findViewById(R.id.ivUpJUL).setOnClickListener(this);
        findViewById(R.id.ivDownJUL).setOnClickListener(this);

        findViewById(R.id.ivUpJTBL).setOnClickListener(this);
        findViewById(R.id.ivDownJTBL).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Every branch has the same shape: parse the trimmed text, add or subtract one, and write
        // it back. The text must parse as an int, or parseInt throws NumberFormatException.
        if (vId == R.id.ivUpFU) {
            int number = Integer.parseInt(countForceUpdate.getText().toString().trim());
            number++;
            // Up has no upper bound, so "3" becomes "4".
            countForceUpdate.setText(number + "");
        }else if (vId == R.id.ivDownFU) {
            int number = Integer.parseInt(countForceUpdate.getText().toString().trim());
            number--;
            // Down never goes below zero. From "0" the value becomes -1 and is reset to 0, while "
            // 3 " trims to 3 and becomes 2.
            if (number < 0) number = 0;
            countForceUpdate.setText(number + "");
        }else if (vId == R.id.ivUpPU) {
            int number = Integer.parseInt(countPromptUpdate.getText().toString().trim());
            number++;
            countPromptUpdate.setText(number + "");
        }else if (vId == R.id.ivDownPU) {
            int number = Integer.parseInt(countPromptUpdate.getText().toString().trim());
            number--;
            if (number < 0) number = 0;
            countPromptUpdate.setText(number + "");
        }else if (vId == R.id.ivUpJIL) {
            int number = Integer.parseInt(countJil.getText().toString().trim());
            number++;
            countJil.setText(number + "");
        }else if (vId == R.id.ivDownJIL) {
            int number = Integer.parseInt(countJil.getText().toString().trim());
            number--;
            if (number < 0) number = 0;
            countJil.setText(number + "");
        }else if (vId == R.id.ivUpJLL) {
            int number = Integer.parseInt(countJll.getText().toString().trim());
            number++;
            countJll.setText(number + "");
        }else if (vId == R.id.ivDownJLL) {
            int number = Integer.parseInt(countJll.getText().toString().trim());
            number--;
            if (number < 0) number = 0;
            countJll.setText(number + "");
        }else if (vId == R.id.ivUpJUL) {
            int number = Integer.parseInt(countJul.getText().toString().trim());
            number++;
            countJul.setText(number + "");
        }else if (vId == R.id.ivDownJUL) {
            int number = Integer.parseInt(countJul.getText().toString().trim());
            number--;
            if (number < 0) number = 0;
            countJul.setText(number + "");
        }else if (vId == R.id.ivUpJTBL) {
            int number = Integer.parseInt(countJtbl.getText().toString().trim());
            number++;
            countJtbl.setText(number + "");
        }else if (vId == R.id.ivDownJTBL) {
            int number = Integer.parseInt(countJtbl.getText().toString().trim());
            number--;
            if (number < 0) number = 0;
            countJtbl.setText(number + "");
        }else super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_settings);
        onBindingCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_admin_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_restore_defauts) {
            // Only shows the message; the counter texts are left as they are.
            DialogUtils.showHtmlDialog(getSelf(), "Defaults have been set");
        }else return super.onOptionsItemSelected(item);
        // Returning true marks the restore item as handled.
        return true;
    }
}
