package progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The activities' shared progress dialog: a plain spinner, created once per activity by
 * BaseActivity and shown or dismissed around long work.
 */
public class AppProgressDialog extends ProgressDialog {

    public AppProgressDialog(Context context) {
        super(context);
    }
}
