/*
 * Plays one recorded doorbell clip as an HLS stream in full screen, with thumbnail previews while
 * the user scrubs the time bar. onCreateView reads the recording descriptor from the arguments or
 * from saved state, builds the stream address from it, then creates the ExoPlayer, attaches it to
 * the view and starts playback. The fragment listens to the player to drive the loading spinner
 * and the error dialog, feeds preview images to the time bar, and takes taps from the zoom scaler
 * to show or hide the overlay. The player is paused in onPause and released in onDestroy.
 */
package com.cydenex.mCamView2.DoorbellUtils;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.DoorbellPlaybackFragmentBinding;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.playbackData;

/**
 * Implements three callback roles: player state and errors, preview images for the scrub bar, and
 * tap gestures coming from the texture scaler.
 */
public class DoorBellPlaybackFragment extends SVFragment implements Player.Listener, PreviewLoader, TextureViewScaler.SimpleOnGestureListener{

    /**
     * Base folder for recordings; both the stream manifest and the preview images are found under
     * this base plus the recording's file_name_for_play.
     */
    private String hlsVideoUri = "https://cdn.example/doorbell";
    private SpinKitView progressBar;
    /**
     * Recording descriptor: file_name_for_play builds the URLs, and date plus file_name form the
     * title line.
     */
    playbackData playbackData;

    private SimpleExoPlayer player;
    String currentHLSUrl = "";
    DoorbellPlaybackFragmentBinding binding;
    private PlayerView simpleExoPlayerView;
    TextureViewScaler scaler;
    private PreviewTimeBar previewTimeBar;

    /**
     * Callers pass the recording under the key "playbackData"; onCreateView reads it through
     * getFragmentBundle.
     */
    public static DoorBellPlaybackFragment newInstance(Bundle args) {
        DoorBellPlaybackFragment instance = new DoorBellPlaybackFragment();
        instance.setArguments(args); // Set the passed arguments

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        binding = DataBindingUtil.inflate(inflater, R.layout.doorbell_playback_fragment, container, false);
        // getFragmentBundle empties the arguments on its first read, so a recreated fragment finds
        // no "playbackData" key there and falls back to the value saved in onSaveInstanceState;
        // one of the two must supply it, because the next lines read its fields.
        Bundle args = getFragmentBundle();
        if (args.containsKey("playbackData"))
            playbackData = (playbackData) args.getSerializable("playbackData");
        else if (playbackData == null && savedInstanceState != null)
            playbackData = (playbackData) savedInstanceState.getSerializable("playbackData");

        unregisterBackPressedEvent();
        unregisterKeyDownEvent();

        // For example, a file_name_for_play of "abc" gives the base plus "abc/index.m3u8".
        currentHLSUrl = hlsVideoUri + playbackData.file_name_for_play + "/index.m3u8";

        binding.filenameText.setText(playbackData.date + " " +  playbackData.file_name);

        progressBar = binding.progressBar;

        // 1. Create a default TrackSelector
        AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(getActivity(), trackSelectionFactory);

        // 2. Create a default LoadControl
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getActivity());
        // The same bandwidth meter goes to the player and to the data source factory below, so
        // network loads feed the bandwidth estimate that adaptive track selection uses.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(getActivity()).build();

