// Stand-in for androidx.databinding.DataBindingComponent (not served here): the type the generated bindings pass around.
package androidx.databinding;

public interface DataBindingComponent {
}
