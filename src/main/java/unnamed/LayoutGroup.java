/*
 * A ViewGroup that places each child the way a window is placed. onMeasure lets every child
 * measure up to the group's own size, then sizes the group itself. onLayout reads each child's
 * WindowManager.LayoutParams and positions it inside the group's bounds with Gravity.apply, using
 * the gravity and x/y offsets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class LayoutGroup extends ViewGroup {
    public final Rect parentRect;
    public final Rect outRect;

    public LayoutGroup(Context context) {
        super(context);
        this.parentRect = new Rect();
        this.outRect = new Rect();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        for (int i5 = 0; i5 < childCount; i5++) {
            View childAt = getChildAt(i5);
            // Every child must carry WindowManager.LayoutParams, or this cast throws
            // ClassCastException.
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) childAt.getLayoutParams();
            this.parentRect.set(left, top, right, bottom);
            int i6 = layoutParams.gravity;
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            int i7 = layoutParams.x;
            int i8 = layoutParams.y;
            Rect rect = this.outRect;
            // With CENTER gravity, bounds 0,0,1080,1920, a 200x100 child and zero offsets, outRect
            // becomes 440,910,640,1010.
            Gravity.apply(i6, measuredWidth, measuredHeight, this.parentRect, i7, i8, rect);
            childAt.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int childCount = getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            // A 1080-wide parent lets each child measure up to 1080.
            getChildAt(i3).measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(i), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(i2), View.MeasureSpec.AT_MOST));
        }
        // The group's own size comes from View's default measuring, not from its children.
        super.onMeasure(i, i2);
    }
}
