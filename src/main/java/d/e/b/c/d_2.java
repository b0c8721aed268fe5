package d.e.b.c;

import java.io.Serializable;

/**
 * The name and type of a downloaded file, kept in the record's extra1.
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
