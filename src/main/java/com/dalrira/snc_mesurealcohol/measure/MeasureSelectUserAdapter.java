/*
 * Feeds the user picker list, with each row showing one user's name. Recycled rows are reused
 * through a ViewHolder kept in the view tag, so the font is loaded and the text view looked up
 * only when a row is first inflated. Item ids are simply the positions.
 */
package com.dalrira.snc_mesurealcohol.measure;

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

/**
 * 측정화면 유저 선택을 위한 리스트화면 아답터 
 */

public class MeasureSelectUserAdapter extends BaseAdapter {

	List<UserData> mRowList;
	Context mContext;
	LayoutInflater mInflater;

	public MeasureSelectUserAdapter(List<UserData> rowList, Context context) {
		mRowList = rowList;
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		if (mRowList == null) {
			return 0;
		} else {
			return mRowList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (position >= 0 && position < mRowList.size()) {
			return mRowList.get(position);
		} else {
			return null;
		}
	}

	/**
	 * Only swaps the list reference; the caller must then call notifyDataSetChanged for the rows
	 * to refresh, as MeasureSelectUser does.
	 */
	public void replaceNewData(List<UserData> updateList) {

		mRowList = updateList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		UserData data = mRowList.get(position);

		ViewHolder holder;

		if (view == null) {

			Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Light.ttf");

			view = mInflater.inflate(R.layout.dialog_select_user_row, parent,
					false);
			holder = new ViewHolder();
			holder.tvName = (TextView) view.findViewById(R.id.dlg_user_row_name);
			holder.tvName.setTypeface(typeface);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tvName.setText(data.getName());

		return view;
	}

	class ViewHolder {

		TextView tvName;
	}

}
