package android.databinding;

/**
 * The app's binding component. The app declares no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
