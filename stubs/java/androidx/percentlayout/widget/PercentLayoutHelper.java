// Stand-in for androidx.percentlayout: holds a child's height percent and reads it from layout XML.
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class PercentLayoutHelper {

    public static class PercentLayoutInfo {
        /** Fraction of the parent's height, or -1 when not set. */
        public float heightPercent = -1f;
    }

    static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        // The attr is declared by the app (res/values/attrs_percent.xml), so its id is looked up by name.
        int id = context.getResources().getIdentifier("layout_heightPercent", "attr", context.getPackageName());
        if (id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            info.heightPercent = a.getFraction(0, 1, 1, -1f);
            a.recycle();
        }
        return info;
    }
}
