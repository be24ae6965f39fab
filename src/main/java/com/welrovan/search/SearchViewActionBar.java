/*
 * Opens a search field that is already expanded and hands a submitted query to the system's web
 * search. The activity then finishes, so it does not stay on the back stack.
 */
package com.welrovan.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SearchView;

/**
 * A search field in the action bar; a submitted query goes to a web search.
 */
public class SearchViewActionBar extends Activity implements SearchView.OnQueryTextListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchView searchView = new SearchView(this);
        // Not iconified means the field shows open and ready for typing, not as a search icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(this);
        setContentView(searchView);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query travels in SearchManager.QUERY, the extra that web-search activities read.
        startActivity(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query));
        finish();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default handling.
        return false;
    }
}
