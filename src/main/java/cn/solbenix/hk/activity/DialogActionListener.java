/*
 * Dismisses the dialog of the activity reached through the owning AboutWatchClickListener when a
 * ConfirmDialog button is clicked; the passed dialog is ignored.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.DialogButtonListener;

class DialogActionListener
  implements DialogButtonListener
{
  final AboutWatchClickListener owner;

  DialogActionListener(AboutWatchClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(ConfirmDialog dialog)
  {
    this.owner.activity.dialog.dismiss();
  }
}
