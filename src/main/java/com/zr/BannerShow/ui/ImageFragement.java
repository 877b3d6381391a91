/*
 * Shows one image item for a set time and then reports that it has finished. The content and
 * callback are set on the fragment before its view is created. onCreateView loads the content's
 * local file and banner text, then starts a timer. The timer's delayed message is handled on the
 * thread that created the handler and calls the callback's onPlayFinish.
 */
package com.zr.BannerShow.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zr.BannerShow.R;
import com.zr.BannerShow.model.Content;

public class ImageFragement extends Fragment {

    private View rootView;

    private Content content;

    private TextView tvBannerText;

    private DisplayImageOptions options;

    private PlayCallBack callBack;

    private int contentSize = 0;


    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    public void setCallBack(PlayCallBack callBack) {
        this.callBack = callBack;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, which halves bitmap
        // memory but drops transparency.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.image_fragement, container, false);
        // Without content or a local path, the layout is shown empty, with no image and no text.
        if (content != null && content.getLocalResPath() != null) {
            ImageView ivContent = (ImageView) rootView.findViewById(R.id.ivContent);
            tvBannerText = (TextView) rootView.findViewById(R.id.bannerText);

            tvBannerText.setText(content.getShowText());

            ImageLoader.getInstance().displayImage("file://" + content.getLocalResPath(), ivContent, options);
        }
        // Runs even when content is null, so the playback still moves on after the default time.
        initTimer();
        return rootView;
    }

    private void initTimer() {
        // duration is in seconds; no content, or a duration of null or 0, falls back to 10 seconds
        int t = content == null || content.getDuration() == null || content.getDuration() == 0 ? 10 : content.getDuration();
        // For a duration of 5, the message fires after 5 × 1000 = 5000 ms; each newly created view
        // posts its own message.
        timeHandler.sendEmptyMessageDelayed(0, t * 1000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    class TimeThread extends Thread {

        public TimeThread() {
        }

        @Override
        public void run() {
            super.run();
            if (ImageFragement.this.content != null && callBack != null) {
                int t = content.getDuration() == 0 ? 10 : content.getDuration();
                try {
                    sleep(t);
                    callBack.onPlayFinish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * fragment; the message contents are ignored.
     */
    private Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // With no callback set, the timer expiring does nothing.
            if (callBack != null) {
                callBack.onPlayFinish();
            }

        }
    };
}
