/*
 * Stand-in for the emoji panel library com.imx.emoji (an emojicon copy), which is not served.
 * A grid of the app's emoji images (drawables named emoji_<code point in hex>) and a backspace key.
 * A tap goes to the parent fragment, or else the activity, when it implements
 * EmojiconClickListener / EmojiconBackspaceListener.
 */
package com.imx.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmojiconsFragment extends Fragment {

    /** Code points of the emoji the panel offers. */
    static final int[] CODE_POINTS = {
            0x1f004, 0x1f302, 0x1f319, 0x1f334, 0x1f339, 0x1f349, 0x1f34a, 0x1f34e, 0x1f353,
            0x1f354, 0x1f359, 0x1f35a, 0x1f35c, 0x1f35d, 0x1f35e, 0x1f35f, 0x1f361, 0x1f363,
            0x1f367, 0x1f373, 0x1f378, 0x1f37a, 0x1f37b, 0x1f380, 0x1f382, 0x1f383, 0x1f384,
            0x1f388, 0x1f389, 0x1f3a4, 0x1f3a5, 0x1f3b0, 0x1f3b2, 0x1f3b8, 0x1f3c6, 0x1f3e0,
            0x1f3e5, 0x1f3e6, 0x1f40e, 0x1f414, 0x1f419, 0x1f41a, 0x1f41b, 0x1f420, 0x1f424,
            0x1f427, 0x1f42d, 0x1f42e, 0x1f42f, 0x1f433, 0x1f435, 0x1f436, 0x1f437, 0x1f438,
            0x1f43b, 0x1f440, 0x1f442, 0x1f443, 0x1f444, 0x1f446, 0x1f447, 0x1f448, 0x1f449,
            0x1f44a, 0x1f44c, 0x1f44d, 0x1f44e, 0x1f44f, 0x1f451, 0x1f452, 0x1f455, 0x1f457,
            0x1f459, 0x1f45c, 0x1f45f, 0x1f460, 0x1f462, 0x1f463, 0x1f466, 0x1f467, 0x1f468,
            0x1f469, 0x1f47b, 0x1f47c, 0x1f480, 0x1f484, 0x1f488, 0x1f489, 0x1f48a, 0x1f48d,
            0x1f48e, 0x1f49d, 0x1f4a3, 0x1f4a4, 0x1f4a6, 0x1f4a8, 0x1f4a9, 0x1f4aa, 0x1f4b0,
            0x1f4bb, 0x1f4bf, 0x1f4e0, 0x1f4eb, 0x1f4f1, 0x1f4f7, 0x1f511, 0x1f512, 0x1f514,
            0x1f525, 0x1f52a, 0x1f52b, 0x1f601, 0x1f609, 0x1f60c, 0x1f60f, 0x1f612, 0x1f614,
            0x1f616, 0x1f618, 0x1f61a, 0x1f61c, 0x1f61d, 0x1f621, 0x1f622, 0x1f625, 0x1f628,
            0x1f62d, 0x1f630, 0x1f631, 0x1f632, 0x1f633, 0x1f637, 0x1f64f, 0x1f680, 0x1f684,
            0x1f68c, 0x1f697, 0x1f6a4, 0x1f6a5, 0x1f6a7, 0x1f6ac, 0x1f6b2, 0x1f6bd, 0x1f6bf,
            0x1f6c0, 0x2600, 0x2601, 0x260e, 0x2614, 0x2615, 0x261d, 0x2663, 0x2668, 0x26a1,
            0x26c4, 0x26c5, 0x26ea, 0x26f5, 0x2708, 0x270b, 0x270c, 0x2728, 0x274c, 0x2754, 0x2755,
            0x2b50, 0x2b55, 0x303d
    };

    public EmojiconsFragment() {
    }

    /** Puts the emoji in place of the selection, or at the cursor. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable text = editText.getText();
        if (start < 0) {
            text.append(emojicon.getEmoji());
        } else {
            text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    /** Deletes the character (or emoji) before the cursor, as the delete key does. */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new EmojiAdapter(context, (int) (36 * density)));
        grid.setOnItemClickListener(new EmojiClickListener());
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView backspace = new TextView(context);
        backspace.setText("\u232b");
        backspace.setGravity(Gravity.CENTER);
        backspace.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        backspace.setOnClickListener(new BackspaceClickListener());
        root.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    Object listenerOwner() {
        return getParentFragment() != null ? getParentFragment() : getActivity();
    }

    class EmojiClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object owner = listenerOwner();
            if (owner instanceof EmojiconClickListener) {
                ((EmojiconClickListener) owner).onEmojiconClicked(Emojicon.fromCodePoint(CODE_POINTS[position]));
            }
        }
    }

    class BackspaceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Object owner = listenerOwner();
            if (owner instanceof EmojiconBackspaceListener) {
                ((EmojiconBackspaceListener) owner).onEmojiconBackspaceClicked(v);
            }
        }
    }

    static class EmojiAdapter extends BaseAdapter {
        private final Context context;
        private final int size;

        EmojiAdapter(Context context, int size) {
            this.context = context;
            this.size = size;
        }

        @Override
        public int getCount() {
            return CODE_POINTS.length;
        }

        @Override
        public Object getItem(int position) {
            return CODE_POINTS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(context);
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            int resId = context.getResources().getIdentifier("emoji_" + Integer.toHexString(CODE_POINTS[position]),
                    "drawable", context.getPackageName());
            view.setImageResource(resId);
            return view;
        }
    }
}
