/*
 * Hosts a full-screen video player inside an inflated frame and drives it from the fragment
 * lifecycle. onCreateView keeps the frame container and onActivityCreated then builds the player
 * into it. onResume hands the player the video URL from the hosting activity's intent, onPause
 * releases its resources and onDestroy releases the player. The player's close button finishes the
 * hosting activity.
 */
package app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zennetor.android.library.exoplayer.HSNExoPlayerLayout;

import app.analytics.Analytics2;
import intents.ProductVideoIntentBuilder;
import resources.LayoutIds;
import resources.ViewIds;

public class LiveTvFragment extends Fragment
{
	private RelativeLayout.LayoutParams createLayoutParams()
	{
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	private HSNExoPlayerLayout	playerLayout	= null;

	private FrameLayout	container;

	public static LiveTvFragment newInstance()
	{
		LiveTvFragment frag = new LiveTvFragment();

		return frag;
	}

	private void closeActivity()
	{
		getActivity().finish();
	}

	private void setupPlayer()
	{
		// Needs container, so it must run after onCreateView has inflated the frame.
		playerLayout = new HSNExoPlayerLayout(getActivity());
		playerLayout.setCloseButtonListener(this::closeActivity);

		playerLayout.setClickable(true);
		playerLayout.setId(561333);
		playerLayout.setBackgroundColor(Color.BLACK);

		container.addView(playerLayout, createLayoutParams());

		playerLayout.setFocusable(true);
		// Focus is requested after the player is attached, so it holds focus once it is in the
		// hierarchy.
		playerLayout.requestFocus();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setupPlayer();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Analytics2.getInstance().trackPageView("WATCH", "LIVE TV");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View v = inflater.inflate(LayoutIds.fragmentFrame, container, false);

		// The parameter named container shadows the field, hence the explicit this.
		this.container = (FrameLayout) v.findViewById(ViewIds.frameContainer);

		return v;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (playerLayout != null)
			playerLayout.release();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (playerLayout != null)
			playerLayout.releaseAll();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The URL is reread on every resume, so the player gets its media again after onPause
		// released it.
		String videoUrl = new ProductVideoIntentBuilder(getActivity().getIntent()).getVideoUrl();

		if (playerLayout != null)
			playerLayout.setMediaUrl(videoUrl);
	}

}
