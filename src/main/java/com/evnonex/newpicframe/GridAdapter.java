/*
 * Grid adapter that shows one image tile per entry of a fixed array of drawable resource ids.
 * getCount is the array length, getItem and getItemId both return the position itself rather than
 * the resource id, and getView reuses recycled tiles through a tagged ViewHolder.
 */
package com.evnonex.newpicframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class GridAdapter extends BaseAdapter{
	
	private int[] listResources;
	public class ViewHolder {
		public ImageView imageView;
	}
	
	private Context con;
	
	public GridAdapter(int[] arr, Context con){
		
		listResources = arr;
		this.con = con;
	}

	public int getCount() {
		// A null array passed to the constructor would throw here.
		return listResources.length;
	}
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View v, ViewGroup parent) {
		
		View view = v;
		ViewHolder holder;
		
		// A null view means no recycled tile exists, so one is inflated and its holder is stored
		// as the tag.
		if (view == null) {
			
			holder = new ViewHolder();
			LayoutInflater mInflater = LayoutInflater.from(con);
			view = mInflater.inflate(R.layout.gird_item, null);
			
			holder.imageView = (ImageView) view.findViewById(R.id.imgTile);
			view.setTag(holder);

		} else holder = (ViewHolder) view.getTag();
		
		// Position must lie within the array; it indexes the resource id directly.
		holder.imageView.setImageResource(listResources[position]);
		
		return view;
	}
}
