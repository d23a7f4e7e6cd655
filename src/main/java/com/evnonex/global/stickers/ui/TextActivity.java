/*
 * Lets the user type a caption and style it, then returns it to the calling activity. onCreate
 * binds the views through init and sets a black, size-30 default. The font and size tabs fill a
 * horizontal list through the inner adapter, whose row taps write straight into the shared text
 * field and into the chosen font name and size; the color tab opens a color dialog instead. The
 * done button first closes an open list panel, and otherwise packs the text, color, size and font
 * file name into an OK result and finishes.
 */
package com.evnonex.global.stickers.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evnonex.global.stickers.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextActivity extends Activity implements View.OnClickListener {
	/**
	 * Text read when done is tapped; it is sent back only when it is not empty.
	 */
	private String edit_text_str = null;
	private Typeface typeface;
	
	
	/**
	 * Bottom tab labels; activeColor, activeFont, activeSize and deactiveAllColor tint them as
	 * active or inactive.
	 */
	private TextView mFontTextView, mColorTextView, mSizeTextView;
	
	//Compare colors
	public int activeColor,deactiveColor,deactiveColorPink;
	
	//Create Array For Different Different Font Styles Here:-
	private String[] fonts = {
			"Creator_Campotype_smcp.otf",
			"Gangnam.ttf",
			"GREEB___.ttf",
			"ITCEDSCR.TTF",
			"Little Snorlax.ttf",
			"Miss Smarty Pants Skinny.ttf",
			"Miss Smarty Pants.ttf",
			"POSTOFFICE.ttf",
			"riesling.ttf",
			"SouthernAire_Personal_Use_Only.ttf"
	};
	
	//Text sizes offered in the list
	private String[] textSizeRec;
	/**
	 * Adapter for the list panel; it is replaced each time the font or size tab is tapped.
	 */
	private CustomAdapter customAdapterObj;
	
	//Font chosen from the list
	private Typeface externalFont = null;
	
	/**
	 * Current text size in scaled pixels, since the one-argument TextView.setTextSize uses sp; it
	 * is also sent back as the textsize extra. 30 matches the third entry of textSizeRec.
	 */
	private int defaultTextSize = 30;

	
	private LinearLayout topbarLayout;
	private FloatingActionButton doneBtn;
	private RecyclerView textSize_StyleView;
	/**
	 * Panel that holds the font and size list; its visibility decides what back and done do.
	 */
	private LinearLayout text_font_size;
	private int displayHeight;

	private int displayWidth;

	/**
	 * Color sent back as textcolor; onCreate sets it to black, and only a confirmed color dialog
	 * replaces it.
	 */
	private int textcolor = Color.TRANSPARENT;

	public EditText text_edt = null;

	/**
	 * Asset file used for the tab labels, not for the typed text.
	 */
	private String FONT_STYLE = "Roboto-Medium.ttf";

	/**
	 * Asset file name of the chosen font; it stays null, and is sent back as null, until a font
	 * row is tapped.
	 */
	private String typeFaceName = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_text_activity);
		// Sizes run from 22 to 98 in steps of 4; the adapter parses the tapped entry back into an
		// int.
		textSizeRec = new  String[] {
							"22","26","30","34","38",
							"42","46","50","54","58",
							"62","66","70","74","78",
							"82","86","90","94","98"
						};

			
		// Must run before the code below, because it assigns text_edt, the tab views and the tint
		// colors that deactiveAllColor uses.
		init();
		
        //Show the cursor once the field is touched
		text_edt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				text_edt.setCursorVisible(true);
				// Returning false lets the EditText still handle the touch, so focus and the
				// keyboard work as usual.
				return false;
			}
		});
		textcolor = Color.BLACK;
		text_edt.setTextColor(textcolor);
		text_edt.setTextSize(defaultTextSize);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		displayHeight = displaymetrics.heightPixels;
		displayWidth = displaymetrics.widthPixels;
		text_font_size = (LinearLayout) findViewById(R.id.text_font_size);
		textSize_StyleView = (RecyclerView) findViewById(R.id.recycler_view);
		// A horizontal layout makes the options scroll sideways in the panel.
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
		textSize_StyleView.setLayoutManager(mLayoutManager);
		
		
		
		// Start with no tab highlighted.
		deactiveAllColor();

	}
	
	/**
	 * Each of these methods highlights one tab; when the color tab is inactive it always uses
	 * deactiveColorPink, while the other two tabs use deactiveColor.
	 */
	private void activeColor(){
		setCompoundDrawableColor(mFontTextView, deactiveColor);
		setCompoundDrawableColor(mColorTextView, activeColor);
		setCompoundDrawableColor(mSizeTextView, deactiveColor);
	}
	
	private void activeFont(){
		setCompoundDrawableColor(mFontTextView, activeColor);
		setCompoundDrawableColor(mColorTextView, deactiveColorPink);
		setCompoundDrawableColor(mSizeTextView, deactiveColor);
	}
	private void activeSize(){
		setCompoundDrawableColor(mFontTextView, deactiveColor);
		setCompoundDrawableColor(mColorTextView, deactiveColorPink);
		setCompoundDrawableColor(mSizeTextView, activeColor);
	}
	
	
	private void deactiveAllColor(){
		
		
		setCompoundDrawableColor(mFontTextView, deactiveColor);
		setCompoundDrawableColor(mColorTextView, deactiveColorPink);
		setCompoundDrawableColor(mSizeTextView, deactiveColor);
	}
	
	//call init function
	private void init(){
		// The three tabs and the done button all go to this activity's onClick, which tells them
		// apart by view id.
		mFontTextView =(TextView) findViewById(R.id.btnFont);
		mFontTextView.setOnClickListener(this);
		
		mColorTextView =(TextView) findViewById(R.id.btnColor);
		mColorTextView.setOnClickListener(this);
		
		mSizeTextView =(TextView) findViewById(R.id.btnTextSize);
		mSizeTextView.setOnClickListener(this);
		
		doneBtn = (FloatingActionButton) findViewById(R.id.textimageeditdoneBtn);
		doneBtn.setOnClickListener(this);
		
		topbarLayout = (LinearLayout) findViewById(R.id.topbar);
		
		
		text_edt = (EditText) findViewById(R.id.text_edt);
		
		typeface = Typeface.createFromAsset(getAssets(), FONT_STYLE);
		// One typeface object is shared by all three tab labels.
		mFontTextView.setTypeface(typeface);
		mColorTextView.setTypeface(typeface);
		mSizeTextView.setTypeface(typeface);
		
		//get Color From Resources
		
		activeColor = getResources().getColor(R.color.beautyColor);
		// The highlight methods read these colors, so they only work after init has run.
		deactiveColor = getResources().getColor(R.color.deactiveColor);
		
		deactiveColorPink = getResources().getColor(R.color.deactiveColorPink);
		
	}
	
	/**
	 * Colors the label text and tints every non-null compound drawable with SRC_IN, which keeps
	 * each icon's shape and replaces its pixels with the given color.
	 */
	private void setCompoundDrawableColor(TextView textView,int color) {
	    textView.setTextColor(color);
	    for (Drawable drawable : textView.getCompoundDrawables()) {
	        if (drawable != null) {
	            drawable.setColorFilter(
	                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
	        }
	    }
	}

	public void colorpicker() {
		// The dialog always opens on green, not on the current text color.
		int defaluftColor = Color.GREEN;

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, defaluftColor,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						// color is the color selected by the user.
						textcolor = color;
						// The color is stored as well as applied so it goes back with the result;
						// cancelling leaves both unchanged.
						text_edt.setTextColor(color);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						// cancel was selected by the user
					}
				});

		dialog.show();

	}
	
	private void setDataToRecyclerView(String[] arrayList,String type){
		// A fresh adapter starts with selectedPos at -1, so switching tabs clears the highlight.
		customAdapterObj = new CustomAdapter(TextActivity.this, arrayList,type);
		textSize_StyleView.setAdapter(customAdapterObj);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open panel and restores the done icon; only when the panel is
		// hidden does it leave the activity.
		if (text_font_size.getVisibility() == View.VISIBLE) {
			text_font_size.setVisibility(View.INVISIBLE);
			topbarLayout.setVisibility(View.VISIBLE);
			doneBtn.setImageResource(R.drawable.ic_action_donetext);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		// The color tab only opens the dialog and does not show the panel.
		if (id == R.id.btnColor) {
			activeColor();
			
			colorpicker();
		} else if (id == R.id.btnFont) {
			activeFont();
			
			// While the panel is open, the done button shows a back icon and acts as a close
			// button.
			doneBtn.setImageResource(R.drawable.ic_action_back);
			text_font_size.setVisibility(View.VISIBLE);
			
			setDataToRecyclerView(fonts, "font");
		} else if (id == R.id.btnTextSize) {
			activeSize();
			doneBtn.setImageResource(R.drawable.ic_action_back);
			text_font_size.setVisibility(View.VISIBLE);
			setDataToRecyclerView(textSizeRec, "textsize");
		} else if (id == R.id.textimageeditdoneBtn) {
			if (text_font_size.getVisibility() == View.VISIBLE) {
				topbarLayout.setVisibility(View.VISIBLE);
				text_font_size.setVisibility(View.INVISIBLE);
				doneBtn.setImageResource(R.drawable.ic_action_donetext);
			} else {
				edit_text_str = text_edt.getText().toString();
				// Empty text keeps the activity open and shows a toast; text made only of spaces
				// counts as non-empty.
				if (edit_text_str.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Some Message", Toast.LENGTH_SHORT)
							.show();
				} else {

					// The extras are the text, its color int, its size in sp, and the font asset
					// name or null.
					Intent intent = new Intent();
					intent.putExtra("text", edit_text_str);
					intent.putExtra("textcolor", textcolor);
					intent.putExtra("textsize", defaultTextSize);
					intent.putExtra("typeface", typeFaceName);

					// The OK result goes to the activity that started this one for a result.
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		}
	}
	
	//Create adapter class
	public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder>{
		
		public Context context;
		public String[] textValue;
		public String textClicked;
		/**
		 * Position of the tapped row, or -1 for none; onBindViewHolder uses it for the highlight.
		 */
		private int selectedPos = -1;
		
		/**
		 * The clicked argument picks the mode, "font" or "textsize"; any other value shows the
		 * text but ignores taps.
		 */
		public CustomAdapter(final Context context, final String[] textvalue, String clicked){
			this.context=context;
			this.textValue=textvalue;
			this.textClicked=clicked;
		}
		
		
		public class MyViewHolder extends RecyclerView.ViewHolder{
			
			public TextView textView;
			
			public MyViewHolder(View view){
				super(view);
				textView=(TextView)view.findViewById(R.id.bg_icon_btn);
				
			}
		}
		

		@Override
		public int getItemCount() {
			return textValue.length;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			// Every bind resets the color, so recycled rows do not keep an old highlight.
			if (selectedPos == position) {
	            // Highlight the selected item
	            holder.textView.setTextColor(activeColor);
	        } else {
	            holder.textView.setTextColor(deactiveColor);
	        }
			
			// Font rows are drawn in their own typeface from the outer fonts array and get no text
			// set here; size rows show the number.
			if (textClicked == "font") {
				
				//set Font Here
				
				Typeface typeface = Typeface.createFromAsset(getAssets(),fonts[position]);
				holder.textView.setTypeface(typeface);
					
				
			} else {
				
				holder.textView.setText(textValue[position]); 

			}
			
			
			holder.textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (textClicked) {
					case "font":						
						
							//call for latest font
						    externalFont = Typeface.createFromAsset(getAssets(),fonts[position]);
							typeFaceName = fonts[position];
							text_edt.setTextSize(defaultTextSize);
							text_edt.setTypeface(externalFont);
						
						break;
						case "textsize":
							// For example, the entry "42" becomes size 42, which later font picks
							// and the result also use.
							defaultTextSize=Integer.valueOf(textValue[position]);
							text_edt.setTextSize(defaultTextSize);
							break;
	
						default:
							return;
					}
					// Rebinding every row moves the highlight to this row and off the previous
					// one.
					selectedPos = position;
					// notify adapter
					notifyDataSetChanged();
				}
			});
			
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Passing the parent with attachToRoot false gives the item its layout params without
			// adding it to the parent twice.
			View itemView=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.global_size_layout,viewGroup,false);
			return new MyViewHolder(itemView);
		} 
	   }

}
