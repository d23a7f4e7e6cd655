/*
 * A frame layout that reports its width spec as its height too, so it lays out as a square sized
 * by its width.
 */
package com.evnonex.newpicframe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout  extends FrameLayout{
	
	

	public CustomSquareFrameLayout(Context context) {
		super(context);
		
	}
	public CustomSquareFrameLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
        
    }

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
	}
	@Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
         // Passes the new width as the height as well, so size-change handling sees a square.
         super.onSizeChanged(w, w, oldw, oldh);
    }
}
