package com.galberex.metro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SuggestionsDbHelper extends SQLiteOpenHelper {
	SuggestionsDbHelper(Context context) {
		// Each construction drops and recreates the suggestions table, so stored rows never
		// outlive one helper, and onCreate relies on this. The version stays 1, so onUpgrade never
		// runs.
		super(context, "suggestions.db", null, 1);

		// Deleting old data
		this.getWritableDatabase().execSQL("DROP TABLE IF EXISTS suggestions");

		// Create the suggestion table.
		this.getWritableDatabase()
				.execSQL(
						"CREATE TABLE suggestions (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
								+ "suggest_text_1 VARCHAR(255), "
								+ "suggest_text_2 VARCHAR(255), "
								+ "suggest_icon_1 VARCHAR(255), "
								+ "_search VARCHAR(255), "
								+ "suggest_intent_data VARCHAR(255) );");
	}

	/**
	 * Handles creating the database.
	 *
	 * @param db The SQLite database instance.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table is created in the constructor.
	}

	/**
	 * Handles upgrading the database.
	 *
	 * @param db The SQLite database instance.
	 * @param oldVersion The old version before upgrading.
	 * @param newVersion The new version after upgrading.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing to upgrade.
	}
}
