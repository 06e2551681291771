/*
 * Declares the views and two bound variables of a search box with suggestions: a card, the text
 * field, clear and search icons, and a suggestions list. searchData is the BusinessSelectAdapter
 * that SearchBinding2 attaches to the list, and clickHandler is the listener it wires to the clear
 * icon. Each variable has an abstract setter, so the subclass can mark its own dirty bit.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BusinessSelectAdapter;
import app.listener.AssetGroupActionListener;

import com.google.android.material.card.MaterialCardView;

public abstract class SearchBaseBinding extends ViewDataBinding {

    protected SearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView cardEditLargeText
        , android.widget.EditText edtSearch
        , android.widget.ImageView ivClear
        , android.widget.ImageView ivSearch
        , androidx.recyclerview.widget.RecyclerView rvSuggestions
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardEditLargeText = cardEditLargeText;
        this.edtSearch = edtSearch;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.rvSuggestions = rvSuggestions;
    }

    // views
    @NonNull
    public final MaterialCardView cardEditLargeText;
    @NonNull
    public final EditText edtSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final RecyclerView rvSuggestions;
    // variables
    @Bindable
    protected BusinessSelectAdapter searchData;
    /**
     * Null is allowed, and SearchBinding2 then clears the clear icon's click listener.
     */
    @Bindable
    protected AssetGroupActionListener clickHandler;

    public abstract void setSearchData(@Nullable BusinessSelectAdapter searchData);
    /**
     * Returns the adapter last stored by setSearchData, or null before any call.
     */
    public BusinessSelectAdapter getSearchData() {
        return searchData;
    }

    public abstract void setClickHandler(@Nullable AssetGroupActionListener clickHandler);

}
