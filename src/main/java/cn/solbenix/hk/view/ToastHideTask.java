/*
 * Cancels the shared toast held by ToastUtil; ToastUtil.show posts it with a delay.
 */
package cn.solbenix.hk.view;

final class ToastHideTask implements Runnable
{
    @Override
    public void run()
    {
        ToastUtil.toast.cancel();
    }
}
