/*
 * Binds each order map to row_order through MapRowAdapter, pairing keys and ids by index, so
 * reordering one array without the other puts values in the wrong views.
 */
package com.galtedex.jlccmcc.list.start;

import android.content.Context;

import com.galtedex.jlccmcc.city59_v2810.R;

import java.util.List;
import java.util.Map;

/**
 * The order row: name, state, address, time and price.
 */
public class OrderLodingActivity4List extends MapRowAdapter {

    public OrderLodingActivity4List(Context context, List<Map<String, Object>> data) {
        super(context, data, R.layout.row_order,
                new String[]{"name", "state", "address", "times", "price"},
                new int[]{R.id.name, R.id.state, R.id.address, R.id.times, R.id.price});
    }
}
