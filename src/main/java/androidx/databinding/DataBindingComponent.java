package androidx.databinding;

/**
 * The data binding component that the data binding compiler normally writes; the app's binding adapters are
 * all static, so it has no members.
 */
public interface DataBindingComponent {
}
