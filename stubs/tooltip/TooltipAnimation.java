// Replacement for the unidentified tooltip library's animation, how the tooltip appears (none: at
// once). See tooltip.Tooltip.
package tooltip;

public enum TooltipAnimation {
    none
}
