/*
 * Count badge: a small white-on-red oval TextView that starts hidden. On its first show() it
 * inserts itself into the layout by putting the target inside a new FrameLayout, which takes the
 * target's old place in its parent. The badge then sits in that frame above the target.
 */
package in.dzone.SRMPS.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A count badge shown over the top right corner of a target view. */
public class BadgeView extends TextView {

    private final View target;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setTextColor(Color.WHITE);
        setTextSize(12);
        setGravity(Gravity.CENTER);
        // These padding values are pixels, not dp, so the badge's padding looks smaller on denser
        // screens.
        setPadding(12, 2, 12, 2);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackgroundDrawable(background);
        // Starts hidden and takes no space until show() is called.
        setVisibility(View.GONE);
    }

    /** Wraps the target in a frame that holds the target and this badge, then shows the badge. */
    public void show() {
        // Only the first call rewires the layout. Later calls find the badge already has a parent
        // and just make it visible again.
        if (getParent() == null) {
            // The target must already be attached to a ViewGroup, because both the cast and
            // indexOfChild rely on it.
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            // The target's index and layout params are captured before it is removed, so the frame
            // takes exactly its old slot and size, and the target then fills the frame.
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.setId(View.generateViewId());
            parent.addView(frame, index, params);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setVisibility(View.VISIBLE);
    }
}
