package cn.solbenix.hk.voice;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of a received row (type 0), stored in the row view's tag.
 */
public class ReceivedViewHolder {

    public LinearLayout bubble;
    // 播放动画，头像，未读小红点
    public ImageView playIcon, avatar, unreadDot;
    // 时间，昵称，语音时长
    public TextView timeText, nameText, durationText;
}
