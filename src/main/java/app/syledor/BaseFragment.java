package app.syledor;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import gmail.com.snapfixapp.activity.BaseActivity;

import java.lang.reflect.Field;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Base fragment that inflates its layout once and reuses the view afterwards.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * The activity this fragment is attached to.
     */
    protected BaseActivity host;

    protected abstract int getLayoutResId();

    protected abstract void setupView(View parentView);

    protected abstract void onFirstStart();

    /**
     * Override this if you want custom initial views set up
     */
    protected void initViews(View parentView, Bundle savedInstanceState) {
    }

    /**
     * We hold on to the root view so it can be reused when the view is created again.
     */
    private View rootView;

    /**
     * True if the view was just created, so onFirstStart runs on the next onStart.
     */
    private boolean needsInitialLoad = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a BaseActivity, or this cast throws.
        host = (BaseActivity) getActivity();
    }

    /**
     * The layout is inflated and set up only once per fragment instance. Later calls return the
     * same view and ignore the new container and saved state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            final int layoutResId = getLayoutResId();
            rootView = inflater.inflate(layoutResId, container, false);
            setupView(rootView);
            initViews(rootView, savedInstanceState);
            needsInitialLoad = true;
        } else {
            // if the view has already been set up we don't want to do it again
            needsInitialLoad = false;
            // just make sure that the root is actually detached from it's view parent otherwise
            // we'll get a ViewGroup has a parent exception
            final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Are we animating a child fragment?
        final Fragment parent = getParentFragment();
        if (!enter && parent != null && parent.isRemoving()) {
            // Keep the child visible for as long as the parent's exit animation runs
            return new AlphaAnimation(1, 1) {{
                // Uses the length of the parent's own exit animation, falling back to 250 ms.
                setDuration(getAnimationDuration(parent, 250));
            }};
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onFirstStart runs once after each fresh inflation, at the first onStart that follows it.
        if (needsInitialLoad) {
            onFirstStart();
            needsInitialLoad = false;
        }
    }

    /**
     * Reads the private mNextAnim field of Fragment by reflection. A missing field, blocked access
     * or unknown resource returns defValue. For example, an mNextAnim of 0 names no animation
     * resource, so loading it throws NotFoundException and defValue is returned.
     */
    private static long getAnimationDuration(Fragment fragment, long defValue) {
        try {
            // Attempt to extract the mNextAnim field.
            final Field f = Fragment.class.getDeclaredField("mNextAnim");
            f.setAccessible(true);
            final int nextAnim = f.getInt(fragment);

            final Animation anim = AnimationUtils.loadAnimation(fragment.getActivity(),
                    nextAnim);
            return anim != null ? anim.getDuration() : defValue;
        } catch (NoSuchFieldException e) {
            return defValue;
        } catch (IllegalAccessException e) {
            return defValue;
        } catch (Resources.NotFoundException e) {
            return defValue;
        }
    }

    private RequestBody createMultipartBody(final String description) {
        // creating request body for strings
        return RequestBody.create(MediaType.parse("multipart/form-data"), description);
    }
    /**
     * Adds value under tag, replacing any existing entry, and returns the same map so calls can be
     * chained.
     */
    public HashMap<String, RequestBody> putMultipartPart(HashMap<String, RequestBody> map, String tag, String value)
    {
        map.put(tag, createMultipartBody(value));
        return map;
    }

}
