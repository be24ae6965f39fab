package com.b.a;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

/**
 * The outside image loader under the short names its callers use, handed on to Picasso (on the
 * class path): a(Context) is Picasso.with, a(Uri) is load.
 */
public class ad {
    private final Picasso picasso;

    private ad(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ad a(Context context) {
        return new ad(Picasso.with(context));
    }

    public aq a(Uri uri) {
        return new aq(picasso.load(uri));
    }
}
