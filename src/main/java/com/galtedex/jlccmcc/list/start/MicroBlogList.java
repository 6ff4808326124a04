/*
 * Binds each micro blog map to row_micro_blog through MapRowAdapter, pairing four keys with four
 * view ids by index; whichever of these views is an ImageView needs an Integer drawable id in the
 * map.
 */
package com.galtedex.jlccmcc.list.start;

import android.content.Context;

import com.galtedex.jlccmcc.city59_v2810.R;

import java.util.List;
import java.util.Map;

/**
 * The micro blog row: head portrait, phone, date and message.
 */
public class MicroBlogList extends MapRowAdapter {

    public MicroBlogList(Context context, List<Map<String, Object>> data) {
        super(context, data, R.layout.row_micro_blog,
                new String[]{"headPortraitImg", "phoneTextView", "dateTextView", "mgsTextView"},
                new int[]{R.id.headPortraitImg, R.id.phoneTextView, R.id.dateTextView, R.id.mgsTextView});
    }
}
