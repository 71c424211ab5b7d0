package android.support.v7.recyclerview;

public final class R$dimen
{
    /**
     * Resource ID, not a size; resolve it through Resources to get pixels.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230829;
}
