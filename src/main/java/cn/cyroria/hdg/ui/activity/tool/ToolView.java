/*
 * Builds a square tool menu in code, 0.8 of the screen width on each side. It shows a center image
 * and four icons, each opening its own tool through a listener. The icons start fully transparent.
 * On the first layout pass they are placed on an upper arc, and startEntranceAnimation then scales
 * and fades them in one after another. The constructor fixes centerSize and orbitRadius, which
 * onLayout later reads, so the sizes must not be changed after construction without redoing the
 * placement.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ToolView extends RelativeLayout {

	private List<View> circleViews = new ArrayList<View>();

	private ImageView topIcon;
	private ImageView leftIcon;
	private ImageView bottomIcon;
	private ImageView rightIcon;
	private ImageView centerImage;

	private boolean firstLayout = true;

	private int centerSize;
	private int orbitRadius;

	public void startEntranceAnimation(){
        // The icons animate in list order, with start delays of 100, 200, 300 and 400 ms and 400
        // ms each. The interpolator first dips below zero scale and then overshoots past full size
        // before settling at 1.
        for(int i = 0; i < circleViews.size(); i++){
            View circleView = circleViews.get(i);
            ObjectAnimator oAScaleX = ObjectAnimator.ofFloat(circleView, "scaleX", 0f, 1f);
            ObjectAnimator oAScaleY = ObjectAnimator.ofFloat(circleView, "scaleY", 0f, 1f);
            ObjectAnimator oAAlpha = ObjectAnimator.ofFloat(circleView, "alpha", 0.45f, 1f);
            AnimatorSet set = new AnimatorSet();
            int delay = 100 * (i + 1);
            set.setStartDelay(delay);
            set.setDuration(400);
            set.setInterpolator(new AnticipateOvershootInterpolator());
            set.play(oAScaleX).with(oAScaleY).with(oAAlpha);
            set.start();
        }
    }

	public ToolView(Context context) {
		super(context);

		centerImage = new ImageView(context);
		centerImage.setImageResource(R.drawable.tool_arc_center);
		addView(centerImage);

		// Example: on a 1080 px wide screen the side is 864, centerSize is 144, orbitRadius is
		// (864 - 144) / 2 = 360, and the center image is 288 px square.
		int spaceHeight = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
		setLayoutParams(new ViewGroup.LayoutParams(spaceHeight, spaceHeight));
		
		centerSize = spaceHeight/6;
        orbitRadius = (spaceHeight - centerSize)/2;
        RelativeLayout.LayoutParams centerLP = new RelativeLayout.LayoutParams(2 * centerSize, 2 * centerSize);
        centerLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerImage.setLayoutParams(centerLP);

        topIcon = new ImageView(context);
        topIcon.setImageResource(R.drawable.tool_arc_fav3);
        addView(topIcon);
        topIcon.setOnClickListener(new OpenTunerListener(this, context));
        
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.tool_arc_fav0);
        addView(leftIcon);
        leftIcon.setOnClickListener(new OpenBeatToolListener(this, context));
        
        bottomIcon = new ImageView(context);
        bottomIcon.setImageResource(R.drawable.tool_arc_fav1);
        addView(bottomIcon);
        bottomIcon.setOnClickListener(new OpenChordToolListener(this, context));
        
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(R.drawable.tool_arc_fav2);
        addView(rightIcon);
        rightIcon.setOnClickListener(new OpenRecorderListListener(this, context));
        
        // One LayoutParams instance is shared by all four icons. Any change to it would resize all
        // of them at once.
        LayoutParams circleIconLP = new LayoutParams(centerSize, centerSize);
        topIcon.setLayoutParams(circleIconLP);
        bottomIcon.setLayoutParams(circleIconLP);
        leftIcon.setLayoutParams(circleIconLP);
        rightIcon.setLayoutParams(circleIconLP);

        // Hidden until the entrance animation runs, so the icons are not seen before onLayout
        // moves them to their places on the arc.
        topIcon.setAlpha(0f);
        bottomIcon.setAlpha(0f);
        leftIcon.setAlpha(0f);
        rightIcon.setAlpha(0f);
        
        // Positions on the arc come from this list order, not from the field names. In order, the
        // four icons take the 30, 70, 110 and 150 degree slots, running from the left end of the
        // arc to the right end.
        circleViews.add(leftIcon);
        circleViews.add(bottomIcon);
        circleViews.add(topIcon);
        circleViews.add(rightIcon);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (firstLayout) {
			firstLayout = false;
			int spaceHeight = getWidth();
			// The 120 degree span is split into size - 1 equal steps. With four icons the step is
			// 40, giving angles 30, 70, 110 and 150. Subtracting cos and sin from the middle puts
			// every icon above the center. For example, with width 864 and radius 360, 30 degrees
			// gives offsets (311, 180), so the icon is centered at (121, 252), upper left.
			int angleSingle = 120 / (circleViews.size() - 1);
			for (int i = 0; i < circleViews.size(); i++) {
				View circleView = circleViews.get(i);
				int angle = angleSingle * i + 30;
				int offsetX = (int) (orbitRadius * (float) Math.cos(angle * Math.PI / 180));
				int offsetY = (int) (orbitRadius * (float) Math.sin(angle * Math.PI / 180));
				Point circleCenter = new Point(spaceHeight / 2 - offsetX,
						spaceHeight / 2 - offsetY);
				// setX and setY work through translation, which later layout passes leave in
				// place, so the positions only need to be computed on the first pass.
				circleView.setX(circleCenter.x - (centerSize / 2));
				circleView.setY(circleCenter.y - (centerSize / 2));
			}
			startEntranceAnimation();
		}
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
