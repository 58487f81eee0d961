/*
 * Shows the image whose address arrives in the "url" extra, loading it with Glide into a single
 * ImageView. Tapping the image closes the screen.
 */
package com.ixvirel.meyoo.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;

public class ChatPictrueActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView image;
    @Override
    public void setContent() {
        setContentView(R.layout.activity_chat_pictrue);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {
        String url=getIntent().getStringExtra("url");
        // Glide's request is tied to this activity's lifecycle.
        Glide.with(this).load(url).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the image returns to the previous screen.
                finish();
            }
        });
    }
}
