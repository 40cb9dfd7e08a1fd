/*
 * Lists a default entry followed by every audio file found in external MediaStore. Tapping a row
 * previews it through a one-stream SoundPool and remembers its title and path. The confirm button
 * returns these to the caller as "title" and "path", or returns RESULT_CANCELED if nothing was
 * tapped. The "step" extra picks which bundled bell the default row previews.
 */
package com.dalrira.snc_mesurealcohol.setting.inside;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;

import java.util.ArrayList;
import java.util.List;

/** 모든 알람음 설정 Activity */
public class SoundSelectActivity extends Activity{
	
	/**
	 * Holds the id returned by the latest load. The load-complete listener reads it to choose what
	 * to play.
	 */
	private int soundID;
	/**
	 * Stays null until a row is tapped. onClick uses that to decide between cancelling and
	 * returning a result.
	 */
	String mStrTitle = null;
	String mStrPath = null;
	String mPath = null;
	
	//음원 미리듣기를 위한 SoundPool
	SoundPool soundPool;

	ListView soundList;
	ArrayAdapter<String> adapter_string;
	MediaPlayer mp;
	
	/**
	 * Defaults to 0 when the extra is absent. If the value equals none of Define.SAFE, CAUTION or
	 * WARN, tapping the default row loads no sound.
	 */
	int getIntentStep = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_select_activity);
		
		getIntentStep = getIntent().getIntExtra("step", 0);
		
		soundList = (ListView) findViewById(R.id.soundList);

		//음성 검색을 위한 커서 선언 및 외부 미디어 검색 
		String[] proj = {
				MediaStore.Audio.Media._ID //ID값
				, MediaStore.Audio.Media.ARTIST //가수
				, MediaStore.Audio.Media.TITLE //제목
				, MediaStore.Audio.Media.DATA //파일경로
				, MediaStore.Audio.Media.DISPLAY_NAME //음원의 이름
				, MediaStore.Audio.Media.DURATION }; //재생시간
		
		//쿼리를 통한 음원검색
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null,null,null);
		// The two lists are parallel and share indices with the ListView rows. Index 0 is the
		// default entry, whose path is null.
		final List<String> songs_title = new ArrayList<String>();
		final List<String> songs_path = new ArrayList<String>();
		
		songs_title.add(getResources().getString(R.string.basic_value));
		songs_path.add(null);
		//쿼리 결과의 각 행을 순회
		while(cursor.moveToNext()) 
		{
			// Columns 2 and 3 follow the proj order, so they are TITLE and DATA (the file path).
			songs_title.add(cursor.getString(2));
			songs_path.add(cursor.getString(3));
		}
		cursor.close();
		adapter_string = new ArrayAdapter<String>(SoundSelectActivity.this, R.layout.sound_list_item , songs_title);
		soundList.setAdapter(adapter_string);
		soundList.setItemsCanFocus(false);
		soundList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);	
		
		//SoundPool 초기화  
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  

		//리스트 클릭 시 선택된 음원을 soundPool에 로드
		soundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {

				// The default row previews a bundled raw sound for the level and returns a null
				// path. Other rows load from the file path at that row's index.
				if (position == 0) {
					mStrTitle = getResources().getString(
							R.string.basic_value);
					mStrPath = null;
					if (getIntentStep == Define.SAFE) {
						soundID = soundPool.load(SoundSelectActivity.this, R.raw.safe_bell, 1);
					} else if (getIntentStep == Define.CAUTION) {
						soundID = soundPool.load(SoundSelectActivity.this, R.raw.att_bell, 1);
					} else if (getIntentStep == Define.WARN) {
						soundID = soundPool.load(SoundSelectActivity.this, R.raw.warn_bell, 1);
					}
				} else {
					soundID = soundPool.load(songs_path.get(position), 1);
					mStrTitle = songs_title.get(position);
					mStrPath = songs_path.get(position);
					mPath = songs_path.get(position);
				}

				// 로드가 끝나면 선택된 음원 재생
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundpool, int sampleId, int status) {
						soundpool.play(soundID, 1, 1, 0, 0, 1);
					}
				});
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Releases the SoundPool before the superclass teardown so loaded samples do not outlive
		// the screen.
		soundPool.release();
		super.onDestroy();
	}

	public void onClick(View v) {
		
		if (v.getId() == R.id.btnSound) 
		{
			// An empty title means no row was tapped, so the caller gets RESULT_CANCELED and keeps
			// its current setting.
			if (TextUtils.isEmpty(mStrTitle)) 
			{
				setResult(RESULT_CANCELED);
				finish();
			} else 
			{
				Intent intent = new Intent();
				intent.putExtra("title", mStrTitle);
				intent.putExtra("path", mStrPath);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
