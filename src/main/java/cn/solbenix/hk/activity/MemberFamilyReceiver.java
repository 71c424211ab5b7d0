/*
 * Handles the voice-chat member reply. It stops the timeout, stores the returned family on the
 * activity, replaces the member list with its users and refreshes the adapter. It then caches the
 * family under a key built from the two class names.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;

import cn.solbenix.hk.bean.MemberFamilyEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

class MemberFamilyReceiver extends HKResultReceiver {
    final MemberFamilyActivity activity;

    MemberFamilyReceiver(MemberFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result)
    {
        activity.onTimeout(activity.timeoutHandler);
        LogUtil.logInfo("语聊人员");
        activity.family = (MemberFamilyEntity) result.paraEntity;
        // Clearing before addAll makes the list match the reply exactly instead of appending to
        // the earlier members.
        activity.members.clear();
        activity.members.addAll(activity.family.getUsers());
        activity.adapter.notifyDataSetChanged();
        // Key example: "cn.solbenix.hk.activity.MemberFamilyActivityMemberFamilyEntity".
        AttributeCache.putEntityByKey(activity.family, MemberFamilyActivity.class.getName() + MemberFamilyEntity.class.getSimpleName());
    }
}
