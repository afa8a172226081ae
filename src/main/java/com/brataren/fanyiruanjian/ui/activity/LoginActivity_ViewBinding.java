/*
 * Binds LoginActivity's toolbar, input fields, button, texts and checkbox from a view tree, and
 * sends clicks on the login button and the send-code view to onViewClicked. Both click listeners
 * are DebouncingOnClickListener instances, which ignore a click that arrives straight after
 * another. The two clickable views are kept in fields so unbind can detach their listeners after
 * nulling the activity's fields.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brataren.fanyiruanjian.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;

  private View sendCodeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.loginToolbar = Utils.findRequiredViewAsType(source, R.id.login_toolbar, "field 'loginToolbar'", Toolbar.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'editPhone'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'editPwd'", EditText.class);
    View view;
    // findRequiredView followed by castView replaces a single typed lookup because the raw view is
    // also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.login_start, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = Utils.castView(view, R.id.login_start, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onViewClicked tells the two sources apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.login_treaty_text, "field 'agreementText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCodeText' and method 'onViewClicked'");
    target.sendCodeText = Utils.castView(view, R.id.send_code, "field 'sendCodeText'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginCheck = Utils.findRequiredViewAsType(source, R.id.login_check, "field 'loginCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginToolbar = null;
    target.editPhone = null;
    target.editPwd = null;
    target.loginButton = null;
    target.agreementText = null;
    target.sendCodeText = null;
    target.loginCheck = null;

    // Removing the listeners stops them from holding the activity through the target they
    // captured.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
