/*
 * The whole content is one ImageView, so setupToolbar finds no layout toolbar and titles the
 * window's own action bar, if the theme gives one.
 */
package com.renrira.ssms;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrira.ssms.base.BaseActivity;

/**
 * The "image" extra full screen, with "imageInfo" as the title.
 */
public class ProfilePictureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        setupToolbar(getIntent().getStringExtra("imageInfo"));
        // Glide shows the default student drawable while loading, and fitCenter keeps the image's
        // proportions inside the view.
        Glide.with(this).load(getIntent().getStringExtra("image"))
                .placeholder(R.drawable.default_student)
                .fitCenter()
                .into(imageView);
    }
}
