/*
 * Lets the user pick a picture source and returns the choice to the caller under the extra
 * "result". The first row returns "-1" at once with RESULT_OK. The second row opens the system
 * image picker and waits for onActivityResult. That method turns the picked content URI into a
 * file path through the DATA column and returns the path under the same key. A picker cancel, or a
 * result with no data, returns RESULT_CANCELED and no extra.
 */
package com.dalrira.snc_mesurealcohol.dialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.snc_mesurealcohol.R;
import com.dalrira.snc_mesurealcohol.data.Define;

import java.util.ArrayList;
import java.util.List;

public class Dlg_ImageSelect extends Activity {
    /**
     * Request code sent with the picker launch and matched in onActivityResult, so results from
     * other requests are told apart.
     */
    private static final int CONTENT_REQUEST = Define.REQ_GALLERY_SELECT;

    ListView list;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_image);
        layoutBinding();

        list = (ListView)findViewById(R.id.dlg_image_list);
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.Dlg_ImageSelect_default_str));
        items.add(getResources().getString(R.string.Dlg_ImageSelect_gallery_str));
        // Row order matters: the default entry sits at index 0 and the gallery entry at index 1,
        // and the click handler tells them apart only by position.
        adapter = new ArrayAdapter<>(this,R.layout.management_month_list_item,items);
        list.setAdapter(adapter);
        list.setItemsCanFocus(false);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position other than 0 opens the gallery; with two rows that means only the
                // second row.
                if(position == 0) {
                    Intent intent = new Intent();
                    // "-1" is returned in place of a path, so the caller reads the same key for
                    // both choices.
                    intent.putExtra("result", "-1");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("vnd.android.cursor.dir/image");
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // This activity stays open while the picker runs, and the outcome arrives in
                    // onActivityResult with this request code.
                    startActivityForResult(intent,CONTENT_REQUEST);
                }
            }
        });
    }

    private void layoutBinding()
    {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
        ((TextView)findViewById(R.id.dlg_image_title)).setTypeface(typeface,Typeface.BOLD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case CONTENT_REQUEST:
                // Anything but RESULT_OK with data is a cancel. The else branch expects data and
                // its URI to be present.
                if(data == null || resultCode != RESULT_OK)
                {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                else
                {
                    Uri uri = data.getData();

                    // The projection asks only for the DATA column, the image's file-system path,
                    // which is read back by column name below.
                    String[] proj = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    // The path comes from the first row of the query result.
                    cursor.moveToFirst();

                    String strPath = cursor.getString(column_index);
                    // The cursor is closed before the result intent is built, so it is not held
                    // while this activity finishes.
                    cursor.close();
                    Intent intent = new Intent();
                    intent.putExtra("result", strPath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // Results for any other request code are ignored, and this activity stays open.
            default:
                break;
        }
    }
}
