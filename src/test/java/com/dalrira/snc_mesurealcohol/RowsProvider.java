package com.dalrira.snc_mesurealcohol;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Another app's content provider (the media store, the contacts), serving the rows a test gives.
 */
public class RowsProvider extends ContentProvider {

	private Cursor rows;

	/** Serves the rows to every query under the authority. */
	public static void serve(String authority, Cursor rows) {
		Robolectric.setupContentProvider(RowsProvider.class, authority).rows = rows;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return rows;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
