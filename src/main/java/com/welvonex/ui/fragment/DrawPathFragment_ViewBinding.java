/*
 * Binds the fragment's toolbar and title views by id when constructed, failing if either view is
 * missing or has the wrong type. unbind clears both fields and drops the fragment reference.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class DrawPathFragment_ViewBinding<T extends DrawPathFragment> implements Unbinder {
  protected T target;

  public DrawPathFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target.toolbar = null;
    target.tvToolBarTitle = null;
    this.target = null;
  }

}
