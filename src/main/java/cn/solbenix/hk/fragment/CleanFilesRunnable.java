/*
 * Background cleanup for voice messages. It first deletes chat records older than seven days for
 * the current account and checked watch. It then lists the record directory and deletes each file
 * whose absolute path is not among the save paths still held in the store.
 */
package cn.solbenix.hk.fragment;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.log.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CleanFilesRunnable implements Runnable {

    final VoiceFragment fragment;

    CleanFilesRunnable(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.messageStore.deleteChatMessagesOlderThanDays(HKApplication.getInstance().getAccountId(),
                HKApplication.getInstance().getCheckWatch().imei, 7);
        List<String> savePaths = fragment.messageStore.querySavePaths();
        try {
            File recDir = new File(AppConstants.recordDir);
            // If the directory does not exist, listFiles returns null and the loop below throws;
            // the catch then ends the pass without deleting anything.
            File[] files = recDir.listFiles();

            List<String> fileNames = new ArrayList<String>();

            for (int i = 0; i < files.length; i++) {
                fileNames.add(files[i].getAbsolutePath());
            }

            // removeAll compares exact strings, so a file is kept only when its absolute path
            // equals a stored save path.
            fileNames.removeAll(savePaths);

            for (String name : fileNames) {
                File f = new File(name);
                if (f.exists()) {
                    f.delete();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
