/*
 * Lists five vibration patterns, plays a preview of each one when it is tapped, and returns the
 * chosen one to the caller. The "step" int extra decides which of three versions the default
 * pattern plays. Each tap records the item's title and a pattern code from "0" to "4". The confirm
 * button returns these as "title" and "pattern" extras with RESULT_OK, or returns RESULT_CANCELED
 * if no item was tapped.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;

import java.util.ArrayList;
import java.util.List;

public class VibratorSelectActivity extends Activity
{
    Vibrator mVibrator;
    ListView vibratorList;
    ArrayAdapter<String> adapter_string;
    /**
     * The order of this list defines the mapping in onItemClick: the item at position n plays
     * preview n and records pattern code "n".
     */
    final List<String> vibrator_title = new ArrayList<String>();
    String mStrTitle = null;
    String mStrPattern = null;
    /**
     * Defaults to 0 when the intent has no "step" extra.
     */
    int getIntentStep = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.vibrator_select_activity);
    	
    	mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    	
    	vibratorList = (ListView)findViewById(R.id.vibratorList);        	
    	getIntentStep = getIntent().getIntExtra("step", 0);
    	
    	vibrator_title.add(getResources().getString(R.string.vibrator_default_pattern_str));
    	vibrator_title.add(getResources().getString(R.string.vibrator_1_pattern_str));
    	vibrator_title.add(getResources().getString(R.string.vibrator_2_pattern_str));
    	vibrator_title.add(getResources().getString(R.string.vibrator_3_pattern_str));
    	vibrator_title.add(getResources().getString(R.string.vibrator_4_pattern_str));
    	
    	adapter_string = new ArrayAdapter<String>(this,R.layout.sound_list_item,vibrator_title);
    	
        vibratorList.setAdapter(adapter_string);
        vibratorList.setItemsCanFocus(false);
        vibratorList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        vibratorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                mStrTitle = vibrator_title.get(position);           
                switch(position){
                case 0 : 
                	// default pattern depends on the measurement step that opened this screen
                	if(getIntentStep==Define.SAFE){
                		// Pattern arrays alternate wait and buzz times in ms, and -1 means play
                		// once. Here it buzzes 200, pauses 1800 and buzzes 200, 2.2 s in all.
                		// The CAUTION and WARN steps shorten only the pause, to 800 and 300.
                		long[] pattern = {0, 200, 1800, 200};
                       	  mVibrator.vibrate(pattern, -1);
                    }else if(getIntentStep==Define.CAUTION){
                    	long[] pattern = {0, 200, 800, 200};
                       	  mVibrator.vibrate(pattern, -1);
                    }else if(getIntentStep==Define.WARN){
                    	long[] pattern = {0, 200, 300, 200};
                       	  mVibrator.vibrate(pattern, -1);
                    }
                	 mStrPattern = "0";
                	break;
                case 1 : 
                	// A single continuous 3000 ms buzz rather than a pattern.
                	mVibrator.vibrate(3000);
               	    mStrPattern = "1";
               	    break;
                case 2 : 
                	// No wait, then one 1000 ms buzz.
                	long[] pattern_2 = {0, 1000};
                	  mVibrator.vibrate(pattern_2, -1);
                	mStrPattern = "2";
                	break;
                case 3 : 
                	// Three 50 ms taps with 1000 ms pauses between them, 2150 ms in all.
                	long[] pattern_3 = {0, 50, 1000, 50, 1000, 50};
                	  mVibrator.vibrate(pattern_3, -1);
                	mStrPattern = "3";
                	break;
                case 4:
                	// Buzzes of 300, 500 and 1000 ms, each after a 10 ms wait, 1830 ms in all.
                	long[] pattern_4 = {10, 300, 10, 500, 10,1000};
                	  mVibrator.vibrate(pattern_4, -1);
                	mStrPattern = "4";
                	
                }
            }
        });
    };
    @Override
    public void onBackPressed() 
    {
    	// Back closes without calling setResult, so the caller gets Android's default
    	// RESULT_CANCELED.
    	super.onBackPressed();
    };
    public void onClick(View vi)
    {
        if(vi.getId() == R.id.btnVibrator)
        {
            // An empty title means no list item has been tapped yet.
            if(TextUtils.isEmpty(mStrTitle))
            {
                setResult(Activity.RESULT_CANCELED);
                finish();                    
            }
            else
            {
            	// Stops any preview that is still playing before the screen closes.
            	mVibrator.cancel();
                Intent intent = new Intent();
                intent.putExtra("title", mStrTitle);
                intent.putExtra("pattern", mStrPattern);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
