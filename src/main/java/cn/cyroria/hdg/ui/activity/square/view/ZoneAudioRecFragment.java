/*
 * Fragment for recording an audio clip with MP3Recorder, playing it back through the shared
 * AudioPlayer and choosing among earlier recordings. onCreateView prepares a scratch file, wires
 * the record and play buttons to RecordToggleClickListener and the stop and expand panels to
 * RecordResetClickListener, and lists saved recordings whose files still exist. The recorder,
 * timer and views sit in package fields that those listeners use; onDetach releases the recorder
 * and timer and deletes the scratch file. getRecordFilePath returns recordFile if it exists, else
 * a non-empty scratch file, else null.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.ui.activity.tool.RecordItem;
import cn.cyroria.hdg.ui.fragment.BaseFragment;
import cn.cyroria.hdg.ui.view.SimpleProgressView;
import cn.cyroria.hdg.ui.view.xlistview.XListView;
import cn.cyroria.hdg.util.ScreenUtil;

/**
 * 录音的Fragment
 */

public class ZoneAudioRecFragment extends BaseFragment {

    /**
     * Returned by getState; this class sets it only to its starting value of 0.
     */
    int state = 0;

    ImageView recordButton;

    ImageView playButton;

    SimpleProgressView progressView;

    View stopPanel;

    TextView timeLabel;

    TextView countLabel;

    View panelView;

    View listPanel;

    private RotateAnimation collapseAnim;

    private RotateAnimation expandAnim;

    /**
     * Holds the screen density, which becomes the progress view's stroke width in pixels.
     */
    private float progressMax;

    /**
     * Scratch file for the current recording; onDetach deletes it.
     */
    File tempFile;

    /**
     * getRecordFilePath prefers this file over tempFile whenever it exists; onDetach sets it to
     * null.
     */
    File recordFile;

    /**
     * 进度计时器
     */
    Timer timer;

    /**
     * 录音.
     */
    com.czt.mp3recorder.MP3Recorder recorder;

    /**
     * 播放声音.
     */
    AudioPlayer player;

    /**
     * List panel height cached on the first togglePanel call; 0 means it is not yet known.
     */
    int panelHeight;

    private View arrowView;

    /**
     * A single listener serves both the record and the play button.
     */
    private View.OnClickListener recordToggleListener = new RecordToggleClickListener(this);

    private View.OnClickListener resetListener = new RecordResetClickListener(this);

    private BroadcastReceiver playReceiver = new AudioPlayReceiver(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.zone_post_audio_recorder_view, container, false);
        player = AudioPlayer.getInstance(getActivity());
        // A leftover tmp.rec in the external cache is deleted and that path is kept. Otherwise the
        // scratch file goes to a Rec folder on external storage, which is created if missing.
        tempFile = new File(getActivity().getExternalCacheDir() + "/tmp.rec");
        if (tempFile.exists()) {
            tempFile.delete();
        } else {
            final File recPath = new File(Environment.getExternalStorageDirectory() + "/SampleApp/Rec");
            if (!recPath.exists())
                recPath.mkdirs();
            tempFile = new File(recPath, "tmp.rec");
        }
        progressMax = ScreenUtil.getScreenDensity(getActivity());
        progressView = (SimpleProgressView) view.findViewById(R.id.simple_progress);
        // One density unit of stroke, so the line is one dp wide on any screen.
        progressView.setStrokeWidth((int) (1.0f * progressMax));
        progressView.setProgress(0);
        progressView.setVisibility(View.GONE);

        recordButton = (ImageView) view.findViewById(R.id.button_record);
        recordButton.setOnClickListener(recordToggleListener);
        playButton = (ImageView) view.findViewById(R.id.button_play_record);
        playButton.setOnClickListener(recordToggleListener);
        // Starts disabled, since nothing has been recorded at this point.
        playButton.setEnabled(false);

        stopPanel = view.findViewById(R.id.panel_stop);
        stopPanel.setVisibility(View.GONE);
        // The stop panel and the expand panel share one reset listener.
        stopPanel.setOnClickListener(resetListener);
        timeLabel = (TextView) view.findViewById(R.id.label_time);
        countLabel = (TextView) view.findViewById(R.id.label_count);

        panelView = view.findViewById(R.id.panel_expand);
        arrowView = view.findViewById(R.id.expand_arrow);
        panelView.setOnClickListener(resetListener);
        // The arrow turns half a turn about its own centre, taking 250 ms to expand and 200 ms to
        // collapse; fill-after keeps the end angle once each turn finishes.
        expandAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnim.setInterpolator(new LinearInterpolator());
        expandAnim.setDuration(250);
        expandAnim.setFillAfter(true);
        collapseAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnim.setInterpolator(new LinearInterpolator());
        collapseAnim.setDuration(200);
        collapseAnim.setFillAfter(true);

