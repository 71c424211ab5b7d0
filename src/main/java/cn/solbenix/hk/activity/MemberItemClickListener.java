/*
 * Item-click listener for the family member list. It receives taps on rows but does nothing with
 * them, so tapping a member has no effect.
 */
package cn.solbenix.hk.activity;

import android.view.View;
import android.widget.AdapterView;

class MemberItemClickListener implements AdapterView.OnItemClickListener
{
    final MemberFamilyActivity activity;

    MemberItemClickListener(MemberFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
    }
}
