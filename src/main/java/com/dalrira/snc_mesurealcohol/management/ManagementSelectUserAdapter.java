/*
 * Supplies the user rows shown by the selection screen, one name TextView per UserData. The list
 * is held by reference. To show reloaded rows, the screen calls replaceNewData and then
 * notifyDataSetChanged. Row views are recycled through a ViewHolder stored as the view's tag.
 */
package com.dalrira.snc_mesurealcohol.management;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.UserData;

import java.util.List;

public class ManagementSelectUserAdapter extends BaseAdapter{
	
	List<UserData> mRowList;
	Context mContext;
	LayoutInflater mInflater;
	
	public ManagementSelectUserAdapter(List<UserData> rowList, Context context) {
		super();
		mRowList = rowList;
		mContext = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows only its header.
		return mRowList == null ? 0 : mRowList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list give null instead of throwing.
		return position >= 0 && position < mRowList.size() ? mRowList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	
	public void replaceNewData(List<UserData> rowList) {
		this.mRowList = rowList;
	}
	
	
	static class ViewHolder{
		TextView tvName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserData mData = mRowList.get(position);
		ViewHolder holder = null;
		
		// The typeface is loaded only when a new row is inflated. Recycled rows keep the one set
		// here and only get their text replaced.
		if(convertView == null){
			Typeface mTypeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Light.ttf");
			
			convertView = mInflater.inflate(R.layout.management_select_user_row, parent, false);
			holder = new ViewHolder();
			
			holder.tvName = (TextView) convertView.findViewById(R.id.management_user_row_name);
			holder.tvName.setTypeface(mTypeFace);
			
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvName.setText(mData.getName());
		
		return convertView;
	}

}
