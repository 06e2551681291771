/*
 * Event record that holds text, a Date and an int repeat mode, on top of what Base provides.
 */
package gmail.com.snapfixapp.model;

import java.util.Date;

public class Event extends Base {

    private String text;
    private Date date;
    private int repeatMode;

    /**
     * Sets only the text, so date stays null and repeatMode stays 0 until their setters are
     * called.
     */
    public Event(String text) {
        this.text = text;
    }

    public Event() {

    }

    public Date getDate() {
        return date;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public String getText() {
        return text;
    }

    public void setDate(Date date) {

        this.date = date;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setText(String text) {
        this.text = text;
    }
}
