// Stand-in for the data-binding runtime: e_2 is the shortened name under which some bindings take
// the DataBindingComponent (which extends it, so either may be passed).
package androidx.databinding;

public interface e_2 {
}
