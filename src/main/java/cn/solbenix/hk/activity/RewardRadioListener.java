/*
 * Turns the checked reward radio button into a reward amount string, stored in the
 * RewardSettingAcitivity's rewardNum field.
 */
package cn.solbenix.hk.activity;

import android.widget.RadioGroup;

import cn.solbenix.hk.R;

class RewardRadioListener
  implements RadioGroup.OnCheckedChangeListener
{
  final RewardSettingAcitivity activity;

  RewardRadioListener(RewardSettingAcitivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    switch (checkedId)
    {
    case R.id.reward_5_rb:
      this.activity.rewardNum = "5";
      break;
    case R.id.reward_10_rb:
      this.activity.rewardNum = "10";
      break;
    case R.id.reward_15_rb:
      this.activity.rewardNum = "15";
      break;
    case R.id.reward_20_rb:
      this.activity.rewardNum = "20";
      break;
    // Any other id leaves rewardNum unchanged, so it keeps the last chosen value or its initial
    // one.
    default:
      break;
    }
  }
}
