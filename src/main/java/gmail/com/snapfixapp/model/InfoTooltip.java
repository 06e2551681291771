/*
 * Pairs an anchor View with a message, a gravity int and an arrow flag that together describe one
 * tooltip.
 */
package gmail.com.snapfixapp.model;

import android.view.View;

public class InfoTooltip {
    private View view;
    private String infoMessage;
    /**
     * Defaults to true. Only the four-argument constructor or setShownArrow can turn the arrow
     * off.
     */
    private boolean isShownArrow = true;
    /**
     * Stored as given, with no check of its value.
     */
    private int gravity;

    public InfoTooltip(View view, String infoMessage, int gravity) {
        this.view = view;
        this.infoMessage = infoMessage;
        this.gravity = gravity;
    }

    /**
     * Same as the three-argument constructor but also sets the arrow flag.
     */
    public InfoTooltip(View view, boolean isShownArrow, String infoMessage, int gravity) {
        this.view = view;
        this.infoMessage = infoMessage;
        this.gravity = gravity;
        this.isShownArrow = isShownArrow;
    }

    public int getGravity() {
        return gravity;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public View getView() {
        return view;
    }

    public boolean isShownArrow() {
        return isShownArrow;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    public void setShownArrow(boolean shownArrow) {
        isShownArrow = shownArrow;
    }

    public void setView(View view) {
        this.view = view;
    }
}
