/*
 * Turns each day record into a list row showing date, time and a value scaled to the saved display
 * unit. The unit is read once in the constructor, so a later change to the setting reaches the
 * list only when a new adapter is built. getView reuses recycled rows through a ViewHolder kept in
 * the view tag. The font is loaded and the text views are looked up only when a row is first
 * inflated.
 */
package com.dalrira.snc_mesurealcohol.management.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.db.DateData;
import com.dalrira.snc_mesurealcohol.util.SharedPreUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 *  날짜 선택시 한달중 해당하는 날짜에 검출된 모든 결과의 대한 정보를 나타내는 리스트화면 아답터
 */

public class SelectDayEntireAdapter extends BaseAdapter {

	List<DateData> mRowList;
	Context mContext;
	LayoutInflater mInflater;
	private int mUnit = 0;

	public SelectDayEntireAdapter(List<DateData> rowList, Context context) {
		mRowList = rowList;
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mUnit = SharedPreUtil.getUnit(context);

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		DateData data = mRowList.get(position);

		ViewHolder holder;

		if (view == null) {

			Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Light.ttf");

			view = mInflater.inflate(R.layout.entire_data_list_row, parent, false);
			holder = new ViewHolder();

			holder.tvDate = (TextView) view.findViewById(R.id.entire_row_date);
			holder.tvDate.setTypeface(typeface);

			holder.tvTime = (TextView) view.findViewById(R.id.entire_row_time);
			holder.tvTime.setTypeface(typeface);

			holder.tvValue = (TextView) view.findViewById(R.id.entire_row_value);
			holder.tvValue.setTypeface(typeface);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// getMonth() must hold at least six characters, four of year then two of month; shorter
		// text makes substring throw.
		String year = data.getMonth().substring(0, 4);
		String month = data.getMonth().substring(4, 6);

		holder.tvDate.setText(year + "-" +month + "-" + data.getDay());
		holder.tvTime.setText(data.getTime() + ":" + data.getMinute());

		holder.tvValue.setText(convertValue(data.getValue()));

		return view;
	}

	/**
	 * The stored text must parse as a double, or Double.valueOf throws. Unit 1 multiplies by 10,
	 * unit 2 by 5, and unit 3 by 5000 with no decimals; any other unit keeps the stored number.
	 * For a stored "0.050", 1 gives "0.500", 2 gives "0.250", 3 gives "250" and others give
	 * "0.050".
	 */
	private String convertValue(String _value){
		String strValue = null;
		double value = Double.valueOf(_value);

		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.KOREAN);
		// The decimal separator is fixed to '.' so the formatted text can be read back by
		// Double.valueOf below.
		dfs.setDecimalSeparator('.');
		dfs.setGroupingSeparator(',');

		String strFormat = "0.000";

		if(mUnit == 1){
			value = value * 10;
		}else if(mUnit == 2){
			value = value * 5;
		}else if(mUnit == 3){
			value = value * 5000;
			strFormat = "0";
		}

		DecimalFormat df = new DecimalFormat(strFormat, dfs);
		// Formatting, parsing and formatting again first rounds to the pattern's precision, then
		// prints that rounded number with the same pattern.
		double result = Double.valueOf(df.format(value));
		strValue = df.format(result);

		return strValue;
	}

	private class ViewHolder {
		TextView tvDate;
		TextView tvTime;
		TextView tvValue;
	}

}
