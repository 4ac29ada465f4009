/*
 * Binds and clears the six image fields of LoginProcessActivity by id, in the form
 * ButterKnife.bind expects. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws, naming the field, if an id is missing or the view is not an
 * ImageView.
 */
package com.dornetec.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetec.R;

public class LoginProcessActivity_ViewBinding implements Unbinder {
  private LoginProcessActivity target;

  @UiThread
  public LoginProcessActivity_ViewBinding(LoginProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginProcessActivity_ViewBinding(LoginProcessActivity target, View source) {
    this.target = target;

    target.owner_img = Utils.findRequiredViewAsType(source, R.id.owner_img, "field 'owner_img'", ImageView.class);
    target.principal_role_img = Utils.findRequiredViewAsType(source, R.id.principal_role_img, "field 'principal_role_img'", ImageView.class);
    target.parent_role_img = Utils.findRequiredViewAsType(source, R.id.parent_role_img, "field 'parent_role_img'", ImageView.class);
    target.parent_role_back_to_img = Utils.findRequiredViewAsType(source, R.id.parent_role_back_to_img, "field 'parent_role_back_to_img'", ImageView.class);
    target.teacher_role_img = Utils.findRequiredViewAsType(source, R.id.teacher_role_img, "field 'teacher_role_img'", ImageView.class);
    target.teacher_process_header = Utils.findRequiredViewAsType(source, R.id.teacher_process_header, "field 'teacher_process_header'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginProcessActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views after unbinding.
    target.owner_img = null;
    target.principal_role_img = null;
    target.parent_role_img = null;
    target.parent_role_back_to_img = null;
    target.teacher_role_img = null;
    target.teacher_process_header = null;
  }
}
