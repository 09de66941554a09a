/*
 * Single-method callback: onLoadMore takes no arguments and returns nothing.
 */
package in.dzone.SRMPS.utils;

public interface OnLoadMoreListener {
    void onLoadMore();
}
