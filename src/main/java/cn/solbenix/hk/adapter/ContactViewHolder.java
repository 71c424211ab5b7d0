/*
 * Caches the views of one ContactListAdapter row, including its three divider lines and its lock
 * icon.
 */
package cn.solbenix.hk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
    ImageView avatar;
    TextView name;
    TextView mobile;
    TextView extraText;

    View topLine;
    View middleLine;
    View bottomLine;

    ImageView lockIcon;

}
