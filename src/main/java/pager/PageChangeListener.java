/*
 * Callbacks for page scroll progress, scroll state changes and page selection.
 */
package pager;

public interface PageChangeListener {

    void onPageScrolled(int position, float positionOffset);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
