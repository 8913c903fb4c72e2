/*
 * The app's data binding component. The build generates none (no binding adapters need one), so
 * this is the empty interface that the generated binding classes name.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
