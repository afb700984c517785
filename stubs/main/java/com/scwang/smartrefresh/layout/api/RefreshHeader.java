// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served here.
package com.scwang.smartrefresh.layout.api;

/** Marks the view a SmartRefreshLayout shows above its content while refreshing. */
public interface RefreshHeader {
}
