/*
 * A GridView that, while expanded, measures itself to the full height of its content and writes
 * that height into its layout params, so the grid grows instead of scrolling inside a bounded
 * height. When not expanded, it measures normally.
 */
package com.rendalor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ScrollableGridView extends GridView {

	public static final String TAG = ScrollableGridView.class.getSimpleName();
	
	public ScrollableGridView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

    public boolean expanded = true;

    public boolean isExpanded(){
        return expanded;
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        try {
            if (isExpanded()){
               // Integer.MAX_VALUE >> 2 fits in the 30-bit size field of a MeasureSpec, so AT_MOST
               // with this bound lets the grid report its full content height.
               super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = getMeasuredHeight();
            }
            else
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
