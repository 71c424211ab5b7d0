/*
 * Receives the result of a Umeng update check for AboutAppActivity and shows it in the version
 * text or as a toast. Whatever the status, it then clears the activity's checking flag, hides its
 * loading indicator and unregisters itself from the update agent.
 */
package cn.solbenix.hk.activity;

import android.graphics.Color;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import cn.solbenix.hk.R;

class AboutAppUpdateListener implements UmengUpdateListener {
    final AboutAppActivity aboutActivity;

    AboutAppUpdateListener(AboutAppActivity activity) {
        this.aboutActivity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
            UpdateResponse updateInfo) {
        // Toasts appear only while checkingUpdate is set. Any status other than 0, 1 or 3 changes
        // no view but still reaches the cleanup below.
        switch (updateStatus) {
            case 0: // has update
                this.aboutActivity.versionText
                        .setText(this.aboutActivity.getStringById(R.string.latest_version) + updateInfo.version);
                this.aboutActivity.versionText.setTextColor(Color.RED);
                break;

            case 1: // has no update
                if (this.aboutActivity.checkingUpdate) {
                    this.aboutActivity.showToast(this.aboutActivity.getStringById(R.string.local_is_the_newest_version));
                }

                break;

            case 3: // time out
                if (this.aboutActivity.checkingUpdate) {
                    this.aboutActivity.showToast(this.aboutActivity.getStringById(R.string.check_version_timeout));
                }

                break;

        }
        this.aboutActivity.checkingUpdate = false;
        this.aboutActivity.dismissLoading();
        UmengUpdateAgent.setUpdateListener(null);

    }
}
