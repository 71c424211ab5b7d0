/*
 * Shows a dialog with three wheels for year, month and day, whose lists run from the current year
 * back to 1951 and stop at today's month and day within the current year. The dialog holds the
 * shared state: the numeric date, the selected strings handed to the listener, the maxMonth and
 * maxDay limits, and the item lists behind each wheel adapter. setDate may be called before
 * showing; onCreate then builds the wheels from that state, or from the current year when setDate
 * was not called. The year and month change listeners recompute the limits through indexOfYear and
 * indexOfMonth and rebuild the wheel below, and confirm passes the three strings to the
 * DateSelectListener.
 */
package cn.solbenix.hk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerDialog extends Dialog implements View.OnClickListener {

    private TextView confirmView;
    private TextView cancelView;
    private WheelView yearWheel;
    /**
     * Package-visible because the change listeners replace these adapters and reset these wheels,
     * and read yearAdapter for the selected text.
     */
    WheelView monthWheel;
    WheelView dayWheel;
    DateWheelAdapter yearAdapter;
    DateWheelAdapter monthAdapter;
    DateWheelAdapter dayAdapter;
    /**
     * Numeric date used to position the wheels in onCreate; YearChangedListener also updates year,
     * while month and day are set only through setDate and resetToStartOfYear.
     */
    int year = currentYear();
    private int month = 1;
    private int day = 1;

    /**
     * Upper limits for the month and day lists: 12 and the month's length, cut to the current
     * month and current day for the current year and month. indexOfYear and updateMaxDay write
     * them as side effects.
     */
    int maxMonth;
    int maxDay;

    /**
     * Text sizes passed to each adapter; updateTextSizes gives the selected size to the matching
     * item and the normal size to all the others.
     */
    int textSizeSelected = 24;
    int textSizeNormal = 14;

    /**
     * Set by setDate; tells onCreate whether a date was supplied before the first show.
     */
    private boolean initialized = false;

    /**
     * Strings handed to the listener on confirm; the change listeners overwrite them with the item
     * text of the wheel.
     */
    String selectedYear;
    String selectedMonth;
    String selectedDay;
    /**
     * Item lists backing the year, month and day adapters; populateMonths and populateDays clear
     * and refill the last two in place.
     */
    private ArrayList<String> years = new ArrayList<>();
    ArrayList<String> months = new ArrayList<>();
    ArrayList<String> days = new ArrayList<>();

    /**
     * Kept so the change listeners can build replacement adapters.
     */
    Context context;

    public DatePickerDialog(Context context) {
        super(context, R.style.Theme_Dialog_Custom);
        this.context = context;
    }


    /**
     * Call before the dialog is first shown, so onCreate keeps this date instead of January 1 of
     * this year. Values are stored unpadded, such as "3".
     */
    public void setDate(int year, int month, int day) {
        selectedYear = "" + year;
        selectedMonth = "" + month;
        selectedDay = "" + day;
        initialized = true;
        this.year = year;
        this.month = month;
        this.day = day;

        // Only the current year is limited to the months so far: if today is in month 5, maxMonth
        // becomes 5, and any other year gets 12.
        if (year == currentYear()) {
            maxMonth = currentMonth();
        } else {
            maxMonth = 12;
        }

        // Computes maxDay for the given month; onCreate later recomputes both limits through
        // indexOfYear and indexOfMonth.
        updateMaxDay(year, month);
    }

    private DateSelectListener listener;

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Compares the text of each built item view with item, so item must be in the same unpadded
     * form as the adapter's text; when nothing matches, every view gets the normal size. The cast
     * requires every view from getItemViews to be a TextView.
     */
    public void updateTextSizes(String item, DateWheelAdapter adapter) {
        ArrayList<View> views = adapter.getItemViews();
        int count = views.size();
        for (int i = 0; i < count; ++i) {
            TextView view = (TextView) views.get(i);
            String text = view.getText().toString();
            if (item.equals(text)) {
                view.setTextSize(textSizeSelected);
            } else {
                view.setTextSize(textSizeNormal);
            }
        }
    }

    /**
     * Sets maxDay to the length of month in year under the Gregorian leap rule: a year divisible
     * by 400 is leap, one divisible by 100 but not by 400 is not, so February gets 29 or 28.
     */
    public void updateMaxDay(int year, int month) {
        boolean isLeap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        for (int i = 1; i <= 12; ++i) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDay = 31;
                    break;
                case 2:
                    if (isLeap) {
                        maxDay = 29;
                    } else {
                        maxDay = 28;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    maxDay = 30;
                    break;
                // A month outside 1 to 12 leaves maxDay at its previous value.
                default:
                    break;
            }
        }
        // For the current month of the current year the day list stops at today, so a today of day
        // 17 gives maxDay 17.
        if (year == currentYear() && month == currentMonth()) {
            maxDay = currentDay();
        }
    }

    /**
     * Refills the shared list in place, so an adapter already holding this list sees the new
     * items; values are unpadded, "1" up to maxDay.
     */
    public void populateDays(int maxDay) {
        days.clear();
        for (int i = 1; i <= maxDay; ++i) {
            days.add("" + i);
        }
    }

    public void populateMonths(int maxMonth) {
        months.clear();
        for (int i = 1; i <= maxMonth; ++i) {
            months.add("" + i);
        }
    }

    /**
     * Appends years from the current one down to 1951, newest first, so index 0 is the current
     * year, which matches the count in indexOfYear.
     */
    public void populateYears() {
        for (int i = currentYear(); i > 1950; --i) {
            years.add("" + i);
        }
    }

    /**
     * Today's year, with month and day then set to 1, the selected strings too.
     */
    public void resetToStartOfYear() {
        // Calling setDate with today sets initialized, year and the limits before month and day
        // are cut back to 1.
        setDate(currentYear(), currentMonth(), currentDay());

        day = 1;
        month = 1;
        selectedMonth = "1";
        selectedDay = "1";
    }

    public int currentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.MONTH is zero-based, so one is added to give 1 to 12.
     */
    public int currentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Returns the zero-based wheel position of month and, as a side effect, sets maxDay for that
     * month of the year field. Months at or above maxMonth give maxMonth - 1; with maxMonth 12 and
     * month 3, the loop counts i = 1 and 2 and returns 2.
     */
    public int indexOfMonth(int month) {
        updateMaxDay(year, month);

        int result = 0;

        for (int i = 1; i < maxMonth; ++i) {
            if (month == i) {
                break;
            }
            ++result;
        }
        return result;
    }

    /**
     * Sets maxMonth for year as a side effect, then counts the steps back from the current year,
     * which is year's position in the list from populateYears: with a current year Y, year Y - 2
     * returns 2.
     */
    public int indexOfYear(int year) {
        if (year != currentYear()) {
            maxMonth = 12;
        } else {
            maxMonth = currentMonth();
        }

        int result = 0;
        int thisYear = currentYear();

        while (thisYear > 1950) {
            if (thisYear == year) {
                break;
            }
            --thisYear;
            ++result;
        }

        return result;
    }

    /**
     * Confirm reports the selected strings first; every click, confirm or cancel, ends by
     * dismissing the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            if (listener != null) {
                listener.onDateSelect(selectedYear, selectedMonth, selectedDay);
            }
        } else if (v != confirmView) {
            dismiss();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_date);

        // The dialog_date layout must supply these ids with these view types for the casts and the
        // listener setup below.
        yearWheel = (WheelView) findViewById(R.id.year);
        monthWheel = (WheelView) findViewById(R.id.month);
        dayWheel = (WheelView) findViewById(R.id.day);
        confirmView = (TextView) findViewById(R.id.confirm);
        cancelView = (TextView) findViewById(R.id.cancel);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Falls back to January 1 of this year only if setDate was not called.
        if (!initialized) {
            resetToStartOfYear();
        }

        // Order matters: indexOfYear sets maxMonth before populateMonths uses it, and indexOfMonth
        // sets maxDay before populateDays uses it.
        populateYears();
        yearAdapter = new DateWheelAdapter(this, context, years, indexOfYear(year),
                textSizeSelected, textSizeNormal);
        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(indexOfYear(year));

        populateMonths(maxMonth);
        monthAdapter = new DateWheelAdapter(this, context, months, indexOfMonth(month),
                textSizeSelected, textSizeNormal);
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(indexOfMonth(month));

        populateDays(maxDay);
        // Days are 1-based, so day d sits at index d - 1, and day 1 is index 0.
        dayAdapter = new DateWheelAdapter(this, context, days, day - 1,
                textSizeSelected, textSizeNormal);
        dayWheel.setVisibleItems(5);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(day - 1);

        // Registered after the initial setCurrentItem calls, so the positioning above reaches none
        // of these listeners.
        yearWheel.addChangingListener(new YearChangedListener(this));
        yearWheel.addScrollingListener(new YearScrollListener(this));

        monthWheel.addChangingListener(new MonthChangedListener(this));
        monthWheel.addScrollingListener(new MonthScrollListener(this));

        dayWheel.addChangingListener(new DayChangedListener(this));
        dayWheel.addScrollingListener(new DayScrollListener(this));
    }
}
