package d.e.b.b;

/**
 * Item callbacks of the download list.
 */
public interface b_2 {
    /**
     * The item's check box changed in edit mode.
     */
    void a(int position, boolean isChecked);

    /**
     * The item was long pressed.
     */
    void c(int position);

    /**
     * The item was tapped.
     */
    void d(int position);
}
