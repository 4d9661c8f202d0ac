package com.dorrario.hd.dialer.themedark;

import android.provider.CallLog;

/** Recents tab: the phone's call log, newest first, each row the number and the cached name. */
public class FragmentCallLogTemp extends ProviderListFragment {

    public FragmentCallLogTemp() {
        super(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME}, null, null,
                CallLog.Calls.DEFAULT_SORT_ORDER);
    }
}
