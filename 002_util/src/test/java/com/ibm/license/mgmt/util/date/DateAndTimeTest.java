/*
 * Checks date arithmetic in DateUtil, interval algebra in TimeInterval, range merging in
 * SortedDateList, policy containment and union, and the GMT day boundaries of DateValue. Most
 * cases build Timestamps from text. The GMT day cases use raw epoch milliseconds in multiples of
 * 86400000, so their results do not depend on the local zone.
 */
package com.ibm.license.mgmt.util.date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.license.mgmt.util.DateUtil;
import com.ibm.license.mgmt.util.dto.ArchivePolicy;
import com.ibm.license.mgmt.util.dto.SelectionPolicy;
import com.ibm.license.mgmt.util.dto.TimeInterval;
import com.ibm.license.mgmt.util.sortedlist.Range;
import com.ibm.license.mgmt.util.sortedlist.SortedDateList;

import java.sql.Timestamp;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DateAndTimeTest {

    private static Timestamp ts(String text) {
        return Timestamp.valueOf(text);
    }

    @Test
    void dateUtilPartsDaysAndLatest() {
        // Adding a month to 31 January 2024 changes the date in place and clamps to 29 February;
        // getMonth counts from zero, so 1 means February.
        Date date = DateUtil.dateTime(2024, 1, 31, 10, 20, 30);
        DateUtil.addMonths(date, 1);
        assertEquals(1, DateUtil.getMonth(date));
        assertEquals(29, DateUtil.getDay(date));
        // setDay is lenient: day 30 of February 2024 rolls over to 1 March, month 2; trimHours
        // then zeroes the time in place, so the date equals date(2024, 3, 1).
        DateUtil.setDay(date, 30);
        assertEquals(2, DateUtil.getMonth(date));
        assertEquals(1, DateUtil.getDay(date));
        DateUtil.trimHours(date);
        assertEquals(DateUtil.date(2024, 3, 1), date);

        Date a = DateUtil.date(2024, 5, 1);
        Date b = DateUtil.date(2024, 6, 1);
        // getTheLatestDate skips nulls and returns the latest argument itself, and with no
        // arguments it gives null.
        assertSame(b, DateUtil.getTheLatestDate(null, a, b, null));
        assertNull(DateUtil.getTheLatestDate());

        // days are GMT days
        Date firstSecond = new Date(86400000L * 10 + 1000);
        // firstSecond is one second into GMT day 10; the last millisecond of that day, 950399999,
        // is the same day, the next millisecond is not, and a null date is not the same day.
        assertTrue(DateUtil.isSameDay(firstSecond, new Date(86400000L * 11 - 1)));
        assertFalse(DateUtil.isSameDay(firstSecond, new Date(86400000L * 11)));
        assertFalse(DateUtil.isSameDay(null, firstSecond));
        // Trimming drops the 1000 ms back to midnight at 864000000; for a time 5 ms into day 11
        // the previous day before midnight is 950399999, the last millisecond of day 10.
        assertEquals(86400000L * 10, DateUtil.getDateWithTrimedHours(firstSecond).getTime());
        assertEquals(86400000L * 11 - 1, DateUtil.getPreviousDayBeforeMidnight(new Date(86400000L * 11 + 5)).getTime());
    }

    @Test
    void timeIntervalsAndNormalizedTimes() {
        // left spans 1 to 10 January and right 5 to 20 January, so they intersect from the 5th and
        // join up to the 20th; a February interval shares nothing and gives an empty intersection.
        TimeInterval left = new TimeInterval(ts("2024-01-01 00:00:00"), ts("2024-01-10 00:00:00"));
        TimeInterval right = new TimeInterval(ts("2024-01-05 00:00:00"), ts("2024-01-20 00:00:00"));
        assertEquals(ts("2024-01-05 00:00:00"), TimeInterval.intersection(left, right).getStartTime());
        assertEquals(ts("2024-01-20 00:00:00"), TimeInterval.union(left, right).getEndTime());
        assertTrue(TimeInterval.intersection(left,
                new TimeInterval(ts("2024-02-01 00:00:00"), ts("2024-02-02 00:00:00"))).isEmpty());

        // Cutting 3 to 4 January out of left leaves two pieces whose cut edges lie one microsecond
        // outside the removed span, so the bounds are inclusive at microsecond precision;
        // subtracting the universal interval leaves no piece.
        TimeInterval[] pieces = TimeInterval.subtract(left,
                new TimeInterval(ts("2024-01-03 00:00:00"), ts("2024-01-04 00:00:00")));
        assertEquals(2, pieces.length);
        assertEquals(ts("2024-01-02 23:59:59.999999"), pieces[0].getEndTime());
        assertEquals(ts("2024-01-04 00:00:00.000001"), pieces[1].getStartTime());
        assertEquals(0, TimeInterval.subtract(left, TimeInterval.getUniversalTimeInterval()).length);

        // getNextNormalizeTime moves to the next day keeping the time and microseconds, here
        // across the month end; getPreviousNormalizeEndTime gives the last microsecond of the day
        // before, 29 February in the leap year.
        assertEquals(ts("2024-02-01 10:00:00.123456"), TimeInterval.getNextNormalizeTime(ts("2024-01-31 10:00:00.123456")));
        assertEquals(ts("2024-02-29 23:59:59.999999"), TimeInterval.getPreviousNormalizeEndTime(ts("2024-03-01 05:00:00")));
    }

    @Test
    void sortedDateListMergesOverlappingRanges() {
        // Three disjoint ranges are added out of order and kept sorted by start; adding 2 to 6
        // January overlaps the first two, which merge with it into 1 to 7 January, leaving two
        // ranges, and a later range goes to the end at index 2.
        SortedDateList list = new SortedDateList();
        list.add(new Range(ts("2024-01-05 00:00:00"), ts("2024-01-07 00:00:00")));
        list.add(new Range(ts("2024-01-01 00:00:00"), ts("2024-01-03 00:00:00")));
        list.add(new Range(ts("2024-01-10 00:00:00"), ts("2024-01-12 00:00:00")));
        assertEquals(3, list.size());
        assertEquals(ts("2024-01-01 00:00:00"), list.get(0).getStartTime());
        list.add(new Range(ts("2024-01-02 00:00:00"), ts("2024-01-06 00:00:00")));
        assertEquals(2, list.size());
        assertEquals(ts("2024-01-01 00:00:00"), list.get(0).getStartTime());
        assertEquals(ts("2024-01-07 00:00:00"), list.get(0).getEndTime());
        list.add(new Range(ts("2024-01-20 00:00:00"), ts("2024-01-21 00:00:00")));
        assertEquals(ts("2024-01-20 00:00:00"), list.get(2).getStartTime());
    }

    @Test
    void policiesAndDateValue() {
        SelectionPolicy january = new SelectionPolicy(ts("2024-01-01 00:00:00"), ts("2024-01-31 00:00:00"));
        ArchivePolicy week = new ArchivePolicy(ts("2024-01-08 00:00:00"), ts("2024-01-14 00:00:00"));
        // A policy contains another when its span covers it; the union of two policies is a single
        // span from the earliest start to the latest end, even across the gap from January to
        // March.
        assertTrue(january.contains(week));
        assertFalse(week.contains(january));
        SelectionPolicy union = SelectionPolicy.union(week,
                new SelectionPolicy(ts("2024-03-01 00:00:00"), ts("2024-03-02 00:00:00")));
        assertEquals(new SelectionPolicy(ts("2024-01-08 00:00:00"), ts("2024-03-02 00:00:00")), union);

        // noonUtc rounds the millis of local midnight on 31 December 2024 down to a whole GMT day
        // and adds 12 hours, so the GMT midnights lie 43200000 ms on either side.
        long noonUtc = Timestamp.valueOf("2024-12-31 00:00:00").getTime() / 86400000L * 86400000L + 43200000L;
        DateValue value = new DateValue(Long.valueOf(noonUtc));
        assertEquals(noonUtc - 43200000L, value.getGmtLastMidNightMillis());
        assertEquals(noonUtc + 43200000L, value.getGmtNextMidNightMillis());
        // The SQL date is expected 36000000 ms before noon, at 02:00 GMT of the same day.
        assertEquals(noonUtc - 36000000L, value.getGmtSqlDate().getTime());
    }
}
