package unnamed;

/**
 * Class CalendarDayModel.
 * A entity represent a day, this is day information.
 */
public class CalendarDayModel extends BaseCalendarDay {
    /**
     * Calendar cell state; dayStatus and isHoliday are not included in toString.
     */
    public DateFormatter day; // 日期
    public boolean isSelected;
    public boolean isShowTodayMark;

    public int dayStatus;

    public boolean isHoliday;

    public CalendarDayModel(DateFormatter time) {
        super();
        this.day = time;
    }

    @Override
    public String toString() {
        return "TXCalendarDayModel{" +
                "day=" + day + // 日期
                ", isSelected=" + isSelected +
                ", isShowTodayMark=" + isShowTodayMark +
                '}';
    }
}
