/*
 * Shows one walkthrough page: an image, a title and a description passed in through newInstance
 * arguments. setupView binds the views, and onActivityCreated fills them and loads the image with
 * Glide.
 */
package app.syledor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gmail.com.snapfixapp.R;

import com.bumptech.glide.Glide;

public class WalkthroughFragment extends BaseFragment {

    private ImageView imageView;
    private int imageRes;
    private TextView titleText;
    private TextView descriptionText;

    /**
     * The Bundle size is only a starting capacity and grows to hold all three entries.
     */
    public static WalkthroughFragment newInstance(int imageRes, String title, String description) {
        Bundle args = new Bundle(1);
        args.putInt("IMAGE", imageRes);
        args.putString("TITLE", title);
        args.putString("DESCRIPTION", description);

        WalkthroughFragment fragment = new WalkthroughFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_walkthrough;
    }

    @Override
    protected void setupView(View rootView) {
        imageView = (ImageView) rootView.findViewById(R.id.iv_walkthrough);
        titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        descriptionText = (TextView) rootView.findViewById(R.id.tvDescription);
    }

    @Override
    protected void onFirstStart() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the texts keep their layout defaults and imageRes stays 0.
        if (getArguments() != null) {
            imageRes = getArguments().getInt("IMAGE");
            titleText.setText(getArguments().getString("TITLE"));
            descriptionText.setText(getArguments().getString("DESCRIPTION"));
        }
        // The drawable resource id is loaded through Glide, tied to this fragment's lifecycle.
        Glide.with(this)
                .load(imageRes)
                .into(imageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
