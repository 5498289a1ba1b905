// Stand-in for androidx.databinding (not served by any registry here): the binding component type.
package androidx.databinding;

public interface DataBindingComponent {
}