        listPanel = view.findViewById(R.id.panel_list);
        final XListView listView = (XListView) view.findViewById(R.id.list_view);
        listView.setPullLoadEnabled(false);
        listView.setPullRefreshEnabled(false);
        final RecordListAdapter adapter = new RecordListAdapter(this, getActivity());
        listView.setAdapter(adapter);
        final List<RecordItem> srcItems = RecordItem.loadRecords(getActivity());
        final List<RecordItem> dstItems = new ArrayList<RecordItem>();
        // 只保留文件仍存在的录音
        for (RecordItem item : srcItems) {
            if (new File(item.getPath()).exists()) {
                dstItems.add(item);
            }
        }
        adapter.setItems(dstItems);
        // The header shows the kept count; three existing files give 我的录音(3). With none, the
        // expand panel is made invisible but keeps its layout space.
        if (dstItems.size() > 0) {
            ((TextView) view.findViewById(R.id.text_history)).setText("我的录音(" + dstItems.size() + ")");
        } else {
            panelView.setVisibility(View.INVISIBLE);
        }

        listView.setOnItemClickListener(new RecordItemClickListener(this, adapter, listView));
        return view;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // This is paired with unregisterReceiver in onDetach(); running onDetach() twice without a new attach
        // would throw, because the receiver is no longer registered.
        getActivity().registerReceiver(playReceiver, AudioPlayer.buildStateFilter());
    }

    @Override
    public void onDetach() {
        getActivity().unregisterReceiver(playReceiver);
        // Deleting the scratch file here means a path from getRecordFilePath that pointed at it no
        // longer exists after detach.
        tempFile.delete();
        recordFile = null;

        if (recorder != null) {
            // The recorder is stopped, not paused, because the field is dropped right after.
            recorder.stop();
            recorder = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDetach();
    }

    public boolean isRecording() {
        // Recording state lives in the record button's selected flag rather than in a field.
        return recordButton.isSelected();
    }

    public int getState() {
        return state;
    }

    public String getRecordFilePath() {
        // Example: with recordFile null and a zero-length tmp.rec, neither branch matches and the
        // result is null.
        if (recordFile != null && recordFile.exists()) {
            return recordFile.getAbsolutePath();
        } else if (tempFile.exists() && tempFile.length() > 0) {
            return tempFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * 暂停录音,停止播放.
     */
    public void pausePlayback() {
        // Each action runs only if its button is selected, so calling this while idle changes
        // nothing.
        if (recordButton.isSelected()) {
            pauseRecording();
        }
        if (playButton.isSelected()) {
            stopPlayer();
        }
    }

    /**
     * Pauses the recorder and keeps the field set; the timer is cancelled but its field is kept;
     * the stop panel and progress view become visible.
     */
    public void stopRecording() {
        recordButton.setSelected(false);
        stopPanel.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        if (recorder != null) {
            recorder.pause();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Same screen changes as stopRecording, except that the recorder is stopped rather than
     * paused.
     */
    public void pauseRecording() {
        recordButton.setSelected(false);
        stopPanel.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        if (recorder != null) {
            recorder.stop();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    public void stopPlayer() {
        player.stop();
    }

    public void togglePanel() {
        // Measured once; if the panel has no measured height yet, 0 is kept and the height is read
        // again on the next call.
        if (panelHeight == 0) {
            panelHeight = listPanel.getMeasuredHeight();
        }

        // A visible panel slides down by its own height and fades to 35% alpha; otherwise it is
        // made visible and slides up and fades in, and the arrow rotates to match.
        if (listPanel.getVisibility() == View.VISIBLE) {
            arrowView.clearAnimation();
            arrowView.startAnimation(collapseAnim);

            final ObjectAnimator moveInAnimator = ObjectAnimator.ofFloat(listPanel, "translationY", 0.0f, panelHeight);
            moveInAnimator.setDuration(300);
            // Only the hiding animation carries ProgressAnimListener, which receives every frame
            // update.
            moveInAnimator.addUpdateListener(new ProgressAnimListener(this));
            moveInAnimator.start();
            final ObjectAnimator alphaOutAnimator = ObjectAnimator.ofFloat(listPanel, "alpha", 1.0f, 0.35f);
            alphaOutAnimator.setDuration(300);
            alphaOutAnimator.start();
        } else {
            arrowView.clearAnimation();
            arrowView.startAnimation(expandAnim);

            listPanel.setVisibility(View.VISIBLE);
            final ObjectAnimator moveInAnimator = ObjectAnimator.ofFloat(listPanel, "translationY", panelHeight, 0.0f);
            moveInAnimator.setDuration(300);
            moveInAnimator.start();
            final ObjectAnimator alphaOutAnimator = ObjectAnimator.ofFloat(listPanel, "alpha", 0.35f, 1.0f);
            alphaOutAnimator.setDuration(300);
            alphaOutAnimator.start();
        }
    }

}
