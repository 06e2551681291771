/*
 * Hosts a LoginFragment in the llContainar container under a progress bar that starts at 33. On
 * creation, init reuses a fragment already restored into the container or adds a new one, and then
 * the back icon is wired to onClick. Activity results are passed on to every attached fragment.
 * The isBackDisabled flag decides whether the system back and the back icon do anything.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import gmail.com.snapfixapp.R;

import app.util.KeyboardUtils;

import app.dialog.LoadingDialog;

import app.syledor.LoginFragment;

public class SSOActivity extends BaseActivity {

    private LoginFragment loginFragment;
    private ImageView backButton;
    private ProgressBar progressBar;
    private LoadingDialog loadingDialog;
    /**
     * While this is true, both the system back press and the back icon are ignored.
     */
    private boolean isBackDisabled = false;


    private void init(){
        loadingDialog = new LoadingDialog(this, getString(R.string.refreshing));

        backButton = findViewById(R.id.ivBack);
        progressBar = findViewById(R.id.progressLogin);
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so reusing it avoids stacking a second LoginFragment in the container.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.llContainar);
        if (existing instanceof LoginFragment) {
            loginFragment = (LoginFragment) existing;
        } else {
            loginFragment = new LoginFragment();

            FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
            manager.add(R.id.llContainar,loginFragment);
            manager.commit();
        }

        setProgressValue(33);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, SSOActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for activities started from the fragments arrive here, so each attached fragment
        // gets the same request code, result code and data.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isBackDisabled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click this activity handles, before it checks which view
        // was clicked.
        super.onClick(view);
        KeyboardUtils.hideKeyboard(this);

        int id = view.getId();
        if (id == R.id.ivBack){
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso);

        init();
        setListeners();
    }

    /**
     * The value is set on the progress bar's own range, and the change is animated from API 24 up.
     */
    public void setProgressValue(int value) {

        // set the progress
        // animation will be available only API level 24 and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(value, true);
        } else {
            progressBar.setProgress(value);
        }
    }

}
