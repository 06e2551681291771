// Replacement for the unidentified tooltip library's shape (arrow: a bubble pointing at the anchor).
// See tooltip.Tooltip.
package tooltip;

public enum TooltipShape {
    arrow
}
