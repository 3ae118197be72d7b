// Stand-in for Firebase Dynamic Links' ShortDynamicLink (not served): the link that shortLinkAsync gives back.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
