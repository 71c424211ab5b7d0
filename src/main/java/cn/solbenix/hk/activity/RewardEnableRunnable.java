/*
 * Ends the reward cool-down by setting the activity's enabled flag back to true when it runs.
 */
package cn.solbenix.hk.activity;

class RewardEnableRunnable implements Runnable
{
    final RewardActivity activity;

    RewardEnableRunnable(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.enabled = true;
    }
}
