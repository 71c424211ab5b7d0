// Stand-in for Umeng's update service (com.umeng.update.UmengUpdateListener), which can't be had
// here. Status 0 is an update found, 1 none, 3 a timeout.
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
