/*
 * Grows the chord finger markers frame by frame. Each run widens strokeWidth by 3, up to
 * labelSize, rebuilds every finger's rectangle in fingerRects, redraws the view and posts itself
 * again 1 ms later until strokeWidth reaches labelSize.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.graphics.RectF;

import java.util.Map;

class ChordAnimationTask implements Runnable {
	final IChordView chordView;

	ChordAnimationTask(IChordView chordView) {
		this.chordView = chordView;
	}

	@Override
    public void run() {
        this.chordView.strokeWidth = (3+this.chordView.strokeWidth);
        if (this.chordView.strokeWidth > this.chordView.labelSize)
            this.chordView.strokeWidth = this.chordView.labelSize;
        for (Chord.Finger fingerObject: this.chordView.fingers) {
            int iFret = fingerObject.getFret() - 1;
            int iA = (6 - fingerObject.getEndString()) * this.chordView.cellSize;
            int iB = (6 - fingerObject.getStartString()) * this.chordView.cellSize;
            // Take m as the midpoint of iA and iB, h as half their gap and r = strokeWidth /
            // labelSize. Then iC = m + h * r and iD = m - h * r, so the bar spreads out from the
            // centre. For example, with cellSize 40 and strings 1 to 3, iA is 120 and iB is 200; r
            // 0.5 gives iD 140 and iC 180.
            int iC = (int) (((float) (iB - iA) * (1.0f * (float) this.chordView.strokeWidth / (float) this.chordView.labelSize)) / 2.0f + (float) iA + (float) (iB - iA) / 2.0f);
            int iD = (int) (((float) (iA - iB) / 2.0f) + (((float) (iA - iB) * (1.0f * (float) this.chordView.strokeWidth / (float) this.chordView.labelSize)) / 2.0f + (float) iB));
            Map<Integer, RectF> rects = this.chordView.fingerRects;
            // Keyed by finger number, so a later finger with the same number replaces the earlier
            // rectangle. The height is 2 * strokeWidth, centred on the fret row.
            rects.put(fingerObject.getFinger(), new RectF(
                    (float)iD + this.chordView.marginX-this.chordView.strokeWidth,
                    (float)(iFret * this.chordView.cellSize + this.chordView.marginY) + (float) this.chordView.cellSize / 2.0f-this.chordView.strokeWidth,
                    (float)iC + this.chordView.marginX+this.chordView.strokeWidth,
                    (float) (iFret * this.chordView.cellSize + this.chordView.marginY) + (float) this.chordView.cellSize / 2.0f+this.chordView.strokeWidth));
        }
        this.chordView.invalidate();
        if (this.chordView.strokeWidth < this.chordView.labelSize)
            this.chordView.postDelayed(this, 1L);
    }
}
