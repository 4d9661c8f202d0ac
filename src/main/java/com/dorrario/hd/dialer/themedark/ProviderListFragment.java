/*
 * Each subclass fixes one query in its constructor. onActivityCreated runs that query once through
 * the content resolver and shows the cursor as a two-line list, with the first column in text1 and
 * the second, if there is one, in text2.
 */
package com.dorrario.hd.dialer.themedark;

import android.app.ListFragment;
import android.net.Uri;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;
import java.util.Arrays;

/** Rows from one of the phone's own providers, one or two columns a row; the tabs differ in what they ask. */
public abstract class ProviderListFragment extends ListFragment {
    private final Uri uri;
    private final String[] columns;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;

    ProviderListFragment(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        this.uri = uri;
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The projection is null, so the cursor keeps _id, which the cursor adapter needs; copyOf
        // cuts the view ids to the column count; flag 0 registers no observer, so the rows don't
        // refresh on their own.
        setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2,
                getActivity().getContentResolver().query(uri, null, selection, selectionArgs, sortOrder), columns,
                Arrays.copyOf(new int[]{android.R.id.text1, android.R.id.text2}, columns.length), 0));
    }
}
