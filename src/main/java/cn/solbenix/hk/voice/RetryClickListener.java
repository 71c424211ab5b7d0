package cn.solbenix.hk.voice;

import android.view.View;

/**
 * Forwards a retry tap with the row position captured at bind time. Does nothing if no listener is
 * set.
 */
class RetryClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    public int position;

    public RetryClickListener(ChatAdapter chatAdapter, int position) {
        this.adapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (adapter.retryListener != null) {
            adapter.retryListener.onRetryClick(position);
        }
    }
}
