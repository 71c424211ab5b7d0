/*
 * Routes clicks in BaseFragment's title bar by view id to the fragment's onLeftClick or
 * onRightClick, passing on the clicked view. titleView counts as the left text.
 */
package cn.solbenix.hk.fragment;

import android.view.View;

import cn.solbenix.hk.R;

/**
 * Left image and left text both go to onLeftClick; right image and right text go to onRightClick.
 * Other ids do nothing.
 */
class TitleClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    TitleClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // One instance serves all four views, and a case is reached only if the instance is
        // registered on that view.
        switch (v.getId()) {
            case R.id.leftImageBtn:
                fragment.onLeftClick(v);
                break;
            case R.id.titleView:
                fragment.onLeftClick(v);
                break;
            case R.id.rightImgBtn:
                fragment.onRightClick(v);
                break;
            case R.id.rightTextView:
                fragment.onRightClick(v);
                break;

        }
    }
}
