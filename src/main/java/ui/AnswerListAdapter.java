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
 * "grammar"), shown in a box. 6 = grammar results (row_answers; maps of question, correct and
 * user_answer).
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
        if (rowType == 6) {
            return answerRow((Map) items.get(position), convertView);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tText);
        Object item = items.get(position);
        text.setText(item instanceof Map ? (String) ((Map) item).get("grammar") : (String) item);
        text.setTextColor(context.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        if (rowType == 10) {
            text.setBackgroundResource(0);
        } else {
            text.setBackgroundResource(darkMode ? R.drawable.a_rt_r16p12_g60 : R.drawable.a_rt_r16p12_w98);
        }
        return convertView;
    }

    // The question and the answer given, marked right or wrong; a wrong one also shows the right
    // answer.
    private View answerRow(Map item, View row) {
        String correct = (String) item.get("correct"), answer = (String) item.get("user_answer");
        boolean right = answer.equals(correct);
        ((TextView) row.findViewById(R.id.tQuestion)).setText((String) item.get("question"));
        ((TextView) row.findViewById(R.id.tUAnswer)).setText(answer);
        row.findViewById(R.id.iUAnswer).setBackgroundResource(right ? R.drawable.a_icon_correct : R.drawable.a_icon_wrong);
        ((TextView) row.findViewById(R.id.tCAnswer)).setText(correct);
        row.findViewById(R.id.iCAnswer).setBackgroundResource(R.drawable.a_icon_correct);
        row.findViewById(R.id.tCAnswer).setVisibility(right ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.iCAnswer).setVisibility(right ? View.GONE : View.VISIBLE);
        int color = context.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt);
        for (int id : new int[] {R.id.tQuestion, R.id.tUAnswer, R.id.tCAnswer}) {
            ((TextView) row.findViewById(id)).setTextColor(color);
        }
        return row;
    }
}
