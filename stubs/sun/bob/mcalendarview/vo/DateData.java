// Stand-in for the customised mCalendarView's vo.DateData (library not served): a calendar day.
package sun.bob.mcalendarview.vo;

public class DateData {
    private final int year;
    private final int month;
    private final int day;

    /** month counts from 1. */
    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** "yyyy-MM-dd", zero-padded, so two dates compare in order as strings. */
    public String getDateDataDate() {
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    /** Printed to standard output (logcat's System.out on a device). */
    public void printDataToString() {
        System.out.println("DateData " + this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateData && ((DateData) o).getDateDataDate().equals(getDateDataDate());
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return getDateDataDate();
    }
}
