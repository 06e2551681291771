/*
 * Holds typed references to the views of a search card, plus two variables. The card has a search
 * field with clear and filter icons, a search button, a progress bar and a results list. A
 * subclass passes the resolved views into the protected constructor and implements setViewModel
 * and setSearchState. The parent keeps both values in protected fields but offers a getter only
 * for searchState.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.adapter.AssetSelectAdapter;
import app.listener.AssetGroupActionListener;

public abstract class SearchBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    @NonNull
    public final MaterialButton btnSearch;
    @NonNull
    public final MaterialCardView cardSearch;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivFilter;
    @NonNull
    public final RecyclerView rvResults;
    /**
     * Both fields start null and are written only through the subclass's setters. viewModel has no
     * getter here, so code outside the class hierarchy cannot read it back.
     */
    protected AssetGroupActionListener viewModel;
    protected AssetSelectAdapter searchState;

    protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        ProgressBar progressBar, MaterialButton btnSearch, MaterialCardView cardSearch, 
        EditText etSearch, ImageView ivClear, ImageView ivFilter, RecyclerView rvResults) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.btnSearch = btnSearch;
        this.cardSearch = cardSearch;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.ivFilter = ivFilter;
        this.rvResults = rvResults;
    }

    /**
     * Both setters accept null, per their annotations.
     */
    public abstract void setViewModel(@Nullable AssetGroupActionListener viewModel);

    public abstract void setSearchState(@Nullable AssetSelectAdapter searchState);

    /**
     * Returns the last value the subclass stored, or null before any setSearchState call.
     */
    @Nullable
    public AssetSelectAdapter getSearchState() {
        return searchState;
    }
}
