/*
 * Holds typed references to a screen with a header and footer, three icons, three rows, a
 * refreshable RecyclerView, a nested toolbar binding, two texts and an add button. It also keeps a
 * QrListAdapter as its bound state. Most view fields come from a subclass constructor, but
 * ivGroupQR and layoutForPDF are looked up by id inside this constructor. getState returns
 * whatever was last placed in the protected state field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import gmail.com.snapfixapp.R;

public abstract class AttributeScreenBinding extends ViewDataBinding {
    /**
     * Protected so a subclass's setState can assign it; getState reads it back.
     */
    protected app.adapter.QrListAdapter state;
    public final ExtendedFloatingActionButton addButton;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final ImageView iconLeft;
    public final ImageView iconCenter;
    public final ImageView iconRight;
    public final RelativeLayout contentLayout;
    public final LinearLayoutCompat firstRow;
    public final LinearLayoutCompat secondRow;
    public final LinearLayoutCompat thirdRow;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * A plain holder from ToolbarBinding.bind, not a ViewDataBinding, so it has no rebind cycle of
     * its own.
     */
    public final ToolbarBinding toolbarBinding;
    public final TextView titleText;
    public final TextView subtitleText;

    public abstract void setState(app.adapter.QrListAdapter qrListAdapter);

    // Views the callers read, bound by id.
    public final ImageView ivGroupQR;
    public final LinearLayout layoutForPDF;

    protected AttributeScreenBinding(Object localFieldCount, View view, int root, ExtendedFloatingActionButton addButton, LinearLayout headerLayout, LinearLayout footerLayout, ImageView iconLeft, ImageView iconCenter, ImageView iconRight, RelativeLayout contentLayout, LinearLayoutCompat firstRow, LinearLayoutCompat secondRow, LinearLayoutCompat thirdRow, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ToolbarBinding toolbarBinding, TextView titleText, TextView subtitleText) {
        super(localFieldCount, view, root);
        // findViewById searches view and its descendants only at construction time. Each field
        // reflects the tree as it is then and is null if no view has that id.
        this.ivGroupQR = view.findViewById(R.id.ivGroupQR);
        this.layoutForPDF = view.findViewById(R.id.layoutForPDF);
        this.addButton = addButton;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.iconLeft = iconLeft;
        this.iconCenter = iconCenter;
        this.iconRight = iconRight;
        this.contentLayout = contentLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbarBinding = toolbarBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns the field as is; it is null until something assigns it.
     */
    public app.adapter.QrListAdapter getState() {
        return this.state;
    }
}
