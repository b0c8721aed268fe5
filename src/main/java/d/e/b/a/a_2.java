package d.e.b.a;

/**
 * Download state event: 1 downloading, 2 and 3 finished, 4 nothing to show.
 */
public class a_2 {
    private final int code;

    public a_2(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
