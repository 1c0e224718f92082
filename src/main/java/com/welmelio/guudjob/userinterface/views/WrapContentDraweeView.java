package com.welmelio.guudjob.userinterface.views;

import a5.c_2;
import a5.d_2;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import r5.e_2;

/**
 * Drawee view that sets its aspect ratio from each image's width and height when the image info
 * arrives.
 */
public class WrapContentDraweeView extends SimpleDraweeView
{
    private final d_2 imageListener = new c_2()
    {
        @Override
        public void a(String id, Object imageInfo)
        {
            onImageUpdated(id, (e_2) imageInfo);
        }

        @Override
        public void b(String id, Object imageInfo, Animatable animatable)
        {
            onImageLoaded(id, (e_2) imageInfo, animatable);
        }

        public void onImageLoaded(String id, e_2 imageInfo, Animatable animatable)
        {
            WrapContentDraweeView.this.updateAspectRatio(imageInfo);
        }

        public void onImageUpdated(String id, e_2 imageInfo)
        {
            WrapContentDraweeView.this.updateAspectRatio(imageInfo);
        }
    };

    public WrapContentDraweeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Every controller built here carries imageListener, so each image set through this call
     * updates the aspect ratio.
     */
    @Override
    public void l(Uri uri, Object callerContext)
    {
        setController(((v4.e_2) ((v4.e_2) ((v4.e_2) ((v4.e_2) getControllerBuilder())
                .y(imageListener))
                .x(callerContext))
                .a(uri)
                .c(getController()))
                .b());
    }

    /**
     * Null info leaves the ratio unchanged. A 400×200 image gives 2.0. A height of 0 gives an
     * infinite or NaN ratio, since float division does not throw.
     */
    void updateAspectRatio(e_2 imageInfo)
    {
        if (imageInfo != null)
        {
            float ratio = (float) imageInfo.getWidth() / imageInfo.getHeight();
            setAspectRatio(ratio);
        }
    }
}
