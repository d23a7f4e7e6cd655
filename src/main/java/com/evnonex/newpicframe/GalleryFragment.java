/*
 * Shows the images of one folder in a grid and hands a tapped image to the host activity.
 * onCreateView reads the folder name and uri from the arguments and sets the action bar title. It
 * then starts LoadImagesToGalaryView, which asks the image picker for the folder's image uris on a
 * background thread; onPostExecute wraps them in the static adapter and attaches it to the grid. A
 * tap re-checks that the image content opens and is non-empty, then either replaces the image at
 * the activity's selectedPosition or adds a new one. The static helpers let the inner task and
 * listener reach the fragment's private fields.
 */
package com.evnonex.newpicframe;

import android.app.Fragment;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class GalleryFragment extends Fragment {

	private GridView galleryGridView;
	private String strFolderName;
	private Uri folderUri;
	/**
	 * Static, so the adapter outlives this fragment instance and is shared by every
	 * GalleryFragment; the click listener reads items from it, not from the grid.
	 */
	public static ImageGalleryAdapter mGalleryAdapter;
	private SelectImagesActivity mActivity;
	private int RES_IMAGE = 100;
	private ImageCamPicker imgPic;

	// Accepts the image only if its content can be opened and is not empty
	private boolean verifyImageContent(final String imgPath) {
        boolean isValid = true;

        AssetFileDescriptor fileDescriptor = null;
        try {
            // Needs the fragment to be attached, since getActivity() supplies the content
            // resolver; the uri is opened read-only.
            fileDescriptor = getActivity().getContentResolver()
                    .openAssetFileDescriptor(Uri.parse(imgPath), "r");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }
        
        // Only an exact length of 0 rejects; AssetFileDescriptor.UNKNOWN_LENGTH (-1) is not 0, so
        // content of unknown length still counts as valid.
        if ( fileDescriptor.getLength() == 0 ) {
        	isValid = false;
        }
        try {
            // A failure to close is ignored and does not change the result already decided.
            fileDescriptor.close();
        } catch (IOException ignored) {
        }

        return isValid;
    }
	
	/**
	 * Matches only the exact suffixes ".GIF" and ".gif"; a mixed-case name such as "a.Gif" returns
	 * false.
	 */
	public boolean dontAccept ( String file ) {
		if ( file.endsWith(".GIF") || file.endsWith(".gif"))
		{
		return true;
		}
		return false;
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The fragment must be created with arguments holding "foldername" and a parcelable "uri";
		// getArguments() returning null makes the next line throw.
		Bundle b = getArguments();
		strFolderName = b.getString("foldername");
		folderUri = b.getParcelable("uri");

		// The host must be a SelectImagesActivity, otherwise this cast throws ClassCastException.
		mActivity = (SelectImagesActivity) getActivity();

		imgPic = new ImageCamPicker(mActivity, getActivity());

		View v = inflater.inflate(R.layout.gallery_fragment, container, false);
		galleryGridView = (GridView) v.findViewById(R.id.gallery_grid);

		// Runs asynchronously, so the grid stays empty until onPostExecute sets the adapter.
		new LoadImagesToGalaryView().execute();

		// Looked up in the activity's layout, not in the fragment view inflated above.
		TextView titleActionBar = (TextView) getActivity().findViewById(
				R.id.titleActionBar);
		titleActionBar.setText(strFolderName);

		galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long id) {

				Uri imgUri = mGalleryAdapter.getItem(position);

				if ( isValidImage (GalleryFragment.this, imgUri.toString() ) ) {
					// A selectedPosition above 0 replaces that slot, for example 3 calls
					// changeImage(imgUri, 3); 0 or a negative value appends the image with
					// addImage.
					if ( mActivity.selectedPosition > 0 ) mActivity.changeImage(imgUri, mActivity.selectedPosition);
					else							
					mActivity.addImage(imgUri);

				}

			}
		});

		return v;
	}


	/**
	 * Holds a thumbnail row's views plus the uri last loaded into it, so a recycled row can tell
	 * whether it needs a new load.
	 */
	public class ViewHolder {
		public FrameLayout root;
		public ImageView thumbnail;
		public Uri uri;

		public ViewHolder(View v) {
			root = (FrameLayout) v.findViewById(R.id.root);
			thumbnail = (ImageView) v.findViewById(R.id.thumbnail_image);
		}
	}

	public class ImageGalleryAdapter extends ArrayAdapter<Uri> {
		public Context context;

		public ImageGalleryAdapter(Context context, List<Uri> data) {
			super(context, 0, data);
			this.context = context;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			
			final ViewHolder holder;
			View view = v;
			if (v == null) {
				LayoutInflater mInflater = LayoutInflater.from(getContext());
				// Inflated with a null parent; the holder is stored as the view's tag so recycled
				// views skip findViewById.
				view = mInflater.inflate(R.layout.gallery_fragment_thumbnail,
						null);

				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			Uri mediaInfo = getItem(position);
			// A recycled row already showing the same uri is left untouched, which avoids
			// restarting the Glide load and flicker while scrolling.
			if (holder.uri == null || !holder.uri.equals(mediaInfo)) {

	
				// Loads a 10% size preview first, shows the placeholder while loading and the
				// no_image drawable if loading fails, cropped to fill the cell.
				Glide.with(context)
				.load(mediaInfo.toString())
				.thumbnail(0.1f)
				.dontAnimate()
				.centerCrop()
				.placeholder(R.drawable.place_holder_gallery)
				.error(R.drawable.no_image)
				.into(holder.thumbnail);

				
				holder.uri = mediaInfo;
			}

			return view;
		}
	}

	/**
	 * Static wrapper that reaches the private check through a fragment reference.
	 */
	public static boolean isValidImage(GalleryFragment fragment, String path) {
		return fragment.verifyImageContent(path);
	}

	public class LoadImagesToGalaryView extends AsyncTask<Void, Void, List<Uri>> {

		@Override
		public List<Uri> doInBackground(Void... params) {
			// Runs off the main thread; it reads the picker and uri the fragment set in
			// onCreateView before execute() was called.
			ImageCamPicker imgPic = getImagePicker(GalleryFragment.this);
			return imgPic.getSubStringMultipleImages(getFolderUri(GalleryFragment.this)
					.toString());
		}

		@Override
		public void onPostExecute(List<Uri> result) {
			super.onPostExecute(result);
			 
			// A null or empty result, or a fragment already detached (Back while loading), leaves
			// the grid without an adapter and keeps the previous static adapter.
			if ( result != null && result.size() > 0 && getActivity() != null ) {
				mGalleryAdapter = new ImageGalleryAdapter(getActivity(), result);
				getGalleryGridView(GalleryFragment.this).setAdapter(mGalleryAdapter);
			}
		}

	}

	/**
	 * These static getters expose private fields to the inner task and listener.
	 */
	public static ImageCamPicker getImagePicker(GalleryFragment fragment) {
		return fragment.imgPic;
	}

	public static Uri getFolderUri(GalleryFragment fragment) {
		return fragment.folderUri;
	}

	public static GridView getGalleryGridView(GalleryFragment fragment) {
		return fragment.galleryGridView;
	}

	public static SelectImagesActivity getSelectActivity(GalleryFragment fragment) {
		return fragment.mActivity;
	}

}
