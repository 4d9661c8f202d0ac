package com.dorrario.hd.dialer.themedark;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the More tab. Its real page promotes the maker's other apps through an ad service,
 * which is not rebuilt here, so it only says "More apps".
 */
public class Fragment_More extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText(R.string.more_apps);
        return text;
    }
}
