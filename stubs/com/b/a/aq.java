package com.b.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

/**
 * One image request, handed on to Picasso's RequestCreator: a(w, h) resize, c() centerCrop,
 * a(Drawable) placeholder, a() noPlaceholder, a(ImageView[, j]) into.
 */
public class aq {
    private final RequestCreator request;

    aq(RequestCreator request) {
        this.request = request;
    }

    public aq a(int width, int height) {
        request.resize(width, height);
        return this;
    }

    public aq c() {
        request.centerCrop();
        return this;
    }

    public aq a(Drawable placeholder) {
        request.placeholder(placeholder);
        return this;
    }

    public aq a() {
        request.noPlaceholder();
        return this;
    }

    public void a(ImageView target) {
        request.into(target);
    }

    public void a(ImageView target, final j callback) {
        request.into(target, new Callback() {
            @Override
            public void onSuccess() {
                callback.b();
            }

            @Override
            public void onError() {
                callback.a();
            }
        });
    }
}
