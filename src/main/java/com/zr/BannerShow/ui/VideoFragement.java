/*
 * Plays the local video file of one Content in a VideoView and reports the end of playback to a
 * PlayCallBack. The host sets the content and callback through the setters before the fragment
 * starts. onCreateView builds the VideoView with a media controller and registers this fragment
 * for completion, and onStart, which runs after it, loads the file URI, applies a random animation
 * and starts playback.
 */
package com.zr.BannerShow.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zr.BannerShow.R;
import com.zr.BannerShow.model.Content;
import com.zr.BannerShow.util.Animations;
import com.zr.BannerShow.util.StringUtil;

public class VideoFragement extends Fragment implements MediaPlayer.OnErrorListener,MediaPlayer.OnCompletionListener {
	private VideoView vv;
	
	private MediaController mMediaController;
	private Uri mUri;

	private  View rootView;
	
	private PlayCallBack callBack;
	
	private Content content;
	
	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public PlayCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(PlayCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.video_fragement, container, false);
		
		Log.d("CONTENT_SHOW", "onCreateView:");
		vv = (VideoView) rootView.findViewById(R.id.vvContent);
		
		mMediaController = new MediaController(this.getActivity());
		vv.setMediaController(mMediaController);
		vv.setOnCompletionListener(this);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	
		// Skips playback when no content, no local path or no attached activity exists; each
		// onStart reloads the file and plays from the beginning.
		if(content != null && !StringUtil.isBlank(content.getLocalResPath()) && getActivity() != null){
			String vfile = "file://"+content.getLocalResPath();
			Log.d("CONTENT_SHOW", "vfile:"+vfile);
			mUri = Uri.parse(vfile);
			vv.setVideoURI(mUri);
			vv.setAnimation(Animations.getRandomAnimation(getActivity()));
			vv.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();	
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Without a callback, playback simply ends and nothing advances.
		if(callBack != null){
			callBack.onPlayFinish();
		}
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		return false;
	}
}
