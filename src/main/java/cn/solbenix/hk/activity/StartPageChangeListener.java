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
    public void onPageScrollStateChanged(int paramInt)
    {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
    {
      // Logs on every scroll frame while the pager moves.
      LogUtil.logInfo("arg0=" + paramInt1 + " arg1=" + paramFloat + "arg2=" + paramInt2);
    }

    @Override
    public void onPageSelected(int position)
    {
      // The start button only shows on the last page
      if (position == this.activity.pages.size() - 1)
      {
        this.activity.startButton.setVisibility(View.VISIBLE);
        return;
      }
      // Hidden on every other page, including when swiping back from the last one.
      this.activity.startButton.setVisibility(View.GONE);
    }
  }
