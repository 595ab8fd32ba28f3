/*
 * Shows a calendar for choosing a delivery date and keeps its minimum, maximum and highlighted day
 * within the days that the day-selection strategy accepts. The next button is enabled only while
 * the highlighted day is selectable. The strategy comes from the factory at assembly and is
 * replaced whenever setSelectableDates supplies an explicit list of dates. setSelectableDates and
 * setDeliveryDate may be called before onCreateView, because updateCalendarView does nothing until
 * the calendar exists and runs again once the view is built. getDeliveryDate prefers a valid user
 * choice, then the strategy's first selectable date, then null.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;

import com.pelmeria.android.component.checkout.calendar.AdHocDaySelectionStrategy;
import com.pelmeria.android.component.checkout.calendar.DaySelectionStrategy;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@Product(path = "commerce", productId = DeliveryDateCustomSelectionViewController.class)
public class DefaultDeliveryDateCustomSelectionViewController extends CheckoutViewControllerBase
    implements DeliveryDateCustomSelectionViewController, CalendarView.OnDateChangeListener {

    /**
     * Decides which days count as selectable and supplies the first and last selectable day; all
     * range and validity checks go through it.
     */
    private DaySelectionStrategy _daySelectionStrategy;
    private CalendarView _calendarView;
    /**
     * Null until the user taps a selectable day or setDeliveryDate is given a date; it can hold a
     * day the current strategy no longer accepts, which isSelectedDateValid filters out.
     */
    private Calendar _selectedDate;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        _daySelectionStrategy = factory.create(DaySelectionStrategy.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setTitle(R.string.delivery_date);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.checkout_date_picker, null);
        _calendarView = (CalendarView) rootView.findViewById(R.id.calendar_view);
        _calendarView.setOnDateChangeListener(this);
        // Applies any dates or selection that were set before the view existed.
        updateCalendarView();
        return rootView;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp()
            .getTracker()
            .trackAppView(
                DefaultTrackCategory.Checkout,
                DefaultTrackContext.Checkout,
                CheckoutStepName.DELIVERY_DATE_PICKER.getName());
    }

    @Override
    public void setSelectableDates(List<DateTime> dateTimes) {
        List<Date> dates = new ArrayList<>(dateTimes.size());
        for (DateTime dateTime : dateTimes) {
            dates.add(dateTime.toDate());
        }
        // Replaces the factory-made strategy, so the explicit dates decide selectability and the
        // range from here on.
        _daySelectionStrategy = new AdHocDaySelectionStrategy(dates);
        updateCalendarView();
    }

    @Override
    public Date getDeliveryDate() {
        // A stored selection that the current strategy rejects is ignored here rather than
        // returned.
        if (isSelectedDateValid()) {
            // User selection.
            return _selectedDate.getTime();
        }

        // Return first selectable date.
        Calendar firstSelectableDate = _daySelectionStrategy.getFirstSelectableDate();
        return firstSelectableDate != null
            ? firstSelectableDate.getTime()
            : null;
    }

    @Override
    public void setDeliveryDate(Date deliveryDate) {
        if (deliveryDate == null) {
            _selectedDate = null;
        } else {
            // Copies the date into a fresh Calendar, so later changes to the caller's Date do not
            // move the selection.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(deliveryDate);
            _selectedDate = calendar;
        }

        // Redraws immediately if the view exists, clamping the calendar to the range and
        // re-evaluating the next button for the new date.
        updateCalendarView();
    }

    // Callback invoked when the user selects a date.
    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView and GregorianCalendar both use zero-based months, so the values pass
        // straight through; the result is local midnight of that day.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, dayOfMonth);
        if (isDateSelectable(gregorianCalendar)) {
            _selectedDate = gregorianCalendar;
            enableNextButton();
        } else {
            // An unselectable tap leaves _selectedDate at its previous value, so getDeliveryDate
            // can still return an earlier valid choice.
            disableNextButton();
        }
    }

    private boolean isDateSelectable(Calendar calendar) {
        return _daySelectionStrategy.isDateSelectable(calendar);
    }

    private void updateCalendarView() {
        if (_calendarView == null) {
            return;
        }

        // The range must be applied before setDate, so that the date passed in lies within the
        // calendar's bounds.
        Pair<Calendar, Calendar> range = findSelectableDateRange();
        _calendarView.setMinDate(range.first.getTimeInMillis());
        _calendarView.setMaxDate(range.second.getTimeInMillis());

        // Read before setDate so the old and new positions can be compared below.
        long currentSelectionTime = _calendarView.getDate();
        // Falls back to the first selectable day when there is no valid user choice; for example,
        // a stored date the strategy rejects is replaced by range.first.
        long newSelectionTime = isSelectedDateValid()
            ? _selectedDate.getTimeInMillis()
            : range.first.getTimeInMillis();
        _calendarView.setDate(newSelectionTime);

        if (currentSelectionTime == newSelectionTime) {
            // If setDate() method didn't change anything, test manually whether selected date is selectable.
            // setDate() method only fires onDateChange() if the date has changed.
            Calendar c = Calendar.getInstance();
            // Checks the same instant that was just passed to setDate, which is either the valid
            // selection or the range minimum.
            c.setTimeInMillis(newSelectionTime);
            if (isDateSelectable(c)) {
                enableNextButton();
            } else {
                disableNextButton();
            }
        }
    }

    private boolean isSelectedDateValid() {
        // The null check comes first, so the strategy is never asked about a missing date.
        return (_selectedDate != null) && isDateSelectable(_selectedDate);
    }

    /**
     * Returns a (min, max) pair for the calendar bounds, and never returns null or a null member.
     * Each end starts at the strategy's date, or at now, or at now plus 100 days for a missing
     * maximum. The loop then walks min forward and max backward one day at a time until each lands
     * on a selectable day. It checks at most 100 days per end. Example: with no last date and the
     * last selectable day at now+30, max starts at now+100 and steps back 70 times. If nothing is
     * found, max ends 100 days before its start.
     */
    private Pair<Calendar, Calendar> findSelectableDateRange() {
        // Get range from strategy.
        Calendar minDate = _daySelectionStrategy.getFirstSelectableDate();
        Calendar maxDate = _daySelectionStrategy.getLastSelectableDate();

        // Are both min and max null?
        if ((minDate == null) && (maxDate == null)) {
            // One shared instance for both ends makes the calendar show only the current day.
            Calendar calendar = Calendar.getInstance();
            return new Pair<>(calendar, calendar);
        }

        // Set min.
        Calendar min = GregorianCalendar.getInstance();
        if (minDate != null) {
            min.setTimeInMillis(minDate.getTimeInMillis());
        }

        // Set max.
        Calendar max = GregorianCalendar.getInstance();
        if (maxDate != null) {
            max.setTimeInMillis(maxDate.getTimeInMillis());
        } else {
            max.add(Calendar.DAY_OF_YEAR, 100); // start 100 days ahead and search backwards.
        }

        int maxLoopCount = 100;
        boolean validMin = false;
        boolean validMax = false;
        // Both ends advance in the same iteration, so the loop stops as soon as both are valid or
        // after 100 iterations, whichever comes first.
        for (int i = 0; i < maxLoopCount; ++i) {
            // Determine min range.
            if (!validMin) {
                if (isDateSelectable(min)) {
                    validMin = true;
                } else {
                    min.add(Calendar.DAY_OF_YEAR, 1);
                }
            }

            // Determine max range.
            if (!validMax) {
                if (isDateSelectable(max)) {
                    validMax = true;
                } else {
                    max.add(Calendar.DAY_OF_YEAR, -1);
                }
            }

            if (validMin && validMax) {
                break;
            }
        }

        // Use current date for CalendarView minimum, if no valid min date can be found.
        if (!validMin) {
            // A minimum that is still invalid after the search would sit 100 days past its start,
            // so it is reset to now instead; an invalid max is kept as it is.
            min = Calendar.getInstance();
        }

        // Return calculated date range.
        return new Pair<>(min, max);
    }
}
