/*
 * Composes one post from text, picked images and a recorded audio clip, and sends it as one of
 * three kinds chosen by the post_type extra: 0 a new post with a sort choice, 2 a reply to the
 * post under ZONE_ITEM_KEY, 1 a sign-in with at most one image. Sending runs in two stages: with
 * images or audio, onClick first uploads them with a MultipleFileUploadRequest whose callback pair
 * in submitCallback receives the upload result map; with neither, it goes straight to submitPost,
 * which builds the body for the current kind. submitRequest and postRequest each block a second
 * send while non-null. The bottom panel swaps the emoji and audio fragments through showFragment,
 * and resetPanels collapses it.
 */
package cn.cyroria.hdg.ui.activity.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.bean.UserInfoBean;
import cn.cyroria.hdg.request.ApiRequest;
import cn.cyroria.hdg.request.ListenerHolder;
import cn.cyroria.hdg.request.MultipleFileUploadRequest;
import cn.cyroria.hdg.request.UploadItem;
import cn.cyroria.hdg.request.ZoneDooItemRequest;
import cn.cyroria.hdg.request.ZoneDooListRequest;
import cn.cyroria.hdg.request.ZoneDooPageRequest;
import cn.cyroria.hdg.ui.activity.BaseSwipeActivity;
import cn.cyroria.hdg.ui.activity.square.view.ZoneAudioRecFragment;
import cn.cyroria.hdg.ui.activity.square.view.ZoneEmojiFragemnt;
import cn.cyroria.hdg.ui.fragment.BaseFragment;
import cn.cyroria.hdg.util.ClickGuard;
import cn.cyroria.hdg.util.RequestManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:发新帖或回帖或签到
 */

