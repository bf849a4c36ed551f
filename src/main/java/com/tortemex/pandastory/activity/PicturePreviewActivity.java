/*
 * Shows the picture at the URL passed in the launching intent and closes when that picture is
 * tapped. onCreate inflates the binding, loads the URL through Picasso with a placeholder, and
 * sets a click listener that calls finish.
 */
package com.tortemex.pandastory.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.databinding.ActivityPicturePreviewBinding;

/**
 * A story picture full screen (extra IMAGE_URL_KEY), to pinch-zoom; a tap closes it.
 */
public class PicturePreviewActivity extends AppCompatActivity {
    /**
     * Intent extra key under which the caller puts the picture URL.
     */
    public static final String IMAGE_URL_KEY = "IMAGE_URL_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPicturePreviewBinding binding = ActivityPicturePreviewBinding.inflateView(getLayoutInflater());
        setContentView(binding.getRoot());
        String url = getIntent().getStringExtra(IMAGE_URL_KEY);
        // A null or empty extra skips loading entirely, but the tap-to-close listener below is
        // still set.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).placeholder(R.mipmap.story_content_role_default_icon).into(binding.pictureImage);
        }
        binding.pictureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
