package d.e.b.c;

import java.io.Serializable;

/**
 * What the download manager records about a downloaded file beside the download itself: the
 * name shown for it and its type. Kept in the download record's extra1, so it is Serializable.
 */
public class d_2 implements Serializable {
    private String name;
    private String type;

    public d_2(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }
}
