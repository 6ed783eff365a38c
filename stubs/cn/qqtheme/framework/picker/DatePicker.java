// Stand-in for the qqtheme DatePicker (cn.qqtheme.framework.picker): a year-month-day dialog
// (android.app.DatePickerDialog) limited to a year range; the picked date is reported as
// zero-padded year, month and day strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private int gravity;
    private CharSequence titleText;
    private int startYear = 1900;
    private int endYear = 2100;
    private int selectedYear = -1;
    private int selectedMonth = 1;
    private int selectedDay = 1;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** month is 1-based. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void show() {
        int year = selectedYear;
        int month = selectedMonth;
        int day = selectedDay;
        if (year < 0) {
            Calendar now = Calendar.getInstance();
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DAY_OF_MONTH);
        }
        // The date is chosen in the platform DatePickerDialog here, not on the scrolling wheels of
        // the qqtheme picker. The month is passed 0-based (month - 1) and reported back 1-based (m
        // + 1).
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(String.format(Locale.US, "%04d", y),
                            String.format(Locale.US, "%02d", m + 1), String.format(Locale.US, "%02d", d));
                }
            }
        }, year, month - 1, day);
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(startYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(endYear, Calendar.DECEMBER, 31);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        if (titleText != null) {
            dialog.setTitle(titleText);
        }
        if (gravity != 0) {
            dialog.getWindow().setGravity(gravity);
        }
        dialog.show();
    }
}
