/*
 * VideoView that picks its own splash source while being constructed and sizes itself to fit the
 * screen. Every constructor runs setDefaultVideo, which either streams _PanelURL.VideoUrl or, when
 * _PanelURL.copydata is "true", copies the bundled splash asset and plays it once FileCopyTask
 * reports success through RTXVideoFileCopyListener. Helper classes handle preparation and
 * completion, and completion is forwarded to a caller-set OnCompletionListener.
 */
package com.renvavo.ibo4k.twake;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.VideoView;

import com.renvavo.ibo4k._PanelURL;

public class RTXVideo extends VideoView {

    public RTXVideo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setDefaultVideo(context);
    }

    public RTXVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultVideo(context);
    }

    public RTXVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultVideo(context);
    }

    public RTXVideo(Context context) {
        super(context);
        setDefaultVideo(context);
    }



    private void setDefaultVideo(Context context){
        // With the advanced player, a malformed URL leaves the view without a source; in the other
        // branch the source is set only after the asynchronous copy succeeds.
        if (_PanelURL.livePlayer.equalsIgnoreCase("Advanced Player")) {
            if (URLUtil.isValidUrl(_PanelURL.VideoUrl)) {
                this.setVideoURI(Uri.parse(_PanelURL.VideoUrl));
            }
        } else {
            if (_PanelURL.copydata.equalsIgnoreCase("true")) {
                copyfile(context);
            }
        }
        this.setOnPreparedListener(new RTXVideoPreparedListener(this));
        // This argument is a MediaPlayer.OnCompletionListener, so the call resolves to VideoView's
        // overload, not the one below that stores a caller's listener.
        this.setOnCompletionListener(new RTXVideoCompletionListener(this));
    }


    public void copyfile(Context context) {
        FileCopyTask task = new FileCopyTask(context, "images/splash.mp4", new RTXVideoFileCopyListener(this, context));
        task.execute();
    }


    public interface OnCompletionListener {
        void onCompletion();
    }

    OnCompletionListener completionListener;

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        int videoWidth = getMeasuredWidth();
        int videoHeight = getMeasuredHeight();

        // Scaling by the smaller ratio fits the screen while keeping the measured aspect:
        // 1000x1000 on a 1920x1080 screen gives ratios 1.92 and 1.08, hence 1080x1080.
        float widthRatio = (float) screenWidth / videoWidth;
        float heightRatio = (float) screenHeight / videoHeight;

        float scaleRatio = Math.min(widthRatio, heightRatio);

        int scaledWidth = (int) (videoWidth * scaleRatio);
        int scaledHeight = (int) (videoHeight * scaleRatio);

        setMeasuredDimension(scaledWidth, scaledHeight);
    }



}