public class ZonePostActivity extends BaseSwipeActivity{

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler has already run; only this class's handling is skipped on a fast repeat
        // click.
        if(ClickGuard.isFastDoubleClick()) return;
        ClickGuard.hideSoftInput(this, v);
        switch (v.getId()) {
            case R.id.send: {
                ClickGuard.hideSoftInput(this, v);
                String audioFile = null;
                // Playback is paused before the path is read; when a recording exists,
                // audioPanelView is shown, the same view resetPanels shows for a recording that is
                // not in progress.
                if(audioRecFragment != null){
                    audioRecFragment.pausePlayback();
                    audioFile = audioRecFragment.getRecordFilePath();
                    if(audioRecFragment.getRecordFilePath() != null) {
                        audioPanelAltView.setVisibility(View.GONE);
                        audioPanelView.setVisibility(View.VISIBLE);
                    }
                }
                String content = contentEdit.getText().toString();
                List<String> images = imagePicker.getItems();

                // 音频、图片、内容都为空时
                if (audioFile == null  && content.length() == 0  && images.size() == 0) {
                    showToast("什么内容都没有，真的合适吗？");
                } else {
                    // 如果没有图片
                    if (images.size() == 0) {
                        // With no images and no audio nothing needs uploading, so submitPost gets
                        // three null lists; for a sign-in that leaves k and m out of the body.
                        if (audioFile == null) {
                            submitPost(null, null, null);
                        }else {
                            // Text plus audio only: the image loop adds nothing, so the upload
                            // holds one item, the audio with code 17 and the recorder's state. A
                            // tap while an upload is pending does nothing.
                            if (submitRequest == null) {
                                showProgress();
                                List<UploadItem> fileList = new ArrayList<UploadItem>();
                                for (String image : images) {
                                    fileList.add(new UploadItem(1, image));
                                }
                                if (audioFile != null) {
                                    fileList.add(new UploadItem(17, audioFile, audioRecFragment.getState()));
                                }
                                submitRequest = new MultipleFileUploadRequest(fileList, submitCallback);
                                RequestManager.getInstance(this).addRequest(submitRequest);
                            }
                        }
                    } else {
                        // Every image path goes in first with code 1, then the audio if any; three
                        // images and a clip give four items in that order.
                        if (submitRequest == null) {
                            showProgress();
                            List<UploadItem> fileList = new ArrayList<UploadItem>();
                            for (String image : images) {
                                fileList.add(new UploadItem(1, image));
                            }
                            if (audioFile != null) {
                                fileList.add(new UploadItem(17, audioFile, audioRecFragment.getState()));
                            }
                            submitRequest = new MultipleFileUploadRequest(fileList, submitCallback);
                            RequestManager.getInstance(this).addRequest(submitRequest);
                        }
                    }
                }
            }
            default:break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    if(imagePicker != null){
                        @SuppressWarnings("unchecked") List<String> images
                                = (List<String>) data.getSerializableExtra("IMAGE_PATHS");
                        imagePicker.setItems(images);
                    }
                    break;
                }
                default:break;
            }
        }
    }

    /**
     * Read from post_type and 0 when the extra is absent; only 0, 1 and 2 configure the screen and
     * build a request.
     */
    private int postType = 0;
    /**
     * Key of the post being replied to, sent as tk only when postType is 2.
     */
    private String itemKey;
    String className;

    /**
     * showFragment hides previousFragment and then makes the new fragment previous, so only one
     * panel fragment is shown at a time.
     */
    private BaseFragment previousFragment;
    private BaseFragment currentFragment;

    private View panelView;
    /**
     * Null until the audio panel is first shown; onClick, resetPanels and onPause all check it
     * before use.
     */
    private ZoneAudioRecFragment audioRecFragment;

    String userToken;

    View emojiButton;
    View audioButton;
    LinearLayout bottomPanel;
    EditText contentEdit;

    GridView imageGrid;

    ZonePostImageAdapter imagePicker;

    TextView sortOneView;
    TextView sortTwoView;
    TextView sortThreeView;
    View audioPanelView;
    View audioPanelAltView;

    /**
     * Set by submitPost and blocks any further post request while non-null.
     */
    ApiRequest<?> postRequest;
    /**
     * Set when an upload starts and blocks a second upload while non-null.
     */
    MultipleFileUploadRequest submitRequest;
    private TextView countText;

    private View.OnClickListener sortClickListener = new PanelTabClickListener(this);
    public View.OnClickListener toggleClickListener = new ToolbarClickListener(this);

    private View.OnTouchListener keyboardTouchListener = new PostTouchHideListener(this);

    /**
     * One callback pair serves every upload this screen starts.
     */
    private ListenerHolder<Map<Integer, List<String>>> submitCallback = new ListenerHolder<Map<Integer, List<String>>>(new TopicsLoadListener(this), new ImageUploadErrorListener(this));

    /**
     * Shows the bottom-panel fragment for AUDIO_REC or EMOJI, creating and adding it under its tag
     * on first use and reusing the one the FragmentManager holds afterwards, with the previous
     * panel hidden in the same transaction.
     */
    void showFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        // A reused audio fragment is captured again so audioRecFragment always points to the
        // instance the manager holds.
        if (currentFragment instanceof ZoneAudioRecFragment) {
            audioRecFragment = (ZoneAudioRecFragment) currentFragment;
        }
        if  (currentFragment == null) {
            try {
                if ("AUDIO_REC".equals(tag)) {
                    audioRecFragment = new ZoneAudioRecFragment();
                    currentFragment = audioRecFragment;
                } else if ("EMOJI".equals(tag)) {
                    ZoneEmojiFragemnt emojiFragemnt = new ZoneEmojiFragemnt();
                    emojiFragemnt.setInputField(contentEdit);
                    currentFragment = emojiFragemnt;
                }
                fragmentTransaction.add(R.id.bottom_panel, currentFragment, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (previousFragment != null) {
            fragmentTransaction.hide(previousFragment);
        }
        if (currentFragment.isAdded()) {
            fragmentTransaction.attach(currentFragment);
        }
        fragmentTransaction.show(currentFragment);
        // Recorded as previous so the next call hides it; showing the same tag twice hides and
        // shows one fragment in a single transaction.
        previousFragment = currentFragment;
        fragmentTransaction.commit();
    }

    /**
     * Builds and sends the request for the current post kind, at most once while postRequest is
     * set; every kind carries the user token as uk.
     */
    public void submitPost(List<String> imageFiles, List<String> audioFiles,
        List<String> otherFiles) {
        if (postRequest == null) {
            showProgress();
            Map<String , Object> body = new HashMap<String, Object>();
            body.put("uk", userToken);
            String unEmojiCount = null;

            //emoji
            try {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < "\uD83D\uDE12".length(); i++) {
                    sb.append("\\u"+Integer.toHexString("\uD83D\uDE12".charAt(i)));
                }
                sb.toString();
                // The text goes into the body URL-encoded as UTF-8, e.g. a space becomes a plus
                // sign.
                unEmojiCount = URLEncoder.encode(contentEdit.getText().toString(),"UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Kinds 0 and 2 share ct, vu, fu and pu and differ only in t (the sort value) versus
            // tk (the replied post key); each kind has its own request class and listener pair.
            if (postType == 0) {
                postRequest = new ZoneDooItemRequest(
                        new ListenerHolder<>(
                                new ZonePostSuccessCallback(this),
                                new PostCreateErrorListener(this)));
                body.put("t", getSortType());
                body.put("ct", unEmojiCount);
                body.put("vu", audioFiles);
                body.put("fu", otherFiles);
                body.put("pu", imageFiles);
                postRequest.setBody(body);
            } else if (postType == 2) {
                postRequest = new ZoneDooPageRequest(
                        new ListenerHolder<>(
                                new ZonePostSuccessListener(this),
                                new PostRetryErrorListener(this)));
                body.put("tk", itemKey);
                body.put("ct", unEmojiCount);
                body.put("vu", audioFiles);
                body.put("fu", otherFiles);
                body.put("pu", imageFiles);
                postRequest.setBody(body);
            } else if (postType == 1) {
                postRequest = new ZoneDooListRequest(
                        new ListenerHolder<>(
                                new SignInSuccessListener(this),
                                new SignInErrorListener(this)));
                // Sign-ins use other keys: the text goes under t, and only the first audio path
                // and first image path are sent, as k and m; null or empty lists leave those keys
                // out.
                body.put("t", unEmojiCount);
                if (audioFiles != null && audioFiles.size() > 0) {
                    body.put("k", audioFiles.get(0));
                }
                if (imageFiles != null && imageFiles.size() > 0) {
                    body.put("m", imageFiles.get(0));
                }
                postRequest.setBody(body);
            }
            RequestManager.getInstance(this).addRequest(postRequest);
        }
    }

    @Override
    public View getContentView() {
        // The send button is inflated once and routes its clicks back to onClick with the send id.
        if (contentView == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.button_confirm, null);
            View button = contentView.findViewById(R.id.send);
            button.setOnClickListener(this);
        }
        return contentView;
    }

    /**
     * Checks the sort views from third to first, so the first selected in that order wins: only
     * sortTwoView selected gives 226, none selected gives 0.
     */
    public int getSortType() {
        if (sortThreeView.isSelected()) {
            return 227;
        } else if (sortTwoView.isSelected()) {
            return 226;
        } else if (sortOneView.isSelected()) {
            return 225;
        }
        return 0;
    }

    /**
     * Collapses the bottom panel and deselects both toolbar buttons, then shows one audio view
     * only if a recording path exists: audioPanelAltView while recording, audioPanelView
     * otherwise.
     */
    public void resetPanels() {
        bottomPanel.setVisibility(View.GONE);
        emojiButton.setSelected(false);
        audioButton.setSelected(false);
        audioPanelView.setVisibility(View.GONE);
        audioPanelAltView.setVisibility(View.GONE);
        if(audioRecFragment != null && audioRecFragment.getRecordFilePath() != null){
            if(audioRecFragment.isRecording()) {
                audioPanelAltView.setVisibility(View.VISIBLE);
            } else {
                audioPanelView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_post);
        postType = getIntent().getIntExtra("post_type", 0);
        itemKey = getIntent().getStringExtra("ZONE_ITEM_KEY");
        className  = getIntent().getStringExtra("CLASS_NAME");
        userToken = UserInfoBean.getUserToken(this);
        initBackButton(true);
        panelView = findViewById(R.id.middle_container);
        bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);
        contentEdit = (EditText) findViewById(R.id.content);
        sortOneView = (TextView) findViewById(R.id.textSortOne);
        sortTwoView = (TextView) findViewById(R.id.textSortTwo);
        sortThreeView = (TextView) findViewById(R.id.textSortThree);
        sortOneView.setOnClickListener(sortClickListener);
        sortTwoView.setOnClickListener(sortClickListener);
        sortThreeView.setOnClickListener(sortClickListener);
        imageGrid = (GridView) findViewById(R.id.images);
        countText = (TextView)findViewById(R.id.post_image_count);
        imagePicker = new ZonePostImageAdapter(this, this, imageGrid, countText);
        imageGrid.getViewTreeObserver().addOnPreDrawListener(new AdapterAttachPreDrawListener(this));

        contentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));

        emojiButton = findViewById(R.id.emojiView);
        emojiButton.setOnClickListener(toggleClickListener);
        audioButton = findViewById(R.id.audioView);
        audioButton.setOnClickListener(toggleClickListener);

        View sortPanel = findViewById(R.id.sort_panel);
        if (postType == 0) {
            sortPanel.setVisibility(View.VISIBLE);
            imagePicker.setMaxCount(6);
            setTitle("新帖");
            // New posts preselect a sort from ZONE_SORT_TYPE, defaulting to 226 and so
            // sortTwoView; any other value selects none, and getSortType then returns 0.
            switch (getIntent().getIntExtra("ZONE_SORT_TYPE", 226)) {
                case 225 : {
                    sortOneView.setSelected(true);
                    break;
                }
                case 226 : {
                    sortTwoView.setSelected(true);
                    break;
                }
                case 227 : {
                    sortThreeView.setSelected(true);
                    break;
                }
            }
        } else if (postType == 2) {
            sortPanel.setVisibility(View.GONE);
            imagePicker.setMaxCount(6);
            setTitle("回帖");
        } else if (postType == 1) {
            // A sign-in allows one image, matching submitPost, which sends only the first.
            imagePicker.setMaxCount(1);
            setTitle("签到");
            sortPanel.setVisibility(View.GONE);
        }

        contentEdit.setOnTouchListener(new EditTextTouchListener(this));
        findViewById(R.id.scrollView1).setOnTouchListener(keyboardTouchListener);
        imageGrid.setOnTouchListener(keyboardTouchListener);

        // Both audio views are looked up last; onClick and resetPanels use them.
        audioPanelView = findViewById(R.id.audioView0);
        audioPanelAltView = findViewById(R.id.audioView1);
    }

    @Override
    public void onPause() {
        // Pausing stops audio playback and collapses the panels, so on return the audio views
        // match the recorder's state.
        super.onPause();
        if(audioRecFragment != null){
            audioRecFragment.pausePlayback();
        }
        resetPanels();
    }
}
