package cn.solbenix.hk.voice;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.BaseActivity;
import cn.solbenix.hk.activity.MemberFamilyActivity;
import cn.solbenix.hk.bean.ChatMessageBean;
import cn.solbenix.hk.bean.VoicePara;
import cn.solbenix.hk.dao.ChatMessageDao;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.voice.view.AudioRecordButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Group voice chat screen. It lists stored messages for the checked watch and the account, and
 * plays them all through one shared VoicePlayer.
 */
public class VoiceActivity extends BaseActivity {

    private AudioRecordButton recordButton;
    private ListView messageList;
    private ChatAdapter adapter;
    private List<ChatMessageBean> messages;
    private VoicePlayer player;
    private HKResultReceiver audioReceiver;
    private ChatMessageDao chatDb;
    /**
     * These initializers run when the activity is constructed, before onCreate, so HKApplication
     * must already hold a checked watch and an account id.
     */
    private String userImei = HKApplication.getInstance().getCheckWatch().imei;
    private String userId = HKApplication.getInstance().getAccountId();

    @Override
    protected void initViews() {

        setTitleText("群聊");
        applyTitleStyle("allshow");
        setRightIcon(R.drawable.more_icon);

        player = new VoicePlayer();
        chatDb = new ChatMessageDao(this);

        messageList = (ListView) findViewById(R.id.msg_list);
        recordButton = (AudioRecordButton) findViewById(R.id.recorder);

        // The record button reports finished recordings to RecordFinishListener.
        recordButton.setAudioFinishRecorderListener(new RecordFinishListener(this));

        messages = new ArrayList<ChatMessageBean>();
        adapter = new ChatAdapter(this, messages, player);
        messageList.setAdapter(adapter);

        List<ChatMessageBean> msgList = chatDb.queryChatMessages(userId, userImei, 0, 20);
        messages.addAll(msgList);

        adapter.notifyDataSetChanged();
        // Scrolls to the last loaded row once the adapter has the data.
        messageList.setSelection(messages.size() - 1);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);

        startActivityOf(MemberFamilyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);

        // Created before registering so that onDestroy always has a receiver to unregister.
        audioReceiver = new AudioDownloadReceiver(this);

        //注册接收语音数据的广播
        BroadcastHelper.registerPrefixedReceiver(this, "audioDown", audioReceiver);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        BroadcastHelper.unregisterReceiver(this, audioReceiver);
        // Nulls the MediaPlayer, so no player method may be used after this.
        player.releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only pauses if audio is playing. That also sets the paused flag that onResume relies on.
        player.pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts playback only if pausePlayback actually paused something.
        player.resumePlayback();
    }


    boolean isValidVoice(byte[] audioData, VoicePara para) {

        return true;
    }
}
