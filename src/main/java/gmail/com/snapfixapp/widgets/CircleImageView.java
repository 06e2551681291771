package gmail.com.snapfixapp.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar view of the layouts and bindings: hdodenhof's CircleImageView under the app's
 * own widget name.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
