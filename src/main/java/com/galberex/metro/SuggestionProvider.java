/*
 * Backs search suggestions with a suggestions table in SQLite opened through SuggestionsDbHelper.
 * Inserts add rows singly or in one transaction. Queries return suggestion columns for rows whose
 * _search text contains the typed string. Delete and update change nothing and report 0 rows.
 */
package com.galberex.metro;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SuggestionProvider extends ContentProvider 
{
	private static String sortLimit = "40";
	private SuggestionsDbHelper dbHelper = null;
	public static final Uri contentUri = Uri.parse("content://com.galberex.metro.SuggestionProvider/suggestions");
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values)
	{
		int result = 0;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		 
		try 
		{
			database.beginTransaction();

			// Counts only rows given a positive row id. An SQLException skips
			// setTransactionSuccessful, so endTransaction rolls back the whole batch.
			for (ContentValues value: values) 
			{
				if (0 < database.insert("suggestions", null, value))
				{
					result++;
				}					
			}
			
			database.setTransactionSuccessful();
		}
		catch (SQLException e) 
		{}
		finally 
		{
			database.endTransaction();
		}

		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		long rowId = database.insert("suggestions", null, values);
		Uri finalUri = null;
		 
		// A failed insert gives -1, so null is returned instead of a row URI.
		if (rowId > 0) 
		{
			finalUri = ContentUris.withAppendedId(contentUri, rowId);
		}
			                  
		return finalUri;
	}

	@Override
	public boolean onCreate()
	{
		dbHelper = new SuggestionsDbHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The uri, projection, selection and sort order passed in are unused. Only
		// selectionArgs[0] is read, wrapped in % so it matches anywhere in _search. sortLimit is
		// passed as the row limit, giving at most 40 rows in no set order.
		String dbSelection = "_search LIKE ?";
		String[] dbSelectionArgs = { "%" + selectionArgs[0] + "%" };
		String dbProjection[] = { "_id", "suggest_icon_1", "suggest_text_1", "suggest_text_2", "suggest_intent_data" }; 

		Cursor cursor = db.query("suggestions", 
								 dbProjection, 
								 dbSelection, 
								 dbSelectionArgs,
								 null,
								 null,
								 null,
								 sortLimit); 

		if (cursor != null) 
		{
			cursor.moveToFirst();
		}
			   
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
