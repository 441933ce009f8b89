/*
 * Ignores fast double clicks, tells the item's listener if one is set, then sets the item's
 * selection to the opposite of the clicked view's state.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.view.View;

import cn.cyroria.hdg.util.ClickGuard;

class VoiceItemClickListener implements View.OnClickListener {
	final ITunerVoiceItem voiceItem;

	VoiceItemClickListener(ITunerVoiceItem voiceItem) {
		this.voiceItem = voiceItem;
	}

	@Override
	public void onClick(View view) {
		if (!ClickGuard.isFastDoubleClick()) {
			if (voiceItem.listener != null)
				voiceItem.listener.onViewClicked(voiceItem);
			voiceItem.setSelected(!view.isSelected());
		}
	}
}
