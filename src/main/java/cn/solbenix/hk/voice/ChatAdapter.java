package cn.solbenix.hk.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.bean.ChatMessageBean;
import cn.solbenix.hk.view.TipPopup;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * List adapter for voice messages. Rows are type 0 (received) or type 1 (sent), taken from
 * getDataType. It also holds the playback state (playingPosition, playSide) that the click and
 * playback listeners read and write.
 */
public class ChatAdapter extends BaseAdapter {

    private final String TAG = "ChatAdapter";

    private LayoutInflater inflater;

    Context context;

    List<ChatMessageBean> messages;

    TipPopup popupMenu;

    VoicePlayer player;

    private int bubbleMaxWidth, bubbleMinWidth;
    /**
     * Only playSide gets -1 here. playingPosition is set to -1 in the constructor. playSide is 0
     * after a received bubble is tapped and 1 after a sent one.
     */
    int playingPosition, playSide = -1;

    //监听点击删除，清空聊天记录
    MessageActionListener actionListener;
    MessageReadListener readListener;
    MessageRetryListener retryListener;

    public ChatAdapter(Context context, List<ChatMessageBean> messages, VoicePlayer player) {

        this.context = context;
        this.messages = messages;
        this.player = player;
        this.inflater = LayoutInflater.from(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        // Bubble width bounds, for example a 1080 px wide screen gives a maximum of 756 and a
        // minimum of 162.
        bubbleMaxWidth = (int) (screenWidth * 0.7f);
        bubbleMinWidth = (int) (screenWidth * 0.15f);

        // -1 means nothing has been played yet. The stop listener checks for it before indexing.
        playingPosition = -1;

        //添加播放结束后的回调
        player.setPlaybackListener(new AdapterPlaybackCompleteListener(this));

        // Both setters replace any listener already set on this player, so only the last adapter
        // built on it gets callbacks.
        player.setStopListener(new AdapterPlaybackStopListener(this));
    }

    private int getDrawableId(String drawableName) {

        // getIdentifier returns 0 when no drawable has that name. Callers then show the default
        // avatar.
        return context.getResources().getIdentifier(
                drawableName, "drawable", context.getPackageName());
    }

    /**
     * 播放下一条消息
     *
     * @param currPosition
     */
    void autoPlayNext(int currPosition) {

        // Looks past currPosition, skipping sent rows recursively. It plays the first received row
        // only if it is unread, and stops at a read received row or at the end of the list.
        if (messages.size() - 1 > currPosition) {
            ChatMessageBean nextMessage = messages.get(currPosition + 1);

            if (nextMessage.getDataType() == 0) {
                if (!nextMessage.isRead()) {

                    if (readListener != null) {
                        readListener.onMessageRead(currPosition + 1);
                    }

                    // If that row is already playing, the tap acts as pause instead.
                    if (player.isPlaying() && playingPosition == currPosition + 1) {
                        player.pausePlayback();
                        nextMessage.setPlay(false);
                        notifyDataSetChanged();
                    } else {
                        // playingPosition moves even if the file is missing. In that case nothing
                        // plays and the chain ends, though readListener was already told.
                        playingPosition = currPosition + 1;

                        if (new File(nextMessage.getSavePath()).exists()) {
                            nextMessage.setPlay(true);
                            nextMessage.setRead(true);
                            notifyDataSetChanged();
                            player.playFile(nextMessage.getSavePath());
                        }
                    }
                }

            } else {
                autoPlayNext(currPosition + 1);
            }
        }
    }

    /**
     * 当两条消息时间超过两分钟，显示时间
     *
     * @param position
     * @param timeText       时间view
     * @param messageCurrent 当前消息的时间
     */
    private void showTimeLabel(int position, TextView timeText, long messageCurrent) {

        // A time label is shown on the first row and on any row at least two minutes after the
        // previous one. It is worded relative to today's local midnight.
        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting and reparsing with a date-only pattern cuts the current time down to
            // local midnight.
            long dateStart = dayFormat.parse(dayFormat.format(new Date())).getTime();

            SimpleDateFormat todayFormat = new SimpleDateFormat(" HH:mm");
            SimpleDateFormat yesterdayFormat = new SimpleDateFormat(" HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

            if (position == 0) {

                // Threshold: -24*60*60*1000 = -86,400,000 ms (yesterday); anything older shows its
                // date. It still fits in an int.
                if (messageCurrent - dateStart >= 0) {
                    timeText.setText("今天" + todayFormat.format(messageCurrent));
                } else if (messageCurrent - dateStart >= -24 * 60 * 60 * 1000) {
                    timeText.setText("昨天" + yesterdayFormat.format(messageCurrent));
                } else {
                    timeText.setText(dateFormat.format(messageCurrent));
                }

                timeText.setVisibility(View.VISIBLE);
            } else {

                long messagePrevious = messages.get(position - 1).getTimeMillis();

                // 2 * 60 * 1000 = 120,000 ms. This compares with the previous row's time, not with
                // the current time.
                if (messageCurrent - messagePrevious >= 2 * 60 * 1000) {

                    if (messageCurrent - dateStart >= 0) {
                        timeText.setText("今天" + todayFormat.format(messageCurrent));

                    } else if (messageCurrent - dateStart >= -24 * 60 * 60 * 1000) {
                        timeText.setText("昨天" + yesterdayFormat.format(messageCurrent));

                    } else {
                        timeText.setText(dateFormat.format(messageCurrent));
                    }

                    timeText.setVisibility(View.VISIBLE);
                } else {
                    timeText.setVisibility(View.GONE);
                }
            }

        } catch (ParseException e) {

            e.printStackTrace();
        }
    }

    public void setActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setReadListener(MessageReadListener readListener) {
        this.readListener = readListener;
    }

    public void setRetryListener(MessageRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are deleted.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // This must be 0 or 1, because getViewTypeCount returns 2 and ListView needs types in [0,
        // count).
        return messages.get(position).getDataType();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        SentViewHolder sentHolder;
        ReceivedViewHolder receivedHolder;
        final ChatMessageBean content;

        content = messages.get(position);

        int viewType = getItemViewType(position);

        //首先将类型初始化
        sentHolder = null;
        // Only the holder matching viewType is filled in below. The other one stays null.
        receivedHolder = null;

        if (convertView == null) {

            switch (viewType) {

                case 0:
                    receivedHolder = new ReceivedViewHolder();
                    convertView = inflater.inflate(R.layout.item_voice_receive, null);
                    receivedHolder.bubble = (LinearLayout) convertView.findViewById(R.id.bubble);
                    receivedHolder.playIcon = (ImageView) convertView.findViewById(R.id.play_icon);
                    receivedHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    receivedHolder.durationText = (TextView) convertView.findViewById(R.id.duration_text);
                    receivedHolder.timeText = (TextView) convertView.findViewById(R.id.time_text);
                    receivedHolder.nameText = (TextView) convertView.findViewById(R.id.name_text);

                    //未读小红点
                    receivedHolder.unreadDot = (ImageView) convertView.findViewById(R.id.unread_msg_state);

                    convertView.setTag(receivedHolder);

                    break;

                case 1:
                    sentHolder = new SentViewHolder(this);
                    convertView = inflater.inflate(R.layout.item_voice_sent, null);
                    sentHolder.bubble = (LinearLayout) convertView.findViewById(R.id.bubble);
                    sentHolder.playIcon = (ImageView) convertView.findViewById(R.id.play_icon);
                    sentHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                    sentHolder.durationText = (TextView) convertView.findViewById(R.id.duration_text);
                    sentHolder.timeText = (TextView) convertView.findViewById(R.id.time_text);

                    sentHolder.nameText = (TextView) convertView.findViewById(R.id.name_text);
                    //发送失败，点击重发使用
                    sentHolder.retryIcon = (ImageView) convertView.findViewById(R.id.unread_msg_retry);
                    sentHolder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.sending_progressbar);

                    convertView.setTag(sentHolder);

                    break;
            }

        } else {

            switch (viewType) {

                case 0:
                    // ListView only hands back a convertView of the same view type, so the tag
                    // cast matches.
                    receivedHolder = (ReceivedViewHolder) convertView.getTag();
                    break;
                case 1:
                    sentHolder = (SentViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (viewType) {
            case 0:

                showTimeLabel(position, receivedHolder.timeText, content.getTimeMillis());

                //红点表示没有读过的消息
                if (content.isRead()) {
                    receivedHolder.unreadDot.setVisibility(View.GONE);
                } else {
                    receivedHolder.unreadDot.setVisibility(View.VISIBLE);
                }

                //头像，找不到本地的头像时显示默认的头像
                if (getDrawableId(content.getPicID()) != 0) {
                    receivedHolder.avatar.setImageResource(getDrawableId(content.getPicID()));
                } else {
                    receivedHolder.avatar.setImageResource(R.drawable.icon_sb);
                }

                receivedHolder.nameText.setText(content.getSenderName());

                // Shows the length with a trailing double quote, for example 12 becomes 12".
                receivedHolder.durationText.setText(content.getPlayLenght() + "\"");

                android.view.ViewGroup.LayoutParams lp1 = receivedHolder.bubble.getLayoutParams();
                // Width = min + (max / 60) * length. On a 1080 px screen, length 12 gives 162 +
                // 12.6 * 12 = 313 px.
                lp1.width = (int) (bubbleMinWidth + (bubbleMaxWidth / 60f) * content.getPlayLenght());

                receivedHolder.bubble.setLayoutParams(lp1);

                // Listeners are rebuilt on every bind so they capture this row's current position.
                receivedHolder.bubble.setOnClickListener(new ReceivedVoiceClickListener(this,
                        receivedHolder.playIcon, position));

                receivedHolder.bubble.setOnLongClickListener(new MessageLongClickListener(
                        this, receivedHolder.bubble, position));

                if (content.isPlay()) {
                    // tch_voice must be an AnimationDrawable for this cast to work.
                    receivedHolder.playIcon.setImageResource(R.drawable.tch_voice);
                    ((AnimationDrawable) receivedHolder.playIcon.getDrawable()).start();
                } else {
                    receivedHolder.playIcon.setImageResource(R.drawable.receive_voice3);
                }

                break;

            case 1:

                showTimeLabel(position, sentHolder.timeText, content.getTimeMillis());

                sentHolder.durationText.setText(content.getPlayLenght() + "\"");

                // 根据消息的发送状态，显示进度条，重发图标，时长
                if (content.isSend()) {

                    // While isSend is true, only the progress bar shows. Afterwards, isRead
                    // chooses between the duration and the retry icon.
                    sentHolder.sendingProgress.setVisibility(View.VISIBLE);
                    sentHolder.retryIcon.setVisibility(View.GONE);
                    sentHolder.durationText.setVisibility(View.GONE);

                } else {

                    sentHolder.sendingProgress.setVisibility(View.GONE);

                    if (content.isRead()) {
                        sentHolder.durationText.setVisibility(View.VISIBLE);
                        sentHolder.retryIcon.setVisibility(View.GONE);
                    } else {
                        sentHolder.retryIcon.setVisibility(View.VISIBLE);
                        sentHolder.durationText.setVisibility(View.GONE);
                    }
                }

                //头像，找不到本地的头像时显示默认的头像
                if (getDrawableId(content.getPicID()) != 0) {
                    sentHolder.avatar.setImageResource(getDrawableId(content.getPicID()));
                } else {
                    sentHolder.avatar.setImageResource(R.drawable.icon_sb);
                }

                sentHolder.nameText.setText(content.getSenderName());
                // The name is filled in but always hidden on sent rows.
                sentHolder.nameText.setVisibility(View.GONE);

                android.view.ViewGroup.LayoutParams lp2 = sentHolder.bubble.getLayoutParams();
                lp2.width = (int) (bubbleMinWidth + (bubbleMaxWidth / 60f) * content.getPlayLenght());
                sentHolder.bubble.setLayoutParams(lp2);

                sentHolder.bubble.setOnClickListener(new SentVoiceClickListener(this,
                        sentHolder.playIcon, position));

                sentHolder.bubble.setOnLongClickListener(new MessageLongClickListener(
                        this, sentHolder.bubble, position));

                // Set on every bind, but it only fires while the retry icon is visible.
                sentHolder.retryIcon.setOnClickListener(new RetryClickListener(this, position));

                if (content.isPlay()) {
                    sentHolder.playIcon.setImageResource(R.drawable.send_voice);
                    ((AnimationDrawable) sentHolder.playIcon.getDrawable()).start();
                } else {
                    sentHolder.playIcon.setImageResource(R.drawable.send_voice3);
                }

                break;

            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Also recounts unread received rows on every refresh. When the context is MainActivity, the
     * count is pushed to it as text.
     */
    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();

        int unreadCount = 0;
        for (ChatMessageBean message : messages) {
            if (!message.isRead() && message.getDataType() == 0) {
                unreadCount++;
            }
        }

        if (context instanceof MainActivity) {
            ((MainActivity) context).setBadgeCount(unreadCount + "");
        }
    }
}
