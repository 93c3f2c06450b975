/*
 * Handles a failed Volley image request for one cache key: takes the batched request stored under
 * that key out of loader.d, attaches the error and passes it to the loader's batchResponse.
 */
package app.net.imageload;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageErrorListener implements Response.ErrorListener {
    public final ImageLoader loader;
    public final String cacheKey;

    public ImageErrorListener(ImageLoader loader, String cacheKey) {
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ImageLoader.BatchedImageRequest request = loader.d.remove(cacheKey);
        // A null result means no request is pending under the key, so nothing is delivered.
        if (request != null) {
            request.setError(error);
            loader.batchResponse(cacheKey, request);
        }
    }
}
