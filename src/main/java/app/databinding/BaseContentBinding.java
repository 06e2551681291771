/*
 * Abstract holder for a layout with a button, a frame container, a list and an included toolbar
 * binding, all set once by the constructor. It also carries an AddAttributeAdapter in handler,
 * which subclasses set through setHandler and callers read through getHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.adapter.AddAttributeAdapter;

public abstract class BaseContentBinding extends ViewDataBinding {
  public final MaterialButton buttonView;

  public final FrameLayout frameContainer;

  public final RecyclerView recyclerList;

  protected AddAttributeAdapter handler;

  protected BaseContentBinding(Object _bindingComponent, View _root, int _localFieldCount
      , MaterialButton buttonView, FrameLayout frameContainer, RecyclerView recyclerList
      , ToolbarBinding includedLayout) {
    // Each view is stored as given, so a null argument leaves that field null for the life of the
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonView = buttonView;
    this.frameContainer = frameContainer;
    this.recyclerList = recyclerList;
    this.includedLayout = includedLayout;
  }

  /**
   * getHandler reads the protected field, so it reflects a new value only if the subclass
   * implementation stores it there.
   */
  public abstract void setHandler(AddAttributeAdapter handler);

  public AddAttributeAdapter getHandler() {
    return handler;
  }

  /**
   * Declared after the constructor but still final and assigned there; it holds a nested binding,
   * not a view.
   */
  public final ToolbarBinding includedLayout;

}
