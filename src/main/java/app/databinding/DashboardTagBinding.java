/*
 * Gives callers five text views of a tag layout plus one bindable DashboardTagData value. The data
 * enters through setTagData, which a concrete subclass implements. The five view fields are fixed
 * once the constructor stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.model.DashboardTagData;

public abstract class DashboardTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tagText1;

  @NonNull
  public final TextView tagText2;

  @NonNull
  public final TextView tagText3;

  @NonNull
  public final TextView tagText4;

  @NonNull
  public final TextView tagText5;

  @Bindable
  protected DashboardTagData tagData;

  protected DashboardTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tagText1, TextView tagText2, TextView tagText3, TextView tagText4,
      TextView tagText5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagText1 = tagText1;
    this.tagText2 = tagText2;
    this.tagText3 = tagText3;
    this.tagText4 = tagText4;
    this.tagText5 = tagText5;
  }

  public abstract void setTagData(@Nullable DashboardTagData tagData);
}
