package cn.solbenix.hk.voice;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Cached views of a sent row (type 1). sendingProgress shows while isSend is true.
 */
public class SentViewHolder {

    public LinearLayout bubble;
    //播放动画，头像，重发图标
    public ImageView playIcon, avatar, retryIcon;
    //时间，昵称，语音时长
    public TextView timeText, nameText, durationText;
    //发送中的加载动画
    public ProgressBar sendingProgress;

    final ChatAdapter adapter;

    public SentViewHolder(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }
}
