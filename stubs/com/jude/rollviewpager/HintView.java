// Stands in for RollPagerView (com.jude.rollviewpager), which no registry serves.
package com.jude.rollviewpager;

/**
 * The page indicator of a {@link RollPagerView}; implementations are Views.
 */
public interface HintView {
    /** Builds one mark per page. */
    void initView(int length);

    /** Marks the current page. */
    void setCurrent(int current);
}
