/*
 * Shows the device's images grouped into one list row per folder and opens the chosen folder in
 * GalleryFragment. onCreateView starts a background task that asks ImageCamPicker for image URIs
 * while a progress dialog blocks the screen. When the task returns, getListViewItems groups the
 * URIs by their second-to-last path segment into parallel lists of folder names and first URIs,
 * plus a count table. The adapter draws each row from those lists, and a row tap passes that
 * folder's name and first URI to the next fragment on the back stack.
 */
package com.evnonex.newpicframe;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GalaryFolderListFragment extends Fragment {

	public ImageCamPicker imagePicker;

	private ListView mListView;
	private Context mContext;
	private ProgressDialog dialog;
	private List<Uri> uris;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.galary_folder_fragment,
				container, false);
		
		mListView=(ListView)root.findViewById(R.id.listViewImageFolders);
		mContext = getActivity();
		// Created here so the background task, which calls it off the main thread, has it ready.
		imagePicker = new ImageCamPicker(mContext, getActivity());

		 Typeface fontName = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/roboto_light.ttf");
		 ((TextView)getActivity().findViewById(R.id.titleActionBar)).setText("Album");
		 ((TextView)getActivity().findViewById(R.id.titleActionBar)).setTypeface(fontName);
		
		
		// Until this task finishes, uris is unset and the list has no adapter, so there are no
		// rows to tap.
		new LoadImagesFromGalary().execute();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Fragment fragment = new GalleryFragment();
				Bundle bundle = new Bundle();
				// uris and the list rows share indices, so position picks that folder's first
				// image.
				String foldername=getFolderName(uris.get(position));
				Uri uri=uris.get(position);
				bundle.putString("foldername", foldername);
				bundle.putParcelable("uri", uri);
				
				fragment.setArguments(bundle);
				// addToBackStack lets back return to this folder list.
				getActivity().getFragmentManager().beginTransaction()
						.replace(R.id.fragHolder, fragment).addToBackStack("")
						.commit();
			}
		});

		return root;
	}

	/**
	 * True only for names ending in .GIF or .gif; other casings such as .Gif return false.
	 */
	public boolean dontaccept(String showstring) {
		if (showstring.endsWith(".GIF") || showstring.endsWith(".gif"))
			return true;

		return false;
	}

	// Load GALARY IMAGES
	public class LoadImagesFromGalary extends AsyncTask<Void, Void, List<Uri>> {

		@Override
		public List<Uri> doInBackground(Void... params) {

			// Runs on a worker thread; the result goes to onPostExecute on the main thread.
			return imagePicker.getMultipleImages();
		}

		@Override
		public void onPostExecute(List<Uri> result) {
			super.onPostExecute(result);
			
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		
			// A null or empty result leaves the list without an adapter.
			if (result != null && result.size() > 0) {
				
				getListViewItems(result);
				
			}

		}

		@Override
		public void onPreExecute() {
			// Back and outside touches cannot cancel it, so the user waits for onPostExecute to
			// dismiss it.
			dialog =new ProgressDialog(mContext);  
			dialog.setMessage("Loading Gallery Images...");  
			dialog.show();  
			dialog.setCancelable(false);
		    dialog.setCanceledOnTouchOutside(false);
		}

	}
	
	private String getFolderName(Uri uri){
		String folderName=null;
		// For example, a URI string ending in .../DCIM/Camera/a.jpg splits into segments whose
		// second-to-last, Camera, is returned.
		String[] filePaths = uri.toString()
				.split("/");
		if (filePaths.length >= (filePaths.length - 2)) {
			folderName = filePaths[filePaths.length - 2];
		}
		return folderName;
	}
	
	private void getListViewItems(List<Uri> list){
		
		List<String> folderNames=new ArrayList<String>();
		 uris=new ArrayList<Uri>();
		 // Image count for each folder; each existing count is replaced by one more.
		 Hashtable<String,Integer> itemCount=new Hashtable<String,Integer>();
		int count=0;
		for(Uri uri:list){
			String folderName=getFolderName(uri);
			// URIs with no folder name are skipped entirely.
			if(folderName!=null){
				// The first image of a new folder sets its count to 1 and becomes that folder's
				// thumbnail URI, which keeps folderNames and uris index-aligned. For example, A/x,
				// A/y, B/z give folders [A, B], uris [A/x, B/z] and counts A=2, B=1.
				if(!folderNames.contains(folderName)){
					count=1;
					folderNames.add(folderName);
					this.uris.add(uri);
				}else{
					count=itemCount.get(folderName)+1;
					itemCount.remove(folderName);
				}
				itemCount.put(folderName,count);
			}
		}
		
		MyGalaryAdapter adapter=new MyGalaryAdapter(folderNames,uris,itemCount);
		mListView.setAdapter(adapter);
		
	}
	
	public class MyGalaryAdapter extends BaseAdapter{

		public List<String> folderNames;
		public List<Uri> uris;
		public Hashtable<String,Integer> folderCounts;
		
		
		public MyGalaryAdapter(List<String> folderNames,List<Uri> uris,Hashtable<String,Integer> folderCounts) {
			this.folderNames = folderNames;
			this.uris=uris;
			this.folderCounts=folderCounts;
			
		}

		@Override
		public int getCount() {
			return folderNames.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder mHolder;
			// Only a new row inflates its layout and caches the child views; recycled rows reuse
			// the holder stored in the tag.
			if(convertView==null){
				LayoutInflater inflater = LayoutInflater
						.from(mContext);
				convertView = inflater.inflate(R.layout.galary_list_items,
						null);
				
				mHolder=new MyViewHolder();
				mHolder.thumbnail=(ImageView)convertView.findViewById(R.id.imageViewThumbnail);
				mHolder.folderName=(TextView)convertView.findViewById(R.id.textViewFolderName);
				convertView.setTag(mHolder);
			}
			else{
				mHolder=(MyViewHolder)convertView.getTag();
			}
			// The row label is the folder name with its count in parentheses, for example
			// Camera(12).
			mHolder.folderName.setText(folderNames.get(position)+"("+folderCounts.get(folderNames.get(position))+")");
			int dimen=(int)getResources()
					.getDimension(R.dimen.picmaker_topbg_height);
			// The thumbnail is the folder's first image, loaded at a square size from the
			// dimension resource and center-cropped; a failed load shows no_image.
			Glide.with(mContext.getApplicationContext()).load(uris.get(position).toString())
			.override(dimen, dimen).dontAnimate().centerCrop().error(R.drawable.no_image).into(mHolder.thumbnail);

			return convertView;
		}

		public class MyViewHolder{
			public ImageView thumbnail;
			public TextView folderName;
		}
	}
}
