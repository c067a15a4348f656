/*
 * Connects Video360LandingFragment's annotated fields to views in a layout root and routes Start
 * button taps to startClick; unbind reverses both steps.
 */
package com.lorrerio.ima.vvmf.video360landing.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrerio.ima.vvmf.R;

public class Video360LandingFragment_ViewBinding implements Unbinder {
  private Video360LandingFragment target;

  private View btnStartView;

  public Video360LandingFragment_ViewBinding(final Video360LandingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.imageViewTopSection = Utils.findRequiredViewAsType(source, R.id.imageViewTopSection, "field 'imageViewTopSection'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'startClick'");
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Video360LandingFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTopSection = null;
    target.tvDescription = null;

    // Removing the listener stops taps from reaching a fragment whose fields are now null.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
