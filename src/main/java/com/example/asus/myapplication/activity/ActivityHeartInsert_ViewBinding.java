/*
 * Binds the wish form's views to ActivityHeartInsert and sends clicks on the back and send views
 * to its onViewClicked, which tells them apart by id. unbind clears every bound field and removes
 * both listeners, and it may run only once.
 */
package com.example.asus.myapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asus.myapplication.R;

public class ActivityHeartInsert_ViewBinding implements Unbinder {
  private ActivityHeartInsert target;

  private View backClickView;

  private View btnInsertClickView;

  /**
   * Looks views up under the window's decor view, so the layout must already be set.
   */
  @UiThread
  public ActivityHeartInsert_ViewBinding(ActivityHeartInsert target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHeartInsert_ViewBinding(final ActivityHeartInsert target, View source) {
    this.target = target;

    // view holds each clickable view through lookup, cast and listener setup, and is then reused
    // for the next one.
    View view;
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops a second click that arrives before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // No cast is needed here because the field is a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.btn_insert, "field 'btnInsert' and method 'onViewClicked'");
    target.btnInsert = Utils.castView(view, R.id.btn_insert, "field 'btnInsert'", Button.class);
    btnInsertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.hertmsg = Utils.findRequiredViewAsType(source, R.id.hertmsg, "field 'hertmsg'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHeartInsert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call throw instead of clearing the fields twice.
    this.target = null;

    target.guideline = null;
    target.back = null;
    target.title = null;
    target.view = null;
    target.btnInsert = null;
    target.linearLayout = null;
    target.hertmsg = null;

    // The kept click views let unbind remove the listeners, which hold the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    btnInsertClickView.setOnClickListener(null);
    btnInsertClickView = null;
  }
}
