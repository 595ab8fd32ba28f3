// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served): the
// per-inflation adapter holder handed through the bindings. Every adapter the bindings here call
// is static, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
