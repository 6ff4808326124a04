/*
 * Micro-blog publish screen whose only handled control is back: it restarts MicroBlogActivity and
 * finishes itself, since the feed finished when it opened this screen. No publishing logic is
 * wired here.
 */
package com.galtedex.jlccmcc.city59_v2810;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

//微博发布
public class MicroBlogPushActivity extends AppCompatActivity {

    private ImageView bark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_blog_push);

        bark=(ImageView)findViewById(R.id.bark);
        bark.setOnClickListener(new View.OnClickListener() {
              @Override
               public void onClick(View v) {
                Intent initent_MicroBlogActivity=new Intent();
                initent_MicroBlogActivity=initent_MicroBlogActivity.setClass(MicroBlogPushActivity.this,MicroBlogActivity.class);
                // Returning rebuilds the feed from getData, so nothing on this screen is carried
                // back.
                MicroBlogPushActivity.this.startActivity(initent_MicroBlogActivity);
                MicroBlogPushActivity.this.finish();
             }
        });
    }
}
