package com.bridanex.forum.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.c;
import com.facebook.drawee.backends.pipeline.e;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ResizedImageLoader {
    /**
     * Concatenating with "" turns a null uri into the text "null" instead of throwing.
     */
    public static void loadResizedImage(SimpleDraweeView sdv, String uri, int resizeWidth, int resizeHeight) {
        ImageRequestBuilder builder = ImageRequestBuilder.a(Uri.parse("" + uri))
                .a(new com.facebook.imagepipeline.common.c(resizeWidth, resizeHeight));
        e fb = c.a();
         fb.b(builder.m());
        fb.a(sdv.getController());
        DraweeController controller = fb.k();
        sdv.setController(controller);
    }
}
