// Replacement for the unidentified tooltip library's position (auto: below the anchor when it fits,
// else above). See tooltip.Tooltip.
package tooltip;

public enum TooltipPosition {
    auto
}
