// Stand-in for androidx.percentlayout: a RelativeLayout that sizes children's heights to a fraction of its own height.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Only heights are set here, from the size in the height spec, and each child's height stays
     * overwritten. The androidx layout also handles width, margin and aspect-ratio percents and
     * restores the original sizes after layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PercentLayoutHelper.PercentLayoutInfo info =
                    ((LayoutParams) child.getLayoutParams()).getPercentLayoutInfo();
            if (info.heightPercent >= 0) {
                child.getLayoutParams().height = Math.round(height * info.heightPercent);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private final PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            percentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            percentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            percentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
        }

        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }
    }
}
