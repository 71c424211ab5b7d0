/*
 * Voice chat screen for the checked watch. An in-memory message list is shared by the adapter, the
 * worker runnables, the handler and the item listeners. Worker threads load pages from the message
 * store and hand them to the handler, which adds them to the list and refreshes the adapter.
 * Received clips are saved to the record directory and appended, and old records and unlisted
 * files are deleted in the background. Receivers for downloads and send answers are registered
 * once the views exist; they are unregistered, and the player released, when the view is
 * destroyed.
 */
package cn.solbenix.hk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.MemberFamilyActivity;
import cn.solbenix.hk.bean.ChatMessageBean;
import cn.solbenix.hk.bean.VoicePara;
import cn.solbenix.hk.dao.ChatMessageDao;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.listview.xlistview.XListView;
import cn.solbenix.hk.listview.xlistview.XListViewListener;
import cn.solbenix.hk.log.AppConstants;
import cn.solbenix.hk.log.BroadcastHelper;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.network.ResultEntity;
import cn.solbenix.hk.voice.ChatAdapter;
import cn.solbenix.hk.voice.VoicePlayer;
import cn.solbenix.hk.voice.view.AudioRecordButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoiceFragment extends BaseFragment implements XListViewListener {

    final private String tag = "VoiceFragment";
    XListView listView;
    private AudioRecordButton recordButton;
    private HKResultReceiver newMessageReceiver;
    private HKResultReceiver sendResultReceiver;
    VoicePlayer player;
    ChatAdapter adapter;
    List<ChatMessageBean> messageList;
    boolean hidden;
    /**
     * Reset to 0 by reloadMessages and raised by one on each pull-down refresh, e.g. from 0 to 1
     * on the first pull after a reload.
     */
    int pageIndex = 0;
    int pageSize = 20;
    ChatMessageDao messageStore = DaoProvider.getChatMessageDao();
    /**
     * Created along with the fragment, so it is tied to the looper of the thread that constructs
     * the fragment; its messages run there.
     */
    VoiceHandler handler = new VoiceHandler(this);

    /**
     * 添加一条语音对象到历史缓存
     */
    synchronized void addMessage(ChatMessageBean bean) {
        messageList.add(bean);
    }

    /**
     * 保存接收的语音
     */
    boolean saveReceivedVoice(byte[] bytes, ResultEntity result) {
        // Starts true and is set false by either catch, so the result tells whether the file write
        // and record steps finished without an I/O error.
        boolean saved = true;
        try {
            File recordDir = new File(AppConstants.recordDir);
            // mkdirs also creates missing parents; its result is not checked, so a failed create
            // shows up as the FileNotFoundException below.
            if (!recordDir.exists()) {
                recordDir.mkdirs();
            }

            String fileName = createVoiceFileName();
            File file = new File(recordDir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            // The finally block closes the stream even when the write fails, and the exception
            // still reaches the catches below.
            try {
                fos.write(bytes);
                fos.flush();
            } finally {
                fos.close();
            }

            VoicePara para = (VoicePara) result.paraEntity;

            //以下保存相关信息
            ChatMessageBean bean = new ChatMessageBean();

            bean.setUserID(HKApplication.getInstance().getAccountId());
            bean.setImei(HKApplication.getInstance().getCheckWatch().imei);

            // The user ID is checked second, so when a result carries both an IMEI and a user ID,
            // the user ID becomes the sender.
            if (!TextUtils.isEmpty(result.imei)) {
                bean.setSenderID(result.imei);
            }
            if (!TextUtils.isEmpty(result.userID)) {
                bean.setSenderID(result.userID);
            }

            bean.setSenderName(para.getGxName());
            bean.setPicID(para.getPicID());
            bean.setDataType(0);
            bean.setFileType(".amr");
            bean.setSavePath(file.getAbsolutePath());
            bean.setRead(false);
            bean.setPlay(false);
            // If either of these parses fails, NumberFormatException is not caught here. The voice
            // file is already written by then, and with no store row for it, a later cleanOldFiles
            // pass deletes it.
            bean.setTimeMillis(Long.valueOf(para.getDateStr()));
            // Trimmed before parsing, so a value of " 5" is stored as 5.
            bean.setPlayLenght(Integer.valueOf(para.getSecond().trim()));
            bean.setTextContent("");

            addMessage(bean);
            adapter.notifyDataSetChanged();
            // Selects the appended item at the last index; e.g. with 20 messages before the add,
            // the list has 21 and index 20 is selected.
            listView.setSelection(messageList.size() - 1);

            //保存到数据库
            messageStore.insertChatMessage(bean);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saved = false;
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        }
        return saved;

    }

    /**
     * Reads a whole file into memory in 1024-byte chunks. It returns null when the file cannot be
     * opened or read, so callers must check for null.
     */
    public static byte[] readFileBytes(String path) {
        byte[] buffer = null;

        try {
            File f = new File(path);

            FileInputStream fis = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            try {
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
            } finally {
                fis.close();
            }
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns all
            // written bytes.
            bos.close();
            buffer = bos.toByteArray();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 生成语音文件名称
     */
    private String createVoiceFileName() {
        // The name is "0" followed by the current millisecond time, e.g. a time of 123456 gives
        // 0123456.amr.
        return "0" + System.currentTimeMillis() + ".amr";

    }

    /**
     * 删除七天之前的语音记录，以及数据库中没有记录的语音文件
     */
    final void cleanOldFiles() {
        // Each call starts a new thread, so the database and file work stays off the caller's
        // thread.
        new Thread(new CleanFilesRunnable(this)).start();
    }


    public void reloadMessages() {
        // The list is emptied on the caller's thread before the load starts, so message 101
        // refills it from scratch instead of appending after old entries.
        pageIndex = 0;
        messageList.clear();
        new Thread(new LoadMessagesRunnable(this)).start();
    }

    /**
     * messageList must exist before the adapter is built and before reloadMessages() runs, since both
     * use it.
     */
    protected void initViews() {

        setSubTitle(getString(R.string.s9011));
        setTitleMode(modeOnlyTitle);
        setRightIcon(R.drawable.left_back);
        subTitleView.setTextColor(Color.parseColor("#1ea1fd"));

        player = new VoicePlayer();

        listView = (XListView) getView().findViewById(R.id.voice_list_view);
        // Only pull-down refresh is used; pull-up loading is off, which matches the empty
        // onLoadMore.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        recordButton = (AudioRecordButton) getView().findViewById(R.id.voice_record_button);

        recordButton.setAudioFinishRecorderListener(new VoiceRecordListener(this));

        recordButton.setOnTouchDownListener(new RecordTouchDownListener(this));

        recordButton.setOnPermissionListener(new RecordPermissionCallback(this));

        messageList = new ArrayList<ChatMessageBean>();

        adapter = new ChatAdapter(context, messageList, player);
        listView.setAdapter(adapter);

        adapter.setReadListener(new VoiceReadListener(this));

        adapter.setRetryListener(new VoiceRetryListener(this));

        adapter.setActionListener(new VoiceItemListener(this));

        // Both the load and the cleanup run on background threads, so the list is still empty when
        // initViews returns.
        reloadMessages();

        cleanOldFiles();
    }

    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);
        startActivityByClass(MemberFamilyActivity.class);
    }

    @Override
    public void onRefresh() {
        pageIndex++;
        new Thread(new LoadOlderRunnable(this)).start();
    }

    @Override
    public void onLoadMore() {

    }

    public void releaseResources() {
        // Each receiver field is nulled after it is unregistered, so a second call skips it. An
        // exception while unregistering is logged, and the player is released either way because
        // that call sits outside the try.
        try {
            if (newMessageReceiver != null) {
                BroadcastHelper.unregisterReceiver(activity, newMessageReceiver);
                newMessageReceiver = null;
            }
            if (sendResultReceiver != null) {
                BroadcastHelper.unregisterReceiver(activity, sendResultReceiver);
                sendResultReceiver = null;
            }
        } catch (Exception ex) {
            LogUtil.logError("voice取消注册广播异常：" + ex.getMessage());
        }
        player.releasePlayer();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

        // Registered after initViews(), so the list and adapter exist when the first broadcast
        // arrives.
        newMessageReceiver = new VoiceDownloadReceiver(this);
        sendResultReceiver = new VoiceSendResultReceiver(this);
        BroadcastHelper.registerPrefixedReceiver(context, ResponseCommands.audioDownload, newMessageReceiver);
        BroadcastHelper.registerPrefixedReceiver(context, ResponseCommands.answer, sendResultReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, R.layout.ui_voice, container);
    }

    @Override
    public void onDestroyView() {

        releaseResources();

        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        // Hiding pauses playback, but showing the fragment again does not resume it.
        if (hidden && player.isPlaying()) {
            player.pausePlayback();
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback is only paused here; the player is released in releaseResources.
        if (player.isPlaying()) {
            player.pausePlayback();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
