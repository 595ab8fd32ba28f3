/*
 * Calendar screen for choosing a checkout date, limited to the days allowed by a
 * DaySelectionStrategy. setSelectableDates replaces that strategy with an ad-hoc list of days, and
 * setDeliveryDate stores a preselected day. Both then re-run updateCalendarView, which narrows the
 * calendar's min and max to the selectable range and moves it to the chosen day. The view may not
 * exist yet when these are called, so each update checks for it, and onCreateView applies the
 * stored state once the layout exists. onSelectedDayChange and updateCalendarView turn the Next
 * button on or off, depending on whether the day shown is selectable.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverydate.viewcontroller;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import com.pelmeria.android.component.checkout.calendar.AdHocDaySelectionStrategy;
import com.pelmeria.android.component.checkout.calendar.DaySelectionStrategy;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller.DeliveryDateCustomSelectionViewController;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@Product(productId = DeliveryDateCustomSelectionViewController.class, path = "commerce/wholesale/ca")
public class SOCADeliveryDateCustomSelectionViewController extends CheckoutViewControllerBase implements DeliveryDateCustomSelectionViewController, CalendarView.OnDateChangeListener {

    /**
     * Kept only to decide between the calendar and the no-dates message; the strategy holds the
     * actual rule.
     */
    private List<DateTime> _selectableDates;

    private PrimaryTextStyle _textStyle;
    private FrameLayout _container;
    private CalendarView _calendarView;
    private TextUI _noTextUi;

    /**
     * The user's or caller's chosen day; it may become unselectable when the strategy changes, so
     * it is checked on each read.
     */
    private Calendar _selectedDate;
    /**
     * Set by the factory in assemble, then replaced by each setSelectableDates call.
     */
    private DaySelectionStrategy _daySelectionStrategy;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        _daySelectionStrategy = factory.create(DaySelectionStrategy.class);

        _noTextUi = factory.create(TextUI.class);
        _noTextUi.setText(R.string.no_delivery_dates_message);

        _textStyle = factory.create(PrimaryTextStyle.class);
        // No line limit, so the no-dates message wraps instead of being cut off.
        _textStyle.setMaxLines(Integer.MAX_VALUE);
        _textStyle.setPadding(new Padding(AppTheme.getDefaultPadding().left));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean titleIsSet = getTitle() != null;

        // A title set before creation is kept; only a missing one falls back to the delivery-date
        // string.
        if (!titleIsSet) {
            setTitle(R.string.delivery_date);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        _container = (FrameLayout) inflater.inflate(com.pelmeria.ifxshop.R.layout.checkout_date_picker, null);

        _calendarView = (CalendarView) _container.findViewById(com.pelmeria.ifxshop.R.id.calendar_view);
        _calendarView.setOnDateChangeListener(this);

        // Applies any dates or selection that were set before the view existed.
        updateCalendarView();

        updateView();

        return _container;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.DELIVERY_DATE_PICKER.getName());
    }

    @Override
    public void setSelectableDates(List<DateTime> dates) {
        // Each DateTime is turned into a local Date, because the ad-hoc strategy works on Date
        // values.
        List<Date> transformedDates = new ArrayList<Date>(dates.size());
        for (DateTime date : dates) {
            transformedDates.add(date.toLocalDate());
        }

        _daySelectionStrategy = new AdHocDaySelectionStrategy(transformedDates);

        updateCalendarView();

        _selectableDates = dates;

        // updateView uses the container without a null check, so it is only called after
        // onCreateView.
        if(_container != null) {
            updateView();
        }
    }

    @Override
    public Date getDeliveryDate() {
        Date deliveryDate;

        // A stored date that is no longer selectable is ignored, so the first selectable day is
        // returned instead, or null when the strategy has no first day.
        if (isSelectedDateValid()) {
            deliveryDate = _selectedDate.getTime();
        }
        else {
            Calendar firstDate = _daySelectionStrategy.getFirstSelectableDate();
            deliveryDate = (firstDate != null) ? firstDate.getTime() : null;
        }

        return deliveryDate;
    }

    @Override
    public void setDeliveryDate(Date date) {
        if (date == null) {
            _selectedDate = null;
        }
        else {
            Calendar transformedDate = Calendar.getInstance();
            transformedDate.setTime(date);
            _selectedDate = transformedDate;
        }
        updateCalendarView();
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView passes a zero-based month, which is the form the GregorianCalendar
        // constructor expects, so no shift is needed. The result is midnight of that day.
        Calendar date = new GregorianCalendar(year, month, dayOfMonth);

        if (isDateSelectable(date)) {
            _selectedDate = date;
            enableNextButton();
        }
        else {
            disableNextButton();
        }
    }

    private void updateView() {
        // Exactly one child is shown: the message when the list is null or empty, otherwise the
        // calendar.
        _container.removeAllViews();

        if (_selectableDates == null || _selectableDates.isEmpty()) {
            _container.addView(_noTextUi.getRoot());
            _noTextUi.applyStyle(_textStyle);
        }
        else {
            _container.addView(_calendarView);
        }
    }

    private boolean isDateSelectable(Calendar date) {
        return _daySelectionStrategy.isDateSelectable(date);
    }

    private void updateCalendarView() {
        if (_calendarView != null) {
            Pair<Calendar, Calendar> range = findSelectableDateRange();

            _calendarView.setMinDate(range.first.getTimeInMillis());
            _calendarView.setMaxDate(range.second.getTimeInMillis());

            // The old position is read before setDate, so the next check can tell whether the
            // calendar actually moved.
            long currentDate = _calendarView.getDate();
            long selectedDate = isSelectedDateValid()
                ? _selectedDate.getTimeInMillis()
                : range.first.getTimeInMillis();
            _calendarView.setDate(selectedDate);

            // the calendar fires no change event when the date stays the same, so update the button here
            boolean dateHasChanged = currentDate == selectedDate;
            if (dateHasChanged) {
                Calendar selectedCal = Calendar.getInstance();
                selectedCal.setTimeInMillis(selectedDate);

                if (isDateSelectable(selectedCal)) {
                    enableNextButton();
                }
                else {
                    disableNextButton();
                }
            }
        }
    }

    private boolean isSelectedDateValid() {
        return _selectedDate != null && isDateSelectable(_selectedDate);
    }

    private Pair<Calendar, Calendar> findSelectableDateRange() {
        // The strategy's first and last days may be null; each missing bound is replaced by a
        // default before the search below.
        Calendar firstValidDate = _daySelectionStrategy.getFirstSelectableDate();
        Calendar lastValidDate = _daySelectionStrategy.getLastSelectableDate();

        boolean no_constraints = (firstValidDate == null && lastValidDate == null);

        if (no_constraints) {
            Calendar today = Calendar.getInstance();
            // With no bounds at all, min and max are both set to the same current moment, so the
            // calendar allows just today.
            return new Pair<>(today, today);
        }

        Calendar rangeBegin = GregorianCalendar.getInstance();
        if (firstValidDate != null) {
            rangeBegin.setTimeInMillis(firstValidDate.getTimeInMillis());
        }

        Calendar rangeEnd = GregorianCalendar.getInstance();
        if (lastValidDate != null) {
            rangeEnd.setTimeInMillis(lastValidDate.getTimeInMillis());
        }
        else {
            // With no last day, the search starts 100 days after now.
            rangeEnd.add(Calendar.DAY_OF_YEAR, 100);
        }

        // determine begin and end of date range as it exists in calendar
        // but is all valid
        boolean beginIsFound = false;
        boolean endIsFound = false;

        int searchAttempts = 0;
        // Each pass moves the start forward one day and the end back one day until each lands on a
        // selectable day, for at most 100 passes. For example, if only the days 3 and 5 after the
        // first bound are selectable, the start stops at day 3 after three passes. If the end is
        // never found, its last tried value is returned.
        while (searchAttempts < 100) {
            if (!beginIsFound) {
                if (isDateSelectable(rangeBegin)) {
                    beginIsFound = true;
                }
                else {
                    rangeBegin.add(Calendar.DAY_OF_YEAR, 1);
                }
            }

            if (!endIsFound) {
                if (isDateSelectable(rangeEnd)) {
                    endIsFound = true;
                }
                else {
                    rangeEnd.add(Calendar.DAY_OF_YEAR, -1);
                }
            }

            if (!beginIsFound || !endIsFound) {
                searchAttempts++;
            }
            else {
                break;
            }
        }

        // If no selectable start was found within the limit, the range begins at the current
        // moment.
        Calendar beginRange = beginIsFound
            ? rangeBegin
            : Calendar.getInstance();

        return new Pair<>(beginRange, rangeEnd);
    }
}
