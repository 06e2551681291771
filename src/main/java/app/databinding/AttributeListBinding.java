/*
 * Holds typed references to an extended floating add button and an attribute RecyclerView, plus a
 * click handler. A subclass fills the view fields once in the constructor and implements
 * setClickHandler.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class AttributeListBinding extends ViewDataBinding {
    /**
     * Read by the concrete binding whenever it rebinds the add button's listener.
     */
    protected app.listener.AssetGroupActionListener clickHandler;
    public final ExtendedFloatingActionButton addButton;
    public final RecyclerView attributeList;

    public abstract void setClickHandler(app.listener.AssetGroupActionListener assetGroupActionListener);

    protected AttributeListBinding(Object localFieldCount, View view, int root, ExtendedFloatingActionButton addButton, RecyclerView attributeList) {
        super(localFieldCount, view, root);
        this.addButton = addButton;
        this.attributeList = attributeList;
    }
}
