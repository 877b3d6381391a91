package com.zr.BannerShow.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zr.BannerShow.R;

/**
 * Shows the loading notice while contents are fetched, or the empty notice when there is nothing
 * to play.
 */
public class LoadingFragement extends Fragment {

    private boolean empty = false;

    private TextView tvLoading;

    /**
     * Takes effect only if called before onCreateView, which reads it once; a later call does not
     * change the shown text.
     */
    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.loading_fragement, container, false);
        tvLoading = (TextView) rootView.findViewById(R.id.tvLoading);
        if (empty) {
            tvLoading.setText(R.string.empty_info);
        }
        return rootView;
    }

    /**
     * 更新下载进度，例如 "2/5" 和 50 显示为 "下载中 2/5 50%"
     */
    public void updateProgress(String indexPos, int progress) {
        // Null until onCreateView has run; progress reported before that is dropped.
        if (tvLoading != null) {
            tvLoading.setText("下载中 " + indexPos + " " + progress + "%");
        }
    }
}
