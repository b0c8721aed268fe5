// Stands in for RollPagerView (com.jude.rollviewpager), which no registry serves.
package com.jude.rollviewpager;

/**
 * Told the position of the page a {@link RollPagerView} was tapped on.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
