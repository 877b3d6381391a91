/*
 * Callback a playing fragment invokes when its current item finishes.
 */
package com.zr.BannerShow.ui;

public interface PlayCallBack {
    /**
     * 播放完成
    */
    void onPlayFinish();
}
