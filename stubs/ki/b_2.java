// Replacement for the unidentified tooltip library's position (auto: below the anchor when it fits,
// else above). See ji.d_2.
package ki;

public enum b_2 {
    auto
}
