/*
 * Loads a URI into a Fresco SimpleDraweeView with a resize hint, so the pipeline decodes the image
 * at about the given size.
 */
package com.bridanex.forum.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ResizedImageLoader {
    public static void loadResizedImage(SimpleDraweeView sdv, String uri, int resizeWidth, int resizeHeight) {
        // Concatenating with "" turns a null uri into the text "null" rather than passing null to
        // Uri.parse.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + uri))
                .setResizeOptions(new ResizeOptions(resizeWidth, resizeHeight));
        PipelineDraweeControllerBuilder fb = Fresco.newDraweeControllerBuilder();
         fb.setImageRequest(builder.build());
        // Passing the current controller lets Fresco reuse it for the new request.
        fb.setOldController(sdv.getController());
        DraweeController controller = fb.build();
        sdv.setController(controller);
    }
}
