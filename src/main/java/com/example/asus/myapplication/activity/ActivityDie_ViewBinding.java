/*
 * Binds the die screen's views to ActivityDie. The constructor looks up ten required views by id,
 * stores them in the activity's fields and attaches click listeners to three of them, and unbind
 * undoes both steps. A missing id or a view of the wrong type makes the lookup fail inside the
 * constructor rather than later. The constructor needs the layout to be set already, and unbind
 * may run only once.
 */
package com.example.asus.myapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asus.myapplication.R;
import com.example.lance.clockview.ClockView;

public class ActivityDie_ViewBinding implements Unbinder {
  private ActivityDie target;

  private View alivebtnClickView;

  private View hardClickView;

  private View resetClickView;

  @UiThread
  public ActivityDie_ViewBinding(ActivityDie target) {
    // With no root given, every lookup searches the whole window from its decor view, so each id
    // must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDie_ViewBinding(final ActivityDie target, View source) {
    this.target = target;

    View view;
    target.clockView = Utils.findRequiredViewAsType(source, R.id.clockView, "field 'clockView'", ClockView.class);
    target.textage = Utils.findRequiredViewAsType(source, R.id.textage, "field 'textage'", TextView.class);
    target.eat = Utils.findRequiredViewAsType(source, R.id.eat, "field 'eat'", TextView.class);
    target.sleep = Utils.findRequiredViewAsType(source, R.id.sleep, "field 'sleep'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    target.vacation = Utils.findRequiredViewAsType(source, R.id.vacation, "field 'vacation'", TextView.class);
    // This field takes a ClockView from a different library than clockView, so the two clock views
    // are separate types.
    target.clockView1 = Utils.findRequiredViewAsType(source, R.id.clockView1, "field 'clockView1'", com.don.clockviewlibrary.ClockView.class);
    view = Utils.findRequiredView(source, R.id.alivebtn, "field 'alivebtn' and method 'onViewClicked'");
    target.alivebtn = Utils.castView(view, R.id.alivebtn, "field 'alivebtn'", Button.class);
    alivebtnClickView = view;
    // The debouncing listener drops a further click that arrives before the next frame, so two
    // clicks that close together run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike hard and reset, this button calls the no-argument onViewClicked overload.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.hard, "field 'hard' and method 'onViewClicked'");
    target.hard = Utils.castView(view, R.id.hard, "field 'hard'", ImageView.class);
    hardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onViewClicked'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", ImageView.class);
    resetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDie target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with the exception above instead of
    // touching fields that are already null.
    this.target = null;

    target.clockView = null;
    target.textage = null;
    target.eat = null;
    target.sleep = null;
    target.week = null;
    target.vacation = null;
    target.clockView1 = null;
    target.alivebtn = null;
    target.hard = null;
    target.reset = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // refers to the activity.
    alivebtnClickView.setOnClickListener(null);
    alivebtnClickView = null;
    hardClickView.setOnClickListener(null);
    hardClickView = null;
    resetClickView.setOnClickListener(null);
    resetClickView = null;
  }
}
