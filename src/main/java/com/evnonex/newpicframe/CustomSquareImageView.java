/*
 * An image view that measures normally, then reports the width spec for both dimensions so its
 * height follows its width.
 */
package com.evnonex.newpicframe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {

	public CustomSquareImageView(Context context) {
		super(context);
	}

	public CustomSquareImageView(Context context,AttributeSet attrs) {
        super(context, attrs);
        
    }
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
	}

}
