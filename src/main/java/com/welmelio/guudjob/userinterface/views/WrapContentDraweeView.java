/*
 * Image view that loads a URI through the Fresco pipeline and sets its own aspect ratio to match
 * the image. setImageURI builds a controller that carries the listener below, and each
 * intermediate or final image the listener reports sets the ratio from that image's width and
 * height.
 */
package com.welmelio.guudjob.userinterface.views;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.imagepipeline.image.ImageInfo;

public class WrapContentDraweeView extends SimpleDraweeView
{
    /**
     * One listener is reused for every controller this view builds. Both callbacks lead to
     * updateAspectRatio, so the ratio is set from a progressive preview and set again from the
     * final image.
     */
    private final ControllerListener imageListener = new BaseControllerListener()
    {
        @Override
        public void onIntermediateImageSet(String id, Object imageInfo)
        {
            onImageUpdated(id, (ImageInfo) imageInfo);
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable)
        {
            onImageLoaded(id, (ImageInfo) imageInfo, animatable);
        }

        public void onImageLoaded(String id, ImageInfo imageInfo, Animatable animatable)
        {
            WrapContentDraweeView.this.updateAspectRatio(imageInfo);
        }

        public void onImageUpdated(String id, ImageInfo imageInfo)
        {
            WrapContentDraweeView.this.updateAspectRatio(imageInfo);
        }
    };

    public WrapContentDraweeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext)
    {
        // The current controller is passed as the old one so the builder can reuse it. The casts
        // keep the pipeline builder type across the chained setters.
        setController(((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) getControllerBuilder())
                .setControllerListener(imageListener))
                .setCallerContext(callerContext))
                .setUri(uri)
                .setOldController(getController()))
                .build());
    }

    void updateAspectRatio(ImageInfo imageInfo)
    {
        // A null image info leaves the current ratio unchanged.
        if (imageInfo != null)
        {
            // Float division of width by height: for example, a 1200 by 800 image gives a ratio of
            // 1.5.
            float ratio = (float) imageInfo.getWidth() / imageInfo.getHeight();
            setAspectRatio(ratio);
        }
    }
}
