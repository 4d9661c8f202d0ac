package com.dorrario.hd.dialer.themedark;

import android.provider.ContactsContract.Contacts;

/** Favourites tab: the starred contacts only, by display name. */
public class Fragment_Favourite1 extends ProviderListFragment {

    public Fragment_Favourite1() {
        super(Contacts.CONTENT_URI, new String[]{Contacts.DISPLAY_NAME}, Contacts.STARRED + " = ?",
                new String[]{"1"}, Contacts.DISPLAY_NAME);
    }
}
