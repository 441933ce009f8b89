/*
 * Emoji panel fragment that nests an EmojiconsFragment and writes the emoji the user picks into an
 * EditText. The host must call setInputField before the user taps. Emoji clicks then go through
 * EmojiconsFragment.input and backspace clicks through EmojiconsFragment.backspace, both on that
 * field.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.fragment.BaseFragment;

import com.imx.emoji.EmojiconBackspaceListener;
import com.imx.emoji.EmojiconClickListener;
import com.imx.emoji.Emojicon;
import com.imx.emoji.EmojiconsFragment;

/**
 *  描述： 用于广场弹出表情的Fragment
 */
public class ZoneEmojiFragemnt extends BaseFragment implements EmojiconClickListener, EmojiconBackspaceListener {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


       View view =  inflater.inflate(R.layout.zone_emoj_layout, container, false);

        // The child fragment manager places the emoji grid inside this fragment's own container,
        // so it lives and dies with this fragment.
        FragmentTransaction transanction = getChildFragmentManager().beginTransaction();
        EmojiconsFragment emojiconsFragment = new EmojiconsFragment();
        transanction.replace(R.id.zone_emoj_expression_fragment, emojiconsFragment);

        transanction.commit();
        return view;

    }




    /**
     * Set by the host; both click callbacks edit this field and nothing else.
     */
    private EditText inputField;

    public void setInputField(EditText editText) {
        this.inputField = editText;
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputField, emojicon);

    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(inputField);
    }
}
