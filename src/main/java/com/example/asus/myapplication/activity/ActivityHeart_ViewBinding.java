/*
 * Binds the wish list screen's views to ActivityHeart and connects the back, all, mine and add
 * views to its onViewClicked, which switches on the clicked view's id. Every view is looked up as
 * required, so a missing id or a wrong type fails when binding. unbind clears all thirteen fields
 * and removes the four listeners; calling it a second time throws.
 */
package com.example.asus.myapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.asus.myapplication.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ActivityHeart_ViewBinding implements Unbinder {
  private ActivityHeart target;

  /**
   * Each clickable view is kept so that unbind can remove its listener later.
   */
  private View backClickView;

  private View allheartClickView;

  private View myheartClickView;

  private View heartInsertClickView;

  @UiThread
  public ActivityHeart_ViewBinding(ActivityHeart target) {
    // The decor view is the root for every lookup, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHeart_ViewBinding(final ActivityHeart target, View source) {
    this.target = target;

    View view;
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.allheart, "field 'allheart' and method 'onViewClicked'");
    target.allheart = Utils.castView(view, R.id.allheart, "field 'allheart'", TextView.class);
    allheartClickView = view;
    // All four listeners pass the clicked view through, so one handler serves every button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab markers are plain Views; onViewClicked sets their visibility, and the delete flow
    // reads myheartView's.
    target.allheartView = Utils.findRequiredView(source, R.id.allheart_view, "field 'allheartView'");
    view = Utils.findRequiredView(source, R.id.myheart, "field 'myheart' and method 'onViewClicked'");
    target.myheart = Utils.castView(view, R.id.myheart, "field 'myheart'", TextView.class);
    myheartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myheartView = Utils.findRequiredView(source, R.id.myheart_view, "field 'myheartView'");
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.heartInsert, "field 'heartInsert' and method 'onViewClicked'");
    target.heartInsert = Utils.castView(view, R.id.heartInsert, "field 'heartInsert'", TextView.class);
    heartInsertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recycle, loading and baeijing must be bound before ActivityHeart's init and getData run,
    // because both use them.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", SwipeRecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    target.baeijing = Utils.findRequiredView(source, R.id.baeijing, "field 'baeijing'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHeart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into the exception above.
    this.target = null;

    target.guideline = null;
    target.back = null;
    target.title = null;
    target.view = null;
    target.allheart = null;
    target.allheartView = null;
    target.myheart = null;
    target.myheartView = null;
    target.linearLayout = null;
    target.heartInsert = null;
    target.recycle = null;
    target.loading = null;
    target.baeijing = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    allheartClickView.setOnClickListener(null);
    allheartClickView = null;
    myheartClickView.setOnClickListener(null);
    myheartClickView = null;
    heartInsertClickView.setOnClickListener(null);
    heartInsertClickView = null;
  }
}
