/*
 * Shows chord fingerings. It points Chord at the raw chord data, builds one button per root and
 * one per type from the data's header lines, and shows the matching chords in a chord view with
 * previous and next buttons. Separate listeners handle clicks on root and type buttons. The first
 * selection is made by clicking the first button in each row from code. A sharp/flat toggle
 * switches the naming mode of the root buttons, the selected-chord label, the first type button
 * and the chord view. index and chords track the variant on screen and are shared with the
 * listeners.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.List;

public class ChordToolActivity extends BaseSwipeActivity {
    /**
     * The label shows the mode a tap will switch to: "♭" while flat mode is off and "#" while it
     * is on.
     */
    private TextView sharpFlatToggle;
    private View.OnClickListener categoryClickListener = new ChordCategoryListener(this);
    private View.OnClickListener subCategoryClickListener = new ChordSubCategoryListener(this);
    LinearLayout categoryContainer;
    LinearLayout subCategoryContainer;
    IChordCategoryTextView categoryView;
    View prevButton;
    View nextButton;
    /**
     * Position in chords of the variant on screen. The navigation handlers keep it between 0 and
     * chords.size() - 1.
     */
    int index;
    IChordView chordView;
    View chordContainer;
    List<Chord> chords;
    boolean sharpMode = false;
    TextView hintView;

    /**
     * Reads the root from categoryView's chord and the type from its tag, then shows the first
     * matching chord.
     */
    void loadChords(String category, String subCategory) {
        chords = Chord.findChords(categoryView.getChord().toString(), categoryView.getTag().toString());
        index = 0;
        // Requires findChords to return a non-empty list for the selected root and type.
        chordView.setChord(chords.get(index));

        // The first variant is on screen, so there is nothing before it. Next is enabled only when
        // a second variant exists.
        prevButton.setEnabled(false);
        if (chords.size() > 1) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }


    final void buildCategories() {
        List<String> roots = Chord.getRoots();
        // Each button is a square one seventh of the screen wide, with a margin of a twelfth of
        // that on every side. For example, on a 1080-pixel screen the width is 154 and the margin
        // 12.
        int width = ScreenUtil.getScreenWidth(this) / 7;
        // The same LayoutParams object is shared by every button in both rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.gravity = Gravity.CENTER;
        params.leftMargin = params.rightMargin = params.topMargin = params.bottomMargin = width / 12;
        for (String root : roots) {
            IChordCategoryTextView icategoryTv = new IChordCategoryTextView(this);
            icategoryTv.setLayoutParams(params);
            icategoryTv.setGravity(Gravity.CENTER);
            icategoryTv.setChord(root);
            icategoryTv.setTag(root);
            icategoryTv.setClickable(true);
            icategoryTv.setBackgroundResource(R.drawable.bg_category);
            icategoryTv.setOnClickListener(categoryClickListener);
            icategoryTv.setFlatMode(this.categoryView.isFlatMode());
            categoryContainer.addView(icategoryTv);
        }

        List<String> types = Chord.getTypes();

        for (String type : types) {
            // The empty type gets a category-style view with no label, which follows sharp/flat
            // mode. The toggle in onClick casts the first type button to this class, so the empty
            // type must come first in the types line.
            if (type.equals("")) {
                IChordCategoryTextView iCategoryTv = new IChordCategoryTextView(this);
                iCategoryTv.setLayoutParams(params);
                iCategoryTv.setGravity(Gravity.CENTER);
                iCategoryTv.setTag("");
                iCategoryTv.setClickable(true);
                iCategoryTv.setBackgroundResource(R.drawable.bg_category);
                iCategoryTv.setOnClickListener(subCategoryClickListener);
                iCategoryTv.setFlatMode(this.categoryView.isFlatMode());
                subCategoryContainer.addView(iCategoryTv);
            } else {
                IChordSubCategoryTextView icategoryTv = new IChordSubCategoryTextView(this);
                icategoryTv.setLayoutParams(params);
                icategoryTv.setLabel(type);
                icategoryTv.setGravity(Gravity.CENTER);
                icategoryTv.setTag(type);
                icategoryTv.setClickable(true);
                icategoryTv.setBackgroundResource(R.drawable.bg_category);
                icategoryTv.setOnClickListener(subCategoryClickListener);
                subCategoryContainer.addView(icategoryTv);
            }
        }

        // performClick runs the same listeners a user tap would, selecting the first root and then
        // the first type.
        if (categoryContainer.getChildCount() > 0) {
            categoryContainer.getChildAt(0).performClick();
        }

        if (subCategoryContainer.getChildCount() > 0) {
            subCategoryContainer.getChildAt(0).performClick();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rapid repeat taps are dropped, after the base class has already handled the click.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.hdg_spectrum_chord_next: {
                // For example, with 3 chords and index 1, next makes index 2, the last one, so
                // next is disabled. index is clamped so it never passes the end.
                index++;
                if (index >= (chords.size() - 1)) {
                    nextButton.setEnabled(false);
                    index = chords.size() - 1;
                } else {
                    nextButton.setEnabled(true);
                }
                prevButton.setEnabled(true);
                chordView.setChord(chords.get(index));
                break;
            }
            case R.id.hdg_spectrum_chord_prev: {
                index--;
                // Works like next in reverse: reaching 0 disables prev, and any prev click enables
                // next again.
                if (index <= 0) {
                    prevButton.setEnabled(false);
                    index = 0;
                } else {
                    prevButton.setEnabled(true);
                }
                nextButton.setEnabled(true);
                chordView.setChord(chords.get(index));
                break;
            }
            case R.id.hdg_spectrum_chord_sharpflat: {
                // "#" means flat mode is on, so this branch turns flat mode off on every naming
                // view and shows "♭".
                if (sharpFlatToggle.getText().equals("#")) {
                    sharpFlatToggle.setText("♭");
                    for (int i = 0, count = categoryContainer.getChildCount(); i < count; i++) {
                        ((IChordCategoryTextView) categoryContainer.getChildAt(i)).setFlatMode(false);

                    }
                    categoryView.setFlatMode(false);
                    ((IChordCategoryTextView) subCategoryContainer.getChildAt(0)).setFlatMode(false);
                    chordView.setFlatMode(false);
                } else {
                    // Turns flat mode on everywhere and shows "#" as the label for switching back.
                    sharpFlatToggle.setText("#");
                    for (int i = 0, count = categoryContainer.getChildCount(); i < count; i++) {
                        ((IChordCategoryTextView) categoryContainer.getChildAt(i)).setFlatMode(true);

                    }
                    categoryView.setFlatMode(true);
                    ((IChordCategoryTextView) subCategoryContainer.getChildAt(0)).setFlatMode(true);
                    chordView.setFlatMode(true);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置显示的布局
        setContentView(R.layout.hdg_spectrum);
        setTitle("和弦指法");
        initBackButton(true);
        // 指定弦谱数据源文件
        Chord.setDataSource(getResources().openRawResource(R.raw.natural));

        // 初始化组件
        chordContainer = findViewById(R.id.hdg_spectrum_chord_container);
        chordView = (IChordView) findViewById(R.id.hdg_spectrum_chordview);
        // The data source set above must already be in place before any Chord lookup, because the
        // first lookup reads and then closes that stream.
        chordContainer.getViewTreeObserver().addOnPreDrawListener(new ChordLayoutListener(this));


        categoryView = (IChordCategoryTextView) findViewById(R.id.hdg_spectrum_chord_type);
        hintView = (TextView) findViewById(R.id.hdg_spectrum_chord_type_hint);
        categoryContainer = (LinearLayout) findViewById(R.id.hdg_spectrum_chord_category_scroll);
        subCategoryContainer = (LinearLayout) findViewById(R.id.hdg_spectrum_chord_subcategory_scroll);

        sharpFlatToggle = (TextView) findViewById(R.id.hdg_spectrum_chord_sharpflat);
        sharpFlatToggle.setOnClickListener(this);
        // The toggle label starts opposite to the current mode, following the same rule that
        // onClick uses.
        if (categoryView.isFlatMode()) {
            sharpFlatToggle.setText("#");
        } else {
            sharpFlatToggle.setText("♭");
        }
        // The chord view starts in the same naming mode as the selected-chord label.
        chordView.setFlatMode(categoryView.isFlatMode());

        prevButton = findViewById(R.id.hdg_spectrum_chord_prev);
        prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.hdg_spectrum_chord_next);
        nextButton.setOnClickListener(this);

        chordView.setListener(new ChordNavListener(this));
    }
}
