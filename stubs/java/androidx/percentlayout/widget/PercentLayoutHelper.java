// Stand-in for androidx.percentlayout: holds a child's percent sizes and reads them from layout XML.
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class PercentLayoutHelper {

    public static class PercentLayoutInfo {
        /** Fraction of the parent's height, or -1 when not set. */
        public float heightPercent = -1f;
        /** Fraction of the parent's width, or -1 when not set. */
        public float widthPercent = -1f;
    }

    static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        info.heightPercent = readFraction(context, attrs, "layout_heightPercent");
        info.widthPercent = readFraction(context, attrs, "layout_widthPercent");
        return info;
    }

    // The attrs are declared by the app (res/values/attrs_percent.xml), so their ids are looked up by name.
    private static float readFraction(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return -1f;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        float value = a.getFraction(0, 1, 1, -1f);
        a.recycle();
        return value;
    }
}
