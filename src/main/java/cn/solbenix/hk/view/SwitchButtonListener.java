/*
 * Connects a SlideAnimator to a SwitchButton. It flags the button as animating, moves and redraws
 * the thumb by each step, and on stop sets the checked state from where the thumb ended.
 */
package cn.solbenix.hk.view;

/**
 * 自动移动监听器
 */
class SwitchButtonListener implements AutoScrollTarget
{
	final SwitchButton switchButton;
	SwitchButtonListener(SwitchButton view)
	{
		this.switchButton = view;
	}

	@Override
	public void onStart()
	{
		switchButton.isAnimating = true;
	}

	@Override
	public void onProgress(int distance)
	{
		switchButton.moveThumb(distance);
		switchButton.postInvalidate();
	}

	@Override
	public boolean canContinue()
	{
		// Continues only while the thumb lies strictly inside the frame on both sides, so reaching
		// either edge ends the slide.
		return switchButton.thumbRect.right < switchButton.frameRect.right && switchButton.thumbRect.left > switchButton.frameRect.left;
	}

	@Override
	public void onStop()
	{
		switchButton.setCheckedInClass(switchButton.getStatusBasedOnPos());
		switchButton.isAnimating = false;
	}
}
