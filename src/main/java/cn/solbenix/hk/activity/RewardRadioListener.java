package cn.solbenix.hk.activity;

import android.widget.RadioGroup;

/**
 * Maps the checked radio button to the reward amount the activity stores as a string.
 */
class RewardRadioListener
  implements RadioGroup.OnCheckedChangeListener
{
  final RewardSettingAcitivity activity;

  RewardRadioListener(RewardSettingAcitivity acitivity)
  {
    this.activity = acitivity;
  }

  @Override
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    // An id outside the four cases leaves the previous amount unchanged.
    switch (paramInt)
    {
    case 2131558667:
      this.activity.rewardNum = "5";
      break;
    case 2131558668:
      this.activity.rewardNum = "10";
      break;
    case 2131558669:
      this.activity.rewardNum = "15";
      break;
    case 2131558670:
      this.activity.rewardNum = "20";
      break;
    default:
      break;
    }
  }
}
