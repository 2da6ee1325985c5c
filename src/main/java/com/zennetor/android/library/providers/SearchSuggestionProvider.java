/*
 * Builds suggestion rows for the system search UI by merging up to seven stored recent queries
 * with remote suggestions fetched as JSON. The constructor asks the subclass for its authority and
 * registers it with two-line query storage before any query runs. query copies the recent rows
 * into a five-column MatrixCursor. When the first selection argument has at least three characters
 * and the joined term doesn't start with "?", it encodes the term, fetches suggestions and appends
 * one row per array element. Fetch and parse failures are logged, and the rows gathered so far are
 * still returned.
 */
package com.zennetor.android.library.providers;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.Html;

import com.zennetor.android.library.enumerator.SuggestiveSearchTypes;

import app.urls.UrlBuilder;

import app.request.retry.SuggestiveSearchParser;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger;

import app.search2.SearchHelper;

public abstract class SearchSuggestionProvider extends SearchRecentSuggestionsProvider
{
	public String mAuthority = "";


	public SearchSuggestionProvider()
	{
		super();

		// This runs inside the base constructor, before the subclass's own fields are set, so
		// getAuthority must return a value that doesn't depend on them.
		mAuthority = getAuthority();
		setupSuggestions(mAuthority, DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES);
	}

	protected abstract String getAuthority();

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// Five columns: row id, two text lines, the query sent when the row is picked, and an
		// extra-data tag naming the suggestion kind.
		String[] columns = new String[] {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA};
		MatrixCursor sessionCursor = new MatrixCursor(columns);

		Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);

		cursor.getCount();
		int i = 0;
		
		// Recent searches first, at most seven of them
		while(cursor.moveToNext() && i < 7)
		{
			String text2 = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2));
			String intentData = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY));

			sessionCursor.addRow(new String[] {Integer.toString(i), cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)), text2, intentData, SuggestiveSearchTypes.YourRecentSearchTerm.toString()});
			i++;
		}
		cursor.close();

		// The remote lookup needs at least three characters in the first argument; selectionArgs
		// must be non-null and non-empty, because this check sits outside the try block.
		if(selectionArgs[0].length()>=3){
			StringBuilder buffer = new StringBuilder();
			// All arguments are concatenated without separators, and the result is trimmed.
			for(String arg : selectionArgs){
				buffer.append(arg);
			}

			String searchTerm = buffer.toString().trim();
			if(!searchTerm.startsWith("?")){
				searchTerm = SearchHelper.encodeQuery(searchTerm);

				SuggestiveSearchParser parser = new SuggestiveSearchParser();
				String baseUrl = UrlBuilder.suggestiveSearchUrl(searchTerm, "");
				try{
					JSONObject json = parser.fetchRawJson(baseUrl);
					if(!json.isNull("Suggestions")){
						JSONArray array = json.getJSONArray("Suggestions");
						if(array!=null){
							for(int index=0; index<array.length(); index++){
								JSONObject obj = array.getJSONObject(index);
								// Every array element yields a row; an element lacking DisplayText
								// or Type keeps null text, data and tag columns.
								String[] row = new String[] { Integer.toString(index+i), 
								                              null, 
								                              null, 
								                              null,
								                              null
								};

								if(!obj.isNull("DisplayText") && !obj.isNull("Type")){
									// Html.fromHtml turns the markup into plain text, so
									// "<b>tv</b>" shows as "tv".
									row[1] = Html.fromHtml(obj.getString("DisplayText")).toString();
									row[3] = obj.getString("SearchQuery"); 
									row[2] = "Suggestive Search Term";
									String type = obj.getString("Type");
									// Type "P", in any case, marks a product; any other type stays
									// a search term.
									if(type!=null && type.equalsIgnoreCase("P")){
										row[2] = "Suggested Product";
									}
									row[4] = SuggestiveSearchTypes.Terms.toString();
								}
								sessionCursor.addRow(row);
							}
						}
					}
				}catch(Exception e){
					// Any exception from the network or the JSON lands here, and the recent rows
					// and any remote rows already added are still returned.
					Logger.logError("SearchSuggestionProvider", String.format("Url: %s", baseUrl), e);
				}
			}
		}

		return sessionCursor;
	}
}
