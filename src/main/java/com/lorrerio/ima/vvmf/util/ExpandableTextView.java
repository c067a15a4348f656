/*
 * A TextView that animates its own height between its android:maxLines when collapsed and all its
 * lines when expanded. expand and collapse flip the expanded flag, measure the target height
 * through heightWith and hand it to animateHeight. animateHeight sets the layout height on every
 * frame and restores WRAP_CONTENT at the end. The listener is told when the animation starts, not
 * when it ends. The view must be in a parent with layout params, since the animation writes
 * getLayoutParams().height.
 */
package com.lorrerio.ima.vvmf.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

/**
 * A TextView that shows its android:maxLines while collapsed and all of its lines while expanded,
 * animating its height between the two.
 */
public class ExpandableTextView extends TextView {

    /**
     * Read once from the XML attributes at construction, so a later setMaxLines call does not
     * change the collapsed size.
     */
    private final int collapsedMaxLines;

    private long animationDuration = 300L;

    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();

    private TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();

    private OnExpandListener onExpandListener;

    /**
     * Set when each animation starts, so a repeat of the same call while it runs is ignored.
     */
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedMaxLines = getMaxLines();
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
        collapseInterpolator = interpolator;
    }

    public void setExpandInterpolator(TimeInterpolator expandInterpolator) {
        this.expandInterpolator = expandInterpolator;
    }

    public void setCollapseInterpolator(TimeInterpolator collapseInterpolator) {
        this.collapseInterpolator = collapseInterpolator;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        int from = getHeight();
        // heightWith(Integer.MAX_VALUE) leaves maxLines unlimited, so every line is already drawn
        // while the height grows.
        animateHeight(from, heightWith(Integer.MAX_VALUE), expandInterpolator, Integer.MAX_VALUE);
        if (onExpandListener != null) {
            onExpandListener.onExpand(this);
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        int from = getHeight();
        int to = heightWith(collapsedMaxLines);
        // Measuring the target left maxLines at the collapsed count; lifting it again keeps the
        // full text visible while the height shrinks, and the end of the animation restores the
        // limit.
        setMaxLines(Integer.MAX_VALUE);
        animateHeight(from, to, collapseInterpolator, collapsedMaxLines);
        if (onExpandListener != null) {
            onExpandListener.onCollapse(this);
        }
    }

    private int heightWith(int maxLines) {
        setMaxLines(maxLines);
        // Measured at the current width with unbounded height, so the result is the height the
        // text needs with maxLines lines.
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    /** Grows or shrinks the view to the given height, then wraps it again with endMaxLines. */
    private void animateHeight(int from, int to, TimeInterpolator interpolator, final int endMaxLines) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(animationDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getLayoutParams().height = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setMaxLines(endMaxLines);
                // WRAP_CONTENT instead of the last animated pixel value lets the view resize
                // itself if its text changes later.
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
            }
        });
        animator.start();
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }
}
