/*
 * List item view for one audio clip, with a play icon, a loading spinner and a remaining-time
 * label. bindAudio stores the clip url and reads the clip length from it. If the shared
 * AudioPlayer is already on that url, the view shows live loading state and position; otherwise it
 * shows the full length. While attached, it receives player state broadcasts through
 * AudioBroadcastReceiver, and clicks go to ItemClickListener.
 */
package cn.cyroria.hdg.ui.activity.square.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.DateFormatUtil;

/**
 * Item中的音频播放部分
 */
public class ZoneAudioAreaItem extends LinearLayout {

    private ProgressBar progressBar;

    private ImageView iconView;

    private TextView timeView;

    /**
     * Clip length in seconds as parsed in bindAudio; 0 when the url holds no parsable number.
     */
    private int duration;

    String url;

    String audioName;

    UrlCallback listener;

    AudioPlayer player;

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so state updates
     * reach this view only while it is attached.
     */
    private BroadcastReceiver receiver = new AudioBroadcastReceiver(this);

    public ZoneAudioAreaItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zone_audio_area_layout, this, true);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        this.iconView = (ImageView) this.findViewById(R.id.button_play);
        this.timeView = (TextView) this.findViewById(R.id.text_duration);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.timeView.setText("");
        // Level 2 is also what resetDisplay sets; updateProgress cycles through levels 0 to 2
        // during play.
        this.iconView.setImageLevel(2);
        player = AudioPlayer.getInstance(context);
        setOnClickListener(new ItemClickListener(this));
    }

    public void resetDisplay() {
        // duration is in seconds and is scaled to milliseconds here, so 75 becomes 75000.
        timeView.setText(DateFormatUtil.formatMinutesAndSeconds(duration * 1000));
        iconView.setImageLevel(2);
        iconView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void setListener(UrlCallback listener) {
        this.listener = listener;
    }

    public void bindAudio(String audio, String audioName) {
        this.audioName = audioName;
        // A null or empty audio hides the item and returns early, leaving url and duration from
        // any earlier bind unchanged.
        if (audio == null || audio.length() == 0) {
            setVisibility(View.GONE);
            return;
        }
        url = audio;
        setVisibility(View.VISIBLE);
        // The duration is the number after the first underscore, e.g. "a_12_b" gives 12; if it is
        // missing or not a number, duration is 0.
        try {
            // 时长在文件名下划线之后
            duration = Integer.parseInt(audio.split("_")[1]);
        } catch (Exception e) {
            duration = 0;
        }
        // A url equal to the player's current one means this clip is the player's, so its loading
        // flag and position are shown instead of the idle display.
        if (audio != null && audio.equals(player.getCurrentUrl())) {
            updateProgress(player.isPreparing(), player.getPosition());
        } else {
            resetDisplay();
        }
    }

    public void bindAudioList(List<String> audios, String name) {
        if (audios == null || audios.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        // Only the first clip of the list is bound; the others are not shown.
        bindAudio(audios.get(0), name);
    }


    public void updateProgress(boolean isLoading, int playPos) {
        if (isLoading) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.iconView.setVisibility(View.INVISIBLE);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.iconView.setVisibility(View.VISIBLE);
        }
        // 剩余时间向上取整到秒
        final int toShow = (duration * 1000 - playPos) % 1000 == 0 ? duration * 1000 - playPos : (duration * 1000 - playPos) + 1000;
        timeView.setText(DateFormatUtil.formatMinutesAndSeconds(toShow));
        // The icon level steps every 500 ms of play and wraps after 2: playPos 1700 gives 3 % 3 =
        // 0.
        iconView.setImageLevel((playPos / 500) % 3);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(receiver, AudioPlayer.buildStateFilter());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must stay paired with the register call above, since unregistering a receiver that was
        // never registered throws.
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

}
