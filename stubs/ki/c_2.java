// Replacement for the unidentified tooltip library's shape (arrow: a bubble pointing at the anchor).
// See ji.d_2.
package ki;

public enum c_2 {
    arrow
}
