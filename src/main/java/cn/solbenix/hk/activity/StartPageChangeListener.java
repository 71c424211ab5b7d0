/*
 * Tracks paging on the start screen: scroll progress is only logged, and page selection shows the
 * start button on the last page and hides it on every other page.
 */
package cn.solbenix.hk.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.solbenix.hk.log.LogUtil;

  class StartPageChangeListener
    implements ViewPager.OnPageChangeListener
  {
    final StartActivity activity;

    StartPageChangeListener(StartActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
      // Logs on every scroll step, not once per page change.
      LogUtil.logInfo("arg0=" + position + " arg1=" + positionOffset + "arg2=" + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position)
    {
      // The start button only shows on the last page
      if (position == this.activity.pages.size() - 1)
      {
        // With 4 pages, only position 3 shows the button.
        this.activity.startButton.setVisibility(View.VISIBLE);
        return;
      }
      this.activity.startButton.setVisibility(View.GONE);
    }
  }
