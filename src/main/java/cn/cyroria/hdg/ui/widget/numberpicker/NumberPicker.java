/*
 * Stacks an increment button, an editable text field and a decrement button, with the value kept
 * inside minValue–maxValue. Steps, long presses and typed input all pass through changeValue,
 * which updates the text and notifies the listener only when the value really changes; the setters
 * change the value silently. A long press posts one reused LongPressStepTask, which repeats
 * itself. A touch up or cancel seen by this layout, or detaching the view, removes that task.
 */
package cn.cyroria.hdg.ui.widget.numberpicker;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.cyroria.hdg.R;

/**
 * Number picker: an increment button, the value as editable text, a decrement button. A tap steps
 * by one, a long press keeps stepping until the finger is lifted, typed text is taken when the
 * input loses focus.
 */
public class NumberPicker extends LinearLayout {

	/**
	 * Once a long press is repeating, one step is made this often.
	 */
	static final long LONG_PRESS_STEP_INTERVAL = 300L;

	EditText inputText;
	private Button incrementButton;
	private Button decrementButton;
	private int minValue;
	private int maxValue;
	private int value;
	/**
	 * Stepping past either end wraps by default.
	 */
	private boolean wrapSelectorWheel = true;
	private String[] displayedValues;
	private NumberFormatter formatter;
	private OnValueChangeListener valueChangeListener;
	/**
	 * A single task instance is reused, so removeCallbacks can always find and cancel the pending
	 * step.
	 */
	private LongPressStepTask longPressStepTask = new LongPressStepTask(this);

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		incrementButton = new Button(context);
		incrementButton.setId(R.id.increment);
		incrementButton.setText("+");
		inputText = new EditText(context);
		inputText.setGravity(Gravity.CENTER);
		inputText.setSingleLine(true);
		inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
		decrementButton = new Button(context);
		decrementButton.setId(R.id.decrement);
		decrementButton.setText("-");

		StepClickListener clickListener = new StepClickListener(this);
		StepLongClickListener longClickListener = new StepLongClickListener(this);
		// The same listener instances serve both buttons, which carry distinct ids.
		incrementButton.setOnClickListener(clickListener);
		incrementButton.setOnLongClickListener(longClickListener);
		decrementButton.setOnClickListener(clickListener);
		decrementButton.setOnLongClickListener(longClickListener);
		inputText.setOnFocusChangeListener(new PickerFocusChangeListener(this));

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(incrementButton, params);
		addView(inputText, params);
		addView(decrementButton, params);
		// All fields start at 0, so the field first shows 0.
		updateInputText();
	}

	public void setWrapSelectorWheel(boolean wrap) {
		wrapSelectorWheel = wrap;
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		valueChangeListener = listener;
	}

	public void setFormatter(NumberFormatter numberFormatter) {
		formatter = numberFormatter;
		updateInputText();
	}

	public void setMinValue(int min) {
		minValue = min;
		// Range and value are pulled up without notifying the listener: with range 0–0,
		// setMinValue(5) gives max 5 and value 5.
		if (maxValue < minValue) {
			maxValue = minValue;
		}
		if (value < minValue) {
			value = minValue;
		}
		updateInputText();
	}

	public void setMaxValue(int max) {
		maxValue = max;
		// Lowering the max below the min drags the min down with it, so the range is never
		// inverted.
		if (minValue > maxValue) {
			minValue = maxValue;
		}
		if (value > maxValue) {
			value = maxValue;
		}
		updateInputText();
	}

	/**
	 * Sets the value, clamped to the range, without notifying the listener.
	 */
	public void setValue(int newValue) {
		// With range 0–23, setValue(30) gives 23.
		value = Math.max(minValue, Math.min(maxValue, newValue));
		updateInputText();
	}

	public int getValue() {
		return value;
	}

	/**
	 * Texts shown in place of the values; index 0 is the text for the min value.
	 */
	public void setDisplayedValues(String[] values) {
		displayedValues = values;
		// Text input is allowed so that displayed strings, not only digits, can be typed.
		inputText.setInputType(values == null ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
		updateInputText();
	}

	/**
	 * Reports a change from oldVal to newVal to the listener.
	 */
	public void setValues(int oldVal, int newVal) {
		// The stored value is not touched, and the pair is passed on even when both numbers are
		// equal.
		if (valueChangeListener != null) {
			valueChangeListener.onValueChange(this, oldVal, newVal);
		}
	}

	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive checks that the input method is serving this text field, so other fields keep
		// their keyboard.
		if (imm != null && imm.isActive(inputText)) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	/**
	 * Steps up or down by one. Past either end it wraps when wrapping is on, otherwise it stays.
	 */
	public void changeValueByOne(boolean increment) {
		int newValue = increment ? value + 1 : value - 1;
		if (newValue > maxValue) {
			// With range 0–59 and value 59, a step up gives 0 when wrapping is on; when it is off
			// the value stays 59 and no change is reported.
			newValue = wrapSelectorWheel ? minValue : maxValue;
		} else if (newValue < minValue) {
			newValue = wrapSelectorWheel ? maxValue : minValue;
		}
		changeValue(newValue);
	}

	public void postChangeValueFromLongPress(boolean increment, long delayMillis) {
		// Any pending step is cancelled first, so at most one repeat chain runs; the direction is
		// stored on the shared task before it is posted.
		removeCallbacks(longPressStepTask);
		longPressStepTask.increment = increment;
		postDelayed(longPressStepTask, delayMillis);
	}

	/**
	 * Takes the typed text as the new value; text that names no value restores the shown value.
	 */
	public void validateInput(View v) {
		String text = inputText.getText().toString().trim();
		int newValue = value;
		if (displayedValues != null) {
			for (int i = 0; i < displayedValues.length; i++) {
				// The loop runs to the end, so a text listed twice maps to its last index; text
				// that is not listed keeps the current value.
				if (text.equals(displayedValues[i])) {
					newValue = minValue + i;
				}
			}
		} else {
			try {
				// Empty or non-numeric text throws here and keeps the current value; numbers out
				// of range are clamped below, so typing 99 with range 0–23 gives 23.
				newValue = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				newValue = value;
			}
		}
		changeValue(Math.max(minValue, Math.min(maxValue, newValue)));
		// changeValue does not refresh the text when the value is unchanged, so this rewrite is
		// what replaces rejected input.
		updateInputText();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			removeCallbacks(longPressStepTask);
		}
		// Returning false leaves every event to the children; the layout only watches for the end
		// of a press.
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the repeating step, so it does not keep changing the value after the view is gone.
		removeCallbacks(longPressStepTask);
		super.onDetachedFromWindow();
	}

	private void changeValue(int newValue) {
		if (newValue == value) {
			return;
		}
		int oldValue = value;
		// The value and text are updated before the listener runs, so the listener sees the new
		// value through getValue.
		value = newValue;
		updateInputText();
		if (valueChangeListener != null) {
			valueChangeListener.onValueChange(this, oldValue, newValue);
		}
	}

	private void updateInputText() {
		String text;
		// Displayed strings take precedence while value − minValue indexes into them; otherwise
		// the formatter is used, then plain decimal.
		if (displayedValues != null && value - minValue >= 0 && value - minValue < displayedValues.length) {
			text = displayedValues[value - minValue];
		} else if (formatter != null) {
			text = formatter.format(value);
		} else {
			text = String.valueOf(value);
		}
		inputText.setText(text);
	}

}
