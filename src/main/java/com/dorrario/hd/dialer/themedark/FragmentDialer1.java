/*
 * Builds the keypad from the characters of the keys string resource, one button per character, and
 * sends every click, whether key, delete or call, to the single onClick. The text in txt_number is
 * the only state: keys append to it, delete trims it, and call reads it.
 */
package com.dorrario.hd.dialer.themedark;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

/** Keypad tab: keys add to the number, delete takes the last character off, call hands it to the phone. */
public class FragmentDialer1 extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView, so onClick needs the view to have been created first.
     */
    TextView txt_number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialer, container, false);
        txt_number = view.findViewById(R.id.number);
        GridLayout keys = view.findViewById(R.id.keys);
        // Buttons are added in the string's character order, so a child index in the grid is a
        // position in that string.
        for (char key : getString(R.string.keys).toCharArray()) {
            Button button = new Button(getActivity());
            button.setText(String.valueOf(key));
            button.setOnClickListener(this);
            // Weight 1 on both the row and the column spec shares the grid's space evenly among
            // the keys.
            keys.addView(button, new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f)));
        }
        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.call).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String number = txt_number.getText().toString();
        switch (v.getId()) {
            case R.id.delete:
                // On an empty number, delete does nothing rather than take a substring ending at
                // -1.
                if (!number.isEmpty()) {
                    txt_number.setText(number.substring(0, number.length() - 1));
                }
                break;
            case R.id.call:
                if (number.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.no_number, Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL only opens the phone's dialer with the number filled in;
                    // fromParts encodes the number, so a typed # stays part of it.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
                }
                break;
            default:
                // Only key buttons, delete and call get this listener, so any other id here is a
                // key button.
                txt_number.append(((Button) v).getText());
                break;
        }
    }
}
