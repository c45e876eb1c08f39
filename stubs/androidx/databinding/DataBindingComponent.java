// Stand-in for androidx.databinding:databinding-runtime (not served by the registry): the component
// interface that generated binding code passes around. Holds no adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
