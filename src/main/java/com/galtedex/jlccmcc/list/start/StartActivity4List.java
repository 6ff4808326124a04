/*
 * Binds the home list maps to row_start through MapRowAdapter; the key and id arrays pair by
 * index, and if picture is an ImageView its value must be an Integer drawable id.
 */
package com.galtedex.jlccmcc.list.start;

import android.content.Context;

import com.galtedex.jlccmcc.city59_v2810.R;

import java.util.List;
import java.util.Map;

/**
 * The home list row: shop picture, name, offer, distance, price and sales.
 */
public class StartActivity4List extends MapRowAdapter {

    public StartActivity4List(Context context, List<Map<String, Object>> data) {
        super(context, data, R.layout.row_start,
                new String[]{"picture", "name", "game", "distance", "price", "salesvolume"},
                new int[]{R.id.picture, R.id.name, R.id.game, R.id.distance, R.id.price, R.id.salesvolume});
    }
}
