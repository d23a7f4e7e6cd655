/*
 * Home screen with two stacked horizontal sliders, a frame slider and a shape slider, each a
 * ViewFlipper whose six pages have matching indicator views. Every touch passes through
 * dispatchTouchEvent to a GestureDetector; onFling decides which slider the swipe began over by
 * comparing its raw Y with the sliders' screen positions, flips that slider and calls pageLeft or
 * pageRight to move the active indicator. Tapping a frame starts FramesActivity with the frame
 * number read from the view tag. Interstitial ads load in onCreate and onStart and show on a frame
 * tap and on Back. Static accessors give the gesture listener the activity's private state.
 */
package com.evnonex.newpicframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dradanor.neoneffectphotoeditor.beautylib.AppUtils;

public class MainActivity extends Activity {
    /**
     * The fling limits in pixels: at least 80 of horizontal travel, at most 250 of vertical drift,
     * and a horizontal speed above 200 pixels per second.
     */
    private final int SWIPE_MIN_DISTANCE = 80;
    private final int SWIPE_MAX_OFF_PATH = 250;
    private final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Milliseconds for every slide animation.
     */
    private final int DURATION = 500;
    private final String EXTRA_FRAME_NO = "frame_number";
    private GestureDetector mGestureDetector = null;
    private ViewFlipper mFlipper = null;
    private ViewFlipper mFlipper2 = null;
    private int mFrameNo = -1;
    private int mHeight,mWidth;
    /**
     * Screen x and y of each flipper, filled on the first fling; a shape y of 0 is read as not yet
     * measured.
     */
    private int[] frameLocations = new int[2];
    private int[] shapeLocations = new int[2];
    private LinearLayout mInflateLayout,mInflateLayout2;
    /**
     * 1 means the frame slider was swiped last, 2 the shape slider; pageLeft and pageRight use it
     * to choose which indicator row to update.
     */
    private int mSelectionFrame = 1;
    /**
     * Displayed child index captured just before a flip, so the page handlers know which page was
     * left.
     */
    private int mLeftPage,mRightPage;
    private View mView1,mView2,mView3,mView4,mView5,mView6;
    private View mShapeView1,mShapeView2,mShapeView3,mShapeView4,mShapeView5,mShapeView6;
    private InterstitialAd mInterstitial; 
    private InterstitialAd mInterstitial1; 
    private InterstitialAd interstitialBack;
    private AdRequest mAdRequest;
    private AdRequest adRequest;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maininsta);

        DisplayMetrics mDisplay = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplay);
        mHeight = mDisplay.heightPixels;
        mWidth = mDisplay.widthPixels;
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
        
        TextView txt = (TextView) findViewById(R.id.txt_tapGrid23);
        txt.setTypeface(myTypeface);
        // Not laid out yet in onCreate, so the label is measured for its height.
        txt.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The available height is the screen height minus the label's measured height, later split
        // between the two sliders.
        mHeight = mHeight - txt.getMeasuredHeight();
        /*
         * Setup the start arguments for the first and second slider
         */
        mInflateLayout = (LinearLayout) findViewById(R.id.inflate_layout);
        RelativeLayout.LayoutParams mlayoutParam = (RelativeLayout.LayoutParams) mInflateLayout.getLayoutParams();

        // Each slider gets half the remaining height minus 15 pixels; for example 1920 screen
        // pixels and a 60 pixel label give 1860, then 930 - 15 = 915.
        mlayoutParam.height = (mHeight / 2)-15;
        mlayoutParam.width = mWidth;
        
        mInflateLayout2 = (LinearLayout) findViewById(R.id.inflate_layoutShape);
        RelativeLayout.LayoutParams mlayoutParam2 = (RelativeLayout.LayoutParams) mInflateLayout2.getLayoutParams();
        mlayoutParam2.height = (mHeight / 2)-15;
        mlayoutParam2.width = mWidth;
        

        /*
         *  Initialize the gesture detector
         */
        mGestureDetector = new GestureDetector(new MyGestureDetector());
        
        // Must run after both inflate layouts are found above, since it fills them with the slider
        // pages.
        loadFrameShapeLayout();
        
        //load gsp interstital ad
        mInterstitial=new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_BACK_INTERSTITIAL_AD_UNIT_ID");
        mAdRequest = new AdRequest.Builder().build();
        // This ad is shown later in onBackPressed when loaded.
        mInterstitial.loadAd(mAdRequest);
        
        //load gsp interstital ad1
        mInterstitial1=new InterstitialAd(this);
        // Only the ad unit is set here; onStart loads it, and clickFrame shows it.
        mInterstitial1.setAdUnitId("YOUR_FRAME_INTERSTITIAL_AD_UNIT_ID");
        // This request is used for interstitialBack just below.
        adRequest = new AdRequest.Builder().build();
        
        
        interstitialBack = new InterstitialAd(this);
        interstitialBack.setAdUnitId(AppUtils.INTERSTITIAL_AD_ID);
        interstitialBack.loadAd(adRequest);
        
    }

    private void loadFrameShapeLayout()
    {
    	/*
         * Inflate the first page
         */
        mInflateLayout.removeAllViews();
        // removeAllViews first means calling this again replaces the pages instead of adding a
        // second copy.
        View layout = getLayoutInflater().inflate(R.layout.gridview1, null);
        mInflateLayout.addView(layout);

        /*
         * Link the ViewFlipper with the corresponding control in the xml
         */
        mFlipper = (ViewFlipper) layout.findViewById(R.id.flipper);
        mView1 = layout.findViewById(R.id.framepage_1);
        mView2 = layout.findViewById(R.id.framepage_2);
        mView3 = layout.findViewById(R.id.framepage_3);
        mView4 = layout.findViewById(R.id.framepage_4);
        mView5 = layout.findViewById(R.id.framepage_5);
        mView6 = layout.findViewById(R.id.framepage_6);
        
        //inflate second page
      
        mInflateLayout2.removeAllViews();
        View layout2 = getLayoutInflater().inflate(R.layout.gridview2, null);
        mInflateLayout2.addView(layout2);
         mFlipper2 = (ViewFlipper) layout2.findViewById(R.id.flipper2);
        mShapeView1 = layout2.findViewById(R.id.shapepage_1);
        mShapeView2 = layout2.findViewById(R.id.shapepage_2);
        mShapeView3 = layout2.findViewById(R.id.shapepage_3);
        mShapeView4 = layout2.findViewById(R.id.shapepage_4);
        mShapeView5 = layout2.findViewById(R.id.shapepage_5);
        mShapeView6 = layout2.findViewById(R.id.shapepage_6);
        
    }
    
    /**
     * Click handler for a frame; the clicked view's tag holds the frame number
     * @param view the clicked view
     */
    public void clickFrame(View view) {
        try {
            // A missing or non-numeric tag throws, the catch below swallows it and nothing starts.
            mFrameNo = Integer.parseInt(view.getTag().toString());
            /*
             * Launch the Activity to choose frames and pass the selected frame
             * number to the Activity
             */
            Intent uploadPhoto = new Intent(this, FramesActivity.class);

            // FramesActivity receives the frame number under the key "frame_number".
            uploadPhoto.putExtra(EXTRA_FRAME_NO, mFrameNo);
            startActivity(uploadPhoto);
            
            // The ad is shown only if the load started in onStart has finished.
            if(mInterstitial1.isLoaded()){
            	mInterstitial1.show(); 
            }

        }
        catch (Exception e) {

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still get every event first, so page clicks keep working, and the detector also
        // sees touches they consumed, letting flings over clickable pages be recognised.
        super.dispatchTouchEvent(ev);
        return mGestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onStart(){
    	super.onStart();
    	
    	 AdRequest adRequest2 = new AdRequest.Builder().build();
    	 // A fresh load on every start means returning from FramesActivity requests a new ad for
    	 // the next frame tap.
    	 mInterstitial1.loadAd(adRequest2);
    	
    }

    @Override
    public void onDestroy() {
        super.onDestroy();   
       
    }



  
 
    /**
     * Listener Class for handling the touch events of the slider
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {         
                /*
                 *  Do nothing if the user tries to swipe vertically to a large extent than horizontal
                 */
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                /*
                 * Retrieve the locations of the two sliders in the screen
                 */
                int[] locations = new int[2];
                ViewFlipper mCurrentFlipper = null;
                // Screen positions are unknown in onCreate, so they are taken on the first fling;
                // if the shape slider really sat at y 0 they would be measured again on each
                // fling.
                if(getShapeLocations(MainActivity.this)[1] == 0)
                {
                    getFlipper(MainActivity.this).getLocationOnScreen(getFrameLocations(MainActivity.this));
                    getFlipper2(MainActivity.this).getLocationOnScreen(getShapeLocations(MainActivity.this));
                }
                getFlipper2(MainActivity.this).getLocationOnScreen(locations);
               
                // The fling belongs to a slider only if its start Y lies within that slider's top
                // and height; for example a top of 200 and height 915 accept raw Y from 200 to
                // 1115. When both ranges match, the second check wins.
                if(e1.getRawY() >= getFrameLocations(MainActivity.this)[1] && e1.getRawY() <= getFrameLocations(MainActivity.this)[1] + getInflateLayout(MainActivity.this).getHeight()){
                    mCurrentFlipper = getFlipper(MainActivity.this);
                    setSelectionFrame(MainActivity.this, 1);
                }
                if(e1.getRawY() >= getShapeLocations(MainActivity.this)[1] && e1.getRawY() <= getShapeLocations(MainActivity.this)[1] + getInflateLayout2(MainActivity.this).getHeight()){
                    mCurrentFlipper = getFlipper2(MainActivity.this);
                    setSelectionFrame(MainActivity.this, 2);
                }
                
                // A fling that began outside both sliders is ignored.
                if(mCurrentFlipper == null)
                    return false;
                
                // A right-to-left swipe shows the next page; for example start x 500 and end x 380
                // travel 120, which exceeds 80.
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	
                	// The page is recorded before showNext so pageLeft receives the page being
                	// left.
                	setLeftPage(MainActivity.this, mCurrentFlipper.getDisplayedChild());
                    // Animate the view-sliding 
                	mCurrentFlipper.setInAnimation(getInFromRightAnimation(MainActivity.this));
                    mCurrentFlipper.setOutAnimation(getOutToLeftAnimation(MainActivity.this));
                 
                    mCurrentFlipper.showNext();
                    pageLeft(getLeftPage(MainActivity.this),getSelectionFrame(MainActivity.this));
                }
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                
                	setRightPage(MainActivity.this, mCurrentFlipper.getDisplayedChild());
                		
                    mCurrentFlipper.setInAnimation(getInFromLeftAnimation(MainActivity.this));
                    mCurrentFlipper.setOutAnimation(getOutToRightAnimation(MainActivity.this));
                 
                    mCurrentFlipper.showPrevious();
                    pageRight(getRightPage(MainActivity.this),getSelectionFrame(MainActivity.this));
                   
                }
            }
            catch (Exception e) {
                // nothing
            }
            // The fling is never reported as consumed, even when a page was flipped.
            return false;
        }
    }
    /**
     * The new page starts one parent width to the left (-1.0) and slides to its place; paired with
     * outToRightAnimation for showPrevious.
     */
    private Animation inFromLeftAnimation() {
        /*
         * Animate the sliding from the left with duration specified by 'DURATION' 
         */
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(DURATION);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }
    /**
     * Starts one parent width to the right (1.0) and slides in; paired with outToLeftAnimation for
     * showNext.
     */
    private Animation inFromRightAnimation() {
        /*
         * Animate the sliding from the right with duration specified by 'DURATION'
         */
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(DURATION);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }
    /**
     * Slides the old page from its place to one parent width to the left.
     */
    private Animation outToLeftAnimation() {
        /*
         * Animate the sliding to a left direction with duration specified by 'DURATION'.
         */
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(DURATION);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }
    /**
     * Slides the old page from its place to one parent width to the right.
     */
    private Animation outToRightAnimation() {
        /*
         * Animate the sliding to a right direction with duration specified by 'DURATION'
         */
        Animation outtoRight = new TranslateAnimation(

                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(DURATION);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }
    
    
  

    /**
     * Static accessors and setters used by MyGestureDetector; each setter returns the value it
     * stored.
     */
    public static int[] getShapeLocations(MainActivity mainActivity) {
        return mainActivity.shapeLocations;
    }

    public static int[] getFrameLocations(MainActivity mainActivity) {
        return mainActivity.frameLocations;
    }

    public static int getRightPage(MainActivity mainActivity) {
        return mainActivity.mRightPage;
    }

    public static int setRightPage(MainActivity mainActivity,int value){
    	mainActivity.mRightPage = value;
    	return value;
    }

    public static Animation getInFromLeftAnimation(MainActivity mainActivity) {
        return mainActivity.inFromLeftAnimation();
    }

    public static Animation getOutToRightAnimation(MainActivity mainActivity) {
        return mainActivity.outToRightAnimation();
    }

    public static ViewFlipper getFlipper(MainActivity mainActivity) {
        return mainActivity.mFlipper;
    }

    public static ViewFlipper getFlipper2(MainActivity mainActivity) {
        return mainActivity.mFlipper2;
    }

    public static LinearLayout getInflateLayout(MainActivity mainActivity) {
        return mainActivity.mInflateLayout;
    }

    public static int getSelectionFrame(MainActivity mainActivity) {
        return mainActivity.mSelectionFrame;
    }

    public static int setSelectionFrame(MainActivity mainActivity,int value){
    	mainActivity.mSelectionFrame = value;
        return value;
    }

    public static LinearLayout getInflateLayout2(MainActivity mainActivity) {
        return mainActivity.mInflateLayout2;
    }

    public static int getLeftPage(MainActivity mainActivity) {
        return mainActivity.mLeftPage;
    }
    public static int setLeftPage(MainActivity mainActivity,int value){
        	mainActivity.mLeftPage = value;
        	return value;
     }
    
    public static Animation getInFromRightAnimation(MainActivity mainActivity) {
        return mainActivity.inFromRightAnimation();
    }

    public static Animation getOutToLeftAnimation(MainActivity mainActivity) {
        return mainActivity.outToLeftAnimation();
    }
   /**
    * Moves the active indicator from page pageno to pageno + 1 in the row chosen by flipperNo,
    * wrapping from page 5 to page 0; for example pageno 5 with flipperNo 1 marks mView6 inactive
    * and mView1 active. Only pages 0 to 5 with flipperNo 1 or 2 change anything.
    */
   public void pageLeft(int pageno,int flipperNo){
	 //changing frame image
 		if(pageno == 0 && flipperNo == 1){
 			  mView2.setBackgroundResource(R.drawable.active);
 			  mView1.setBackgroundResource(R.drawable.inactive);
 		}else if(pageno == 1 && flipperNo == 1){
 			mView3.setBackgroundResource(R.drawable.active);
 			  mView2.setBackgroundResource(R.drawable.inactive);
 		}else if(pageno == 2 && flipperNo == 1){
 			mView4.setBackgroundResource(R.drawable.active);
 			  mView3.setBackgroundResource(R.drawable.inactive);
 		}else if(pageno == 3 && flipperNo == 1){
 			mView4.setBackgroundResource(R.drawable.inactive);
 			  mView5.setBackgroundResource(R.drawable.active);
 		}else if(pageno == 4 && flipperNo == 1){
 			mView5.setBackgroundResource(R.drawable.inactive);
 			  mView6.setBackgroundResource(R.drawable.active);
 		}else if(pageno == 5 && flipperNo == 1){
 			mView6.setBackgroundResource(R.drawable.inactive);
 			  mView1.setBackgroundResource(R.drawable.active);
 		}
   	 //changing shape image
		if(pageno == 0 && flipperNo == 2){
 			  mShapeView2.setBackgroundResource(R.drawable.active);
 			  mShapeView1.setBackgroundResource(R.drawable.inactive);
 		}else if(pageno == 1 && flipperNo == 2){
 			mShapeView3.setBackgroundResource(R.drawable.active);
 			  mShapeView2.setBackgroundResource(R.drawable.inactive);
 		}else if(pageno == 2 && flipperNo == 2){
 			mShapeView4.setBackgroundResource(R.drawable.active);
 			  mShapeView3.setBackgroundResource(R.drawable.inactive);
 		}else if(pageno == 3 && flipperNo == 2){
 			mShapeView5.setBackgroundResource(R.drawable.active);
 			mShapeView4.setBackgroundResource(R.drawable.inactive);
 		}else if(pageno == 4 && flipperNo == 2){
 			mShapeView6.setBackgroundResource(R.drawable.active);
 			  mShapeView5.setBackgroundResource(R.drawable.inactive);
 		}else if(pageno == 5 && flipperNo == 2){
 			mShapeView1.setBackgroundResource(R.drawable.active);
 			mShapeView6.setBackgroundResource(R.drawable.inactive);
 		}else {
 			return;
 		}
		
}
    /**
     * Moves the active indicator from page pageno to pageno - 1, wrapping from page 0 to page 5;
     * for example pageno 0 with flipperNo 2 marks mShapeView6 active and mShapeView1 inactive.
     */
    public void pageRight(int pageno,int flipperNo){
    	//changing frame image
    	 if(pageno == 0 && flipperNo == 1){
    		  mView6.setBackgroundResource(R.drawable.active);
    		  mView1.setBackgroundResource(R.drawable.inactive);
    	}else if(pageno == 1 && flipperNo == 1){
    		 mView1.setBackgroundResource(R.drawable.active);
    		  mView2.setBackgroundResource(R.drawable.inactive);
    	} else if(pageno == 2 && flipperNo == 1){
    		 mView2.setBackgroundResource(R.drawable.active);
    		  mView3.setBackgroundResource(R.drawable.inactive);
    	}else if(pageno == 3 && flipperNo == 1){
    		 mView3.setBackgroundResource(R.drawable.active);
    		  mView4.setBackgroundResource(R.drawable.inactive);
    	}else if(pageno == 4 && flipperNo == 1){
    		 mView4.setBackgroundResource(R.drawable.active);
    		  mView5.setBackgroundResource(R.drawable.inactive);
    	}else if(pageno == 5 && flipperNo == 1){
    		 mView5.setBackgroundResource(R.drawable.active);
    		  mView6.setBackgroundResource(R.drawable.inactive);
    	}
    	 //changing shape image
    	if(pageno == 0 && flipperNo == 2){
    		  mShapeView6.setBackgroundResource(R.drawable.active);
    		  mShapeView1.setBackgroundResource(R.drawable.inactive);
    	}else if(pageno == 1 && flipperNo == 2){
    		mShapeView1.setBackgroundResource(R.drawable.active);
    		  mShapeView2.setBackgroundResource(R.drawable.inactive);
    	}else if(pageno == 2 && flipperNo == 2){
    		mShapeView2.setBackgroundResource(R.drawable.active);
    		  mShapeView3.setBackgroundResource(R.drawable.inactive);
    	}else if(pageno == 3 && flipperNo == 2){
    		mShapeView3.setBackgroundResource(R.drawable.active);
    		  mShapeView4.setBackgroundResource(R.drawable.inactive);
    	}else if(pageno == 4 && flipperNo == 2){
    		mShapeView4.setBackgroundResource(R.drawable.active);
    		  mShapeView5.setBackgroundResource(R.drawable.inactive);
    	}else if(pageno == 5 && flipperNo == 2){
    		mShapeView5.setBackgroundResource(R.drawable.active);
    		  mShapeView6.setBackgroundResource(R.drawable.inactive);
    	}else return;
}

   @Override
       public void onBackPressed() {
           // Back shows the ad only if loaded; super.onBackPressed runs in every case and leaves
           // the screen.
           if(mInterstitial.isLoaded()){
           	mInterstitial.show(); 
           }
         
           super.onBackPressed();
       } 

   @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumed reach the gesture detector here, and its result is
		// returned.
		return mGestureDetector.onTouchEvent(event);
	}
    
}
