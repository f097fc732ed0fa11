/*
 * Binds the feedback fragment's toolbar, title, submit button and two text fields from its layout,
 * and nulls them on unbind; these five lookups must match the fragment's five @BindView fields.
 */
package com.welvonex.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class FeedBackFragment_ViewBinding<T extends FeedBackFragment> implements Unbinder {
  /**
   * Null after unbind; a second unbind throws below.
   */
  protected T target;

  public FeedBackFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and throws on a missing id or a wrong view class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.leave_feedback_tv_submit, "field 'tvSubmit'", TextView.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.leave_feedback_et_subject, "field 'etSubject'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.leave_feedback_et_write_comment, "field 'etComment'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvToolBarTitle = null;
    target.tvSubmit = null;
    target.etSubject = null;
    target.etComment = null;

    // Releasing the fragment marks this binding as spent.
    this.target = null;
  }
}
