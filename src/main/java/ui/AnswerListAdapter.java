package ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * List adapter shared by the answer and grammar lists; rowType says which list it serves. Answer
 * rows are maps with the question, the right answer ("correct") and the answer given ("user_answer",
 * or "answer" for 7): 1 texts, 2 answers as pictures, 3 a question picture, 4 a question with its
 * picture ("image"), 5 course rows (by position: 8 picture answers, 4 rows of a question picture
 * with text answers, then text rows), 7 the same sections chosen by "atype" (1, 2, 3). A right
 * answer is marked right; a wrong one is marked wrong, with the right one beside it. Grammar
 * rows: 10 = explanation lines (plain strings), 9 and 11 = grammar items (maps with the text under
 * "grammar"), shown in a box. 6 = grammar results (row_answers), bound as 1 in the theme's text colour.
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
        if (rowType >= 1 && rowType <= 7) {
            Map<String, String> row = (Map<String, String>) items.get(position);
            if (rowType == 5) {
                bindSections(convertView, position < 8 ? 1 : position < 12 ? 2 : 3, row.get("question"),
                        row.get("correct"), row.get("user_answer"));
            } else if (rowType == 7) {
                bindSections(convertView, Integer.parseInt(row.get("atype")), row.get("question"), row.get("correct"),
                        row.get("answer"));
            } else {
                bindAnswer(convertView, row);
            }
            if (rowType == 6) {
                int color = context.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt);
                for (int id : new int[] {R.id.tQuestion, R.id.tUAnswer, R.id.tCAnswer}) {
                    ((TextView) convertView.findViewById(id)).setTextColor(color);
                }
                return convertView;
            }
            convertView.findViewById(R.id.rLayout).setBackgroundColor(Color.parseColor(
                    rowType >= 5 ? (position % 2 == 0 ? "#4FC3F7" : "#03A9F4") : (position % 2 == 0 ? "#03d5fb" : "#31a0ff")));
            return convertView;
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

    /** Rows 1 to 4: each layout has some of the question and answer views; the others are absent. */
    private void bindAnswer(View row, Map<String, String> item) {
        String question = item.get("question"), correct = item.get("correct"), answer = item.get("user_answer");
        boolean right = answer.equals(correct);
        setText(row, R.id.tQuestion, question);
        setPicture(row, R.id.iQuestion2, question.toLowerCase());
        if (item.get("image") != null) setPicture(row, R.id.iPic, item.get("image"));
        mark(row, R.id.iUAnswer, right);
        setText(row, R.id.tUAnswer, right ? correct : answer);
        setPicture(row, R.id.iUAnswer2, (right ? correct : answer).toLowerCase());
        mark(row, R.id.iCAnswer, true);
        setText(row, R.id.tCAnswer, correct);
        setPicture(row, R.id.iCAnswer2, correct.toLowerCase());
        int shown = right ? (rowType == 2 ? View.INVISIBLE : View.GONE) : View.VISIBLE;
        for (int id : new int[]{R.id.iCAnswer, R.id.tCAnswer, R.id.iCAnswer2}) {
            if (row.findViewById(id) != null) {
                row.findViewById(id).setVisibility(shown);
            }
        }
    }

    /**
     * Rows 5 and 7, in one of three sections: 1 picture answers under the question, 2 text answers
     * under a question picture, 3 text answers under the question.
     */
    private void bindSections(View row, int section, String question, String correct, String answer) {
        boolean right = answer.equals(correct);
        int[] marks = {R.id.iconA1, R.id.iconA3, R.id.iconA5};
        int[] answers = {R.id.iAnswer, R.id.tAnswer, R.id.tAnswer3};
        int[] rightMarks = {R.id.iconA2, R.id.iconA4, R.id.iconA6};
        int[] rightAnswers = {R.id.iAnswer2, R.id.tAnswer2, R.id.tAnswer4};
        for (int s = 1; s <= 3; s++) {
            int shown = s == section ? View.VISIBLE : View.GONE;
            row.findViewById(marks[s - 1]).setVisibility(shown);
            row.findViewById(answers[s - 1]).setVisibility(shown);
            row.findViewById(rightMarks[s - 1]).setVisibility(s == section && !right ? View.VISIBLE : View.GONE);
            row.findViewById(rightAnswers[s - 1]).setVisibility(s == section && !right ? View.VISIBLE : View.GONE);
        }
        setText(row, R.id.tQuestion, section == 2 ? "" : question);
        row.findViewById(R.id.iQuestion).setVisibility(section == 2 ? View.VISIBLE : View.INVISIBLE);
        if (section == 2) {
            setPicture(row, R.id.iQuestion, question);
        }
        mark(row, marks[section - 1], right);
        mark(row, rightMarks[section - 1], true);
        if (section == 1) {
            setPicture(row, R.id.iAnswer, right ? correct : answer);
            setPicture(row, R.id.iAnswer2, correct);
        } else {
            setText(row, answers[section - 1], right ? correct : answer);
            setText(row, rightAnswers[section - 1], correct);
        }
    }

    private static void setText(View row, int id, String text) {
        if (row.findViewById(id) != null) {
            ((TextView) row.findViewById(id)).setText(text);
        }
    }

    private void setPicture(View row, int id, String name) {
        if (row.findViewById(id) != null) {
            row.findViewById(id).setBackgroundResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        }
    }

    private static void mark(View row, int id, boolean right) {
        if (row.findViewById(id) != null) {
            row.findViewById(id).setBackgroundResource(right ? R.drawable.a_icon_correct : R.drawable.a_icon_wrong);
        }
    }
}
