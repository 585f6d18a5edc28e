// Stand-in for Matisse's Item (not the real library): one pickable media item.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public final Uri uri;

    public Item(Uri uri) {
        this.uri = uri;
    }

    public Uri getContentUri() {
        return uri;
    }
}
