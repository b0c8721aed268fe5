package d.e.b.c;

/**
 * Record data of a downloaded app package (APK): tapping it installs the package.
 */
public class a_2 extends d_2 {
    public a_2(String name) {
        super(name, "apk");
    }
}
