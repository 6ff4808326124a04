/*
 * Micro-blog detail screen that shows a fixed layout and handles only back. Back reopens
 * MicroBlogActivity explicitly and finishes itself, because the feed finished when it opened this
 * screen and is not on the back stack.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

//微博详情
public class MicroBlogDetailsActivity extends AppCompatActivity {

    private ImageView bark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_blog_details);
        bark=(ImageView)findViewById(R.id.bark);
        bark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent_MicroBlogActivity=new Intent();
                initent_MicroBlogActivity=initent_MicroBlogActivity.setClass(MicroBlogDetailsActivity.this,MicroBlogActivity.class);
                // Restarting the feed regenerates its twenty posts, so the tapped post is not
                // restored.
                MicroBlogDetailsActivity.this.startActivity(initent_MicroBlogActivity);
                MicroBlogDetailsActivity.this.finish();
            }
        });
    }
}
