// Stand-in for the data-binding runtime's DataBindingComponent: the binding-adapter holder the
// generated bindings pass along (no binding compiler is here, so no caller supplies one).
package android.databinding;

public interface DataBindingComponent {
}
