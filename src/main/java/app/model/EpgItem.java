package app.model;

/**
 * One programme of a channel's short EPG; times are "HH:mm" in local time.
 */
public class EpgItem {
    public String title;
    public String description;
    public String start;
    public String end;
    public String time;
}
