package ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * List adapter shared by the answer and grammar lists; rowType says which list it serves. Grammar
 * rows: 10 = explanation lines (plain strings), 9 and 11 = grammar items (maps with the text under
 * "grammar"), shown in a box. Row 8 = the Chinese alphabet list (maps with the letter under "a"),
 * in the same box.
 */
public class AnswerListAdapter extends BaseAdapter {

    public Context context;
    public Activity host;
    public int layoutRes;
    public ArrayList items;
    public int rowType;
    public boolean darkMode;

    public AnswerListAdapter(Context context, Activity host, int layoutRes, ArrayList items, int rowType) {
        this.context = context;
        this.host = host;
        this.layoutRes = layoutRes;
        this.items = items;
        this.rowType = rowType;
        this.darkMode = context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.dark_mode), false);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tText);
        Object item = items.get(position);
        if (rowType == 8) {
            text.setText((String) ((Map) item).get("a"));
        } else {
            text.setText(item instanceof Map ? (String) ((Map) item).get("grammar") : (String) item);
        }
        text.setTextColor(context.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        if (rowType == 10) {
            text.setBackgroundResource(0);
        } else {
            text.setBackgroundResource(darkMode ? R.drawable.a_rt_r16p12_g60 : R.drawable.a_rt_r16p12_w98);
        }
        return convertView;
    }
}
