package callback;

/**
 * The two steps a binding fragment runs once its activity is created: first its views, then its
 * data (BaseBindingFragment calls them in that order).
 */
public interface FragmentCallback {

    void setUpViews();

    void loadData();
}