        // Create a Simple Exoplayer player
        player = new SimpleExoPlayer.Builder(getActivity(), renderersFactory)
                .setTrackSelector(trackSelector)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(getActivity()))
                .setLoadControl(loadControl)
                .setBandwidthMeter(bandwidthMeter)
                .setAnalyticsCollector(new AnalyticsCollector(Clock.DEFAULT))
                .setUseLazyPreparation(true)
                .setLooper(Util.getCurrentOrMainLooper())
                .build();

        simpleExoPlayerView = binding.playerView;
        // The layout's exo_progress view must be a PreviewTimeBar; registering this fragment as
        // its loader makes scrubbing call loadPreview.
        previewTimeBar = simpleExoPlayerView.findViewById(R.id.exo_progress);
        previewTimeBar.setPreviewLoader((PreviewLoader) this);
        // Bind the player to the view.
        simpleExoPlayerView.setPlayer(player);
        // On tablets the video is fitted inside the view rather than using the layout's resize
        // mode.
        if( SplashScreen.isTablet == true ){
            simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        }

        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getActivity()
                , Util.getUserAgent(getActivity(), "Exo2"), bandwidthMeter);

        // The HLS source is built here and set directly on the player, so the media source factory
        // given to the builder is not used for this clip.
        HlsMediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(currentHLSUrl));

        // The listener is attached before prepare so that the first buffering state already
        // reaches onPlaybackStateChanged.
        player.addListener((Player.Listener) this);
        player.setMediaSource(videoSource);
        player.prepare();
        simpleExoPlayerView.requestFocus();
        player.setPlayWhenReady(true);

        simpleExoPlayerView.findViewById(R.id.exo_next).setVisibility(View.GONE);

        // Closes the player by removing this fragment; commitAllowingStateLoss does not throw if
        // the activity has already saved its state.
        binding.disconnect.setOnClickListener(v->{

            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage)
                    .remove(this)
                    .commitAllowingStateLoss();
        });

        // The cast requires the player view to render on a TextureView; the scaler handles zooming
        // on that surface and reports taps back through onViewTap.
        scaler = new TextureViewScaler(binding.getRoot().getContext(), (TextureView) simpleExoPlayerView.getVideoSurfaceView(), true);
        scaler.setSimpleOnGestureListener(this);

        return binding.getRoot();

    }


    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);

        } else if (state == Player.STATE_READY) {
            progressBar.setVisibility(View.GONE);

            // The disconnect button appears only once the player is ready; onViewTap later toggles
            // it.
            binding.disconnect.setVisibility( View.VISIBLE);
        }
    }

    /**
     * Only tells the user; the player is not rebuilt or retried here.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        //The dialog box is created here which gets displayed when an error occurs
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Could not able to stream video");
        builder.setMessage("It seems that something is going wrong.\nPlease try again.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needed because getFragmentBundle clears the arguments, so after recreation this saved
        // copy is the only source of the recording.
        outState.putSerializable("playbackData", playbackData);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null)
            player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing in onDestroy rather than onDestroyView keeps the player alive while the view
        // is recreated.
        player.release();
    }


    @Override
    public Bundle getFragmentBundle() {
        if ( getArguments() != null ) {
            // Returns a copy and clears the originals, so only the first call sees the caller's
            // values and later calls get an empty bundle.
            Bundle b = (Bundle) getArguments().clone();
            getArguments().clear();
            return b;
        } else {
            return new Bundle();
        }
    }

    @Override
    public void loadPreview(long currentPosition, long max) {
        ImageView previewView = (ImageView) simpleExoPlayerView.findViewById(R.id.imageView);

        // Milliseconds are truncated to whole seconds: 7400 gives 7, 8000 gives 8.
        double d = currentPosition * 1.0 / 1000.0;
        int timeInSeconds = (int) d;
        // Preview images exist for every second second of the recording
        if( timeInSeconds % 2 == 0){
            int adjustedTime;
            // Second 0 would give image 0, so it is moved to 2 and shows "1.jpg", the same image
            // as second 2.
            if (timeInSeconds / 2 == 0)
                adjustedTime = 2;
            else
                adjustedTime = timeInSeconds;
            String url = hlsVideoUri + playbackData.file_name_for_play + "/images/" + adjustedTime / 2 + ".jpg";
            // Playback is paused while the user scrubs, so the video does not move under the
            // preview.
            player.setPlayWhenReady(false);
            Glide.with(previewView).load(url).into(previewView);
        }

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The disconnect button's visibility stands for the whole overlay, so the button, the
        // filename bar and the controller are always shown or hidden together.
        if( binding.disconnect.getVisibility() == View.VISIBLE){
            binding.disconnect.setVisibility( View.GONE);
            binding.filenameLayout.setVisibility(View.GONE);
            simpleExoPlayerView.hideController();
        }
        else{
            binding.disconnect.setVisibility( View.VISIBLE);
            binding.filenameLayout.setVisibility(View.VISIBLE);
            simpleExoPlayerView.showController();
        }
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent event) {
        // Returning true consumes double taps, so they do not also fall through as single taps.
        return true;
    }

    @Override
    public boolean onFling(View view, MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        return false;
    }
}
