/*
 * List adapter that shows each UserData's name in one inflated row. It holds the caller's list by
 * reference without copying it. replaceNewData swaps that reference, and the caller must then call
 * notifyDataSetChanged to redraw.
 */
package com.dalrira.snc_mesurealcohol.user;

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

public class UserEditAdapter extends BaseAdapter {

	List<UserData> mRowList;
	LayoutInflater mInflater;
	Context mContext;
	
	// Construct
	public UserEditAdapter(List<UserData> listdata, Context context)
	{
		mRowList = listdata;
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() 
	{
		// A null list counts as zero rows, so the ListView draws nothing instead of failing.
		if(mRowList == null)
		{
			return 0;
		}			
		return mRowList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// An out-of-range position yields null rather than an exception.
		if(position >= 0 &&
			position < mRowList.size() )
		{
			return mRowList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is the row position, not the user's id; callers read the user id from getItem.
		return position;
	}
	
	public void replaceNewData(List<UserData> listdata) {

		mRowList = listdata;
	}
	
	@Override
	public View getView(int position, View viewSrc, ViewGroup parent) 
	{
		UserData data = mRowList.get(position);
		//자식 View를 담을 그릇
		ViewHolder holder;
		View row = viewSrc;

		//블록 view가 없다면 만들어준다.
		if(row == null)
		{
			// The font is loaded only when a new row is inflated; recycled rows keep the typeface
			// set here.
			Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Light.ttf");
			
			row = mInflater.inflate(R.layout.user_edit_activity_row, parent, false);
			
			holder = new ViewHolder();
			
			holder.tvName = (TextView)row.findViewById(R.id.dlg_user_edit_row);
			holder.tvName.setTypeface(typeface);
			
		
			//몇가지 연결작업후 태그로 holder를 달아놓는다.
			row.setTag(holder);

		}
		else
		{
			//view에 달아둔 태그를 통해 holder를 얻어온다.
			holder = (ViewHolder)row.getTag();
		}

		// Set on every call because a recycled row still shows the previous user's name.
		holder.tvName.setText(data.getName());

		return row;
	}

	// 뷰홀더 - findViewById() 를 최소화 하자
	class ViewHolder
	{
		TextView tvName;
	}
}
