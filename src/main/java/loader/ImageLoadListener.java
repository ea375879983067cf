/*
 * Adapts Glide's RequestListener to two simpler methods. The default overrides forward each Glide
 * event and return false, so Glide still delivers the result or error to its target. Implementers
 * only write the two short methods.
 */
package loader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public interface ImageLoadListener<T> extends RequestListener<T> {
    void onResourceReady(Object resource);

    void onLoadFailed();

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        onLoadFailed();
        return false;
    }

    @Override
    default boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        onResourceReady(resource);
        return false;
    }
}
