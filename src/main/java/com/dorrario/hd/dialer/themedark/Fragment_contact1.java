package com.dorrario.hd.dialer.themedark;

import android.provider.ContactsContract.Contacts;

/** Contacts tab: the phone's contacts by display name. */
public class Fragment_contact1 extends ProviderListFragment {

    public Fragment_contact1() {
        super(Contacts.CONTENT_URI, new String[]{Contacts.DISPLAY_NAME}, null, null, Contacts.DISPLAY_NAME);
    }
}
