// Stand-in for the androidx.databinding runtime, which no registry serves here: the component the binding classes
// are handed. No layout of this app names binding adapters of its own, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
