/*
 * A date row's display text and its selected flag, which starts at 0.
 */
package cn.solbenix.hk.activity;

  public class SelectDateItem
  {
    public String text;
    public int selected;

    public SelectDateItem()
    {
      this.selected = 0;
    }
  }
