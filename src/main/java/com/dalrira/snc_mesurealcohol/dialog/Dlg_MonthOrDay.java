/*
 * Shows a two-row list, month and then day, and returns the tapped row's index as an int under
 * "resultValue" with RESULT_OK. Index 0 means month and 1 means day, following the order in which
 * the rows are added. There is no cancel button, so leaving by back gives the caller the
 * activity's default canceled result with no extra.
 */
package com.dalrira.snc_mesurealcohol.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;

import java.util.ArrayList;
import java.util.List;

public class Dlg_MonthOrDay extends Activity {
    ListView list;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_month);
        layoutBinding();

        list = (ListView)findViewById(R.id.dlg_month_list);
        // The order of these two adds fixes what each returned index means, so reordering them
        // changes the meaning for every caller.
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.management_main_btn_record_month_str));
        items.add(getResources().getString(R.string.management_main_btn_record_day_str));
        adapter = new ArrayAdapter<>(this,R.layout.management_month_list_item,items);
        list.setAdapter(adapter);
        list.setItemsCanFocus(false);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap returns at once; the single-choice mode is never read before this
                // activity finishes.
                Intent intent = new Intent();
                // The position goes in as an int extra, so the caller must read it as an int and
                // not as a string.
                intent.putExtra("resultValue",position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void layoutBinding()
    {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
        ((TextView)findViewById(R.id.dlg_month_title)).setTypeface(typeface,Typeface.BOLD);
    }
}
