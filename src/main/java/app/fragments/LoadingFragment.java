/*
 * Builds its view in code, with no layout resource: a FrameLayout holding one indeterminate
 * LoadingView at its wrap-content size, centred by gravity. It is a platform android.app.Fragment
 * that keeps no state, so newInstance only calls the constructor.
 */
package app.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.loading.LoadingView;

/**
 * A screen-filling spinner shown while a screen decides what to show.
 */
public class LoadingFragment extends Fragment {

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(new LoadingView(inflater.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
