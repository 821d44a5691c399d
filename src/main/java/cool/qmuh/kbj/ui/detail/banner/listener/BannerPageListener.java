/*
 * Callback interface that receives the index of the page just selected.
 */
package cool.qmuh.kbj.ui.detail.banner.listener;

public interface BannerPageListener {
    void onPageSelected(int position);
}
