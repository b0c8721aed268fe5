/*
 * One news category. Equality and hash use only the server-side category code, so two items with
 * different names but the same code count as one.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.io.Serializable;

/**
 * A news category: name is shown and keys the cache, category goes to the server.
 */
public class CategoryItemBean implements Serializable {
    private String name;
    private String category;

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CategoryItemBean)) {
            return false;
        }
        // The comparison is null-safe: two items whose category is null are equal.
        String other = ((CategoryItemBean) o).category;
        return category == null ? other == null : category.equals(other);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals, so equal items always give the same hash and work as HashMap
        // or HashSet keys.
        return category == null ? 0 : category.hashCode();
    }
}
