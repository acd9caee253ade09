/*
 * Fills a search suggestion list with rows queried from the app's suggestion content provider.
 * While filtering, runQueryOnBackgroundThread supplies the cursors. newView inflates a row layout,
 * and bindView fills its icon and two text lines from the standard suggestion columns. A click
 * reads the row's intent data as an integer, stores it in the shared Pin's index and reports it to
 * the listener.
 */
package com.galberex.metro;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter for location search suggestions.
 */
public class SuggestionAdapter extends CursorAdapter implements AdapterView.OnItemClickListener {

    private ContentResolver resolver;
    private SuggestionListener listener;
    private Pin state;
    private Uri uri;

    SuggestionAdapter(Context context, SuggestionListener listener, Pin state) {
        
        super(context, null);
        resolver = context.getContentResolver();
        this.listener = listener;
        this.state = state;

        // The provider authority is built from the package name, so the URI follows the installed
        // package rather than a fixed string.
        String path = "content://" + context.getPackageName() + ".SuggestionProvider/" + "suggestions";
        uri = Uri.parse(path);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        
        // Unless a filter query provider is set, query the
        // SuggestionProvider with the constraint as selection argument
        Cursor cursor;
        String query;

        if (getFilterQueryProvider() != null) {
            cursor = getFilterQueryProvider().runQuery(constraint);
        } else {
            // A null constraint becomes an empty selection argument, so the provider is still
            // queried rather than skipped.
            if (constraint == null) {
                query = "";
            } else {
                query = constraint.toString();
            }
            String[] selectionArgs = {query};
            // No projection, selection or sort order is passed, so the provider has to interpret
            // the single selection argument by itself.
            cursor = resolver.query(uri, null, null, selectionArgs, null);
        }
        return cursor;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return getSuggestionText(cursor);
    }

    public String getSuggestionText(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
        int suggestionText = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1);
        return cursor.getString(suggestionText);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        int iconIndex = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1);
        int textIndex = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1);
        int textIndex2 = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2);

        ImageView icon = (ImageView) view.findViewById(ViewIds.icon);
        // The icon column holds a drawable resource id, so it is read as an int.
        icon.setImageResource(cursor.getInt(iconIndex));

        TextView name = (TextView) view.findViewById(ViewIds.text1);
        name.setText(cursor.getString(textIndex));

        TextView lines = (TextView) view.findViewById(ViewIds.text2);
        lines.setText(cursor.getString(textIndex2));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(LayoutIds.location_search_row, parent, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Cursor selection = (Cursor) parent.getItemAtPosition(position);
        int index = selection.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
        String result = selection.getString(index);
        // Integer.parseInt throws NumberFormatException when the intent data is not a decimal
        // integer. The index is stored before the listener is called.
        state.index = Integer.parseInt(result);
        listener.onSuggestionChosen(state.index);
    }
}
