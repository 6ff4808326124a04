/*
 * Base for the row adapters of the home, order and micro blog lists. A subclass supplies only a
 * row layout and two parallel arrays. getView binds one map of the list to one row, choosing for
 * each view whether to set an image or text.
 */
package com.galtedex.jlccmcc.list.start;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * A list row filled from a map: each key goes to the view of the same position in ids, a drawable
 * id into an ImageView, any other value as text into a TextView.
 */
class MapRowAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Map<String, Object>> data;
    private final int layout;
    private final String[] keys;
    private final int[] ids;

    MapRowAdapter(Context context, List<Map<String, Object>> data, int layout, String[] keys, int[] ids) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.layout = layout;
        this.keys = keys;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every key is rewritten below, so no value from its
        // earlier position stays visible.
        View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        Map<String, Object> item = data.get(position);
        // keys and ids pair by index, so ids needs at least keys.length entries.
        for (int i = 0; i < keys.length; i++) {
            View view = row.findViewById(ids[i]);
            Object value = item.get(keys[i]);
            // An ImageView slot needs an Integer drawable id. In a TextView, a missing key shows
            // as the text null, from String.valueOf.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource((Integer) value);
            } else {
                ((TextView) view).setText(String.valueOf(value));
            }
        }
        return row;
    }
}
