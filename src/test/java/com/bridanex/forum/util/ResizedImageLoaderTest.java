/*
 * Checks that loadResizedImage gives the view a controller whose image request carries the URI and
 * the asked-for size.
 */
package com.bridanex.forum.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bridanex.forum.MyApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResizedImageLoaderTest {

    /**
     * Builds the controller that a resized load of this URI and size should equal under
     * isSameImageRequest.
     */
    private static DraweeController request(String uri, int width, int height) {
        return Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri)).setResizeOptions(new ResizeOptions(width, height))
                .build()).build();
    }

    @Test
    public void loadResizedImageAsksForTheUriAtThatSize() {
        SimpleDraweeView view = new SimpleDraweeView(MyApplication.getInstance());
        String uri = "http://host/picture.jpg";
        ResizedImageLoader.loadResizedImage(view, uri, 120, 80);
        assertTrue(view.getController().isSameImageRequest(request(uri, 120, 80)));
        // A request at double the size must not match, which shows that the resize options take
        // part in the comparison.
        assertFalse(view.getController().isSameImageRequest(request(uri, 240, 160)));
    }
}
