// Replacement for an unidentified tooltip library the app uses under the names ji.d_2 / ki.*
// (not served): how the tooltip appears (none: at once).
package ki;

public enum a_2 {
    none
}
