/*
 * Handles a successful Volley image load for one cache key: stores the bitmap in the loader's
 * cache, then takes the pending batched request out of loader.d, sets its bitmap and passes it to
 * the loader's batchResponse.
 */
package app.net.imageload;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageResponseListener implements Response.Listener<Bitmap> {
    public final ImageLoader loader;
    public final String cacheKey;

    public ImageResponseListener(ImageLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(Bitmap response) {
        // Cached first, so the bitmap is stored even when no batched request is still waiting.
        loader.mCache.putBitmap(cacheKey, response);
        ImageLoader.BatchedImageRequest request = loader.d.remove(cacheKey);
        if (request != null) {
            request.mResponseBitmap = response;
            loader.batchResponse(cacheKey, request);
        }
    }
}
