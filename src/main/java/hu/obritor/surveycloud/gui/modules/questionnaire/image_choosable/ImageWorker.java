package hu.obritor.surveycloud.gui.modules.questionnaire.image_choosable;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImageWorker {

    private static final int FADE_IN_TIME = 200;
    private static final int MESSAGE_CLEAR = 0;
    private static final int MESSAGE_CLOSE = 3;

    protected Resources resources;
    private boolean mExitTasksEarly = false;
    protected boolean mPauseWork = false;
    private final Object mPauseWorkLock = new Object();
    private ImageCache imageCache;
    private Bitmap loadingBitmap;
    private File iconFolder;


    /**
     * Load the image file specified by the fileName parameter from the icon folder
     * into the provided ImageView. If an {@link ImageCache} has been added using
     * {@link ImageWorker#addImageCache} and the image is found in its memory cache,
     * it is set immediately, otherwise an {@link AsyncTask} will be created to
     * asynchronously load the bitmap.
     *
     * @param fileName  The name of the image file inside the icon folder.
     * @param imageView The ImageView to bind the loaded image to.
     */
    public void loadImage(String fileName, ImageView imageView) {
        // Stays null when no cache has been added, so every load then goes through a worker task.
        BitmapDrawable bitmapDrawable = null;
        if (imageCache != null) {
            bitmapDrawable = imageCache.getBitmapFromMemCache(fileName);
        }

        if (bitmapDrawable != null) {
            imageView.setImageDrawable(bitmapDrawable);
        } else if (cancelPotentialWork(fileName, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(fileName, imageView);
            // The placeholder drawable holds the task, so later calls on this view can find and
            // cancel it.
            final AsyncDrawable asyncBitmapDrawable =
                    new AsyncDrawable(resources, loadingBitmap, task);
            imageView.setImageDrawable(asyncBitmapDrawable);
            task.executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR);
        }
    }

    /**
     * Set the bitmap to display while the image is loading.
     */
    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * Adds an {@link ImageCache} to this {@link ImageWorker} to handle bitmap caching.
     *
     * @param cacheParams     The cache parameters to use for the image cache.
     */
    public void addImageCache(FragmentManager fragmentManager,
                              ImageCache.ImageCacheParams cacheParams) {
        imageCache = ImageCache.getInstance(fragmentManager, cacheParams);
    }

    /**
     * Sets whether running tasks should stop early without delivering their
     * results, and resumes any paused work.
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }

    /**
     * Returns false only when the view's current task is already loading the same file, so a
     * duplicate load is skipped. A task for different data is cancelled and true is returned.
     */
    public static boolean cancelPotentialWork(Object data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final String bitmapData = bitmapWorkerTask.fileName;
            
            // A task whose file name is null never counts as a match and is always cancelled.
            if (bitmapData == null || !bitmapData.equals(data)) {
                bitmapWorkerTask.cancel(true);
            } else {
                
                return false;
            }
        }
        
        return true;
    }

    /**
     * Returns null for a null view, for a view whose drawable is not an AsyncDrawable, or when the
     * task has been collected.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        
        return null;
    }

    /**
     * The actual AsyncTask that will asynchronously process the image.
     */
    private class BitmapWorkerTask extends AsyncTask<Void, Void, BitmapDrawable> {
        private String fileName;
        private final WeakReference<ImageView> imageViewReference;

        public BitmapWorkerTask(String fileName, ImageView imageView) {
            this.fileName = fileName;
            imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        protected BitmapDrawable doInBackground(Void... params) {
            // Wait here if work is paused and the task is not cancelled
            synchronized (mPauseWorkLock) {
                // Loops until work is resumed or the task is cancelled; onCancelled and
                // setPauseWork(false) both call notifyAll to wake it.
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            Bitmap bitmap = null;
            BitmapDrawable drawable = null;

            // Skips decoding when the view has since been given another task, which avoids work
            // whose result would be thrown away.
            if (!isCancelled() && getAttachedImageView() != null
                    && !mExitTasksEarly) {
                bitmap = BitmapFactory.decodeFile(new File(iconFolder, fileName).getAbsolutePath());
            }

            if (bitmap != null) {
                drawable = new BitmapDrawable(resources, bitmap);
                // The bitmap is cached even if the task is cancelled later, so a later load of the
                // same file can take it from the cache.
                if (imageCache != null) {
                    imageCache.addBitmapToCache(fileName, drawable);
                }
            }

            return drawable;
        }

        @Override
        protected void onPostExecute(BitmapDrawable value) {
            // Late or stopped results are dropped here on the UI thread, and the view is left
            // unchanged.
            if (isCancelled() || mExitTasksEarly) {
                value = null;
            }

            final ImageView imageView = getAttachedImageView();
            if (value != null && imageView != null) {
                setImageDrawable(imageView, value);
            }
        }

        @Override
        protected void onCancelled(BitmapDrawable value) {
            super.onCancelled(value);
            synchronized (mPauseWorkLock) {
                // Wakes a task blocked in the pause loop so it can see that it has been cancelled
                // and finish.
                mPauseWorkLock.notifyAll();
            }
        }

        
        /**
         * Returns the view only while this task is still the one bound to it; a reused view that
         * now shows another load gives null.
         */
        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

            if (this == bitmapWorkerTask) {
                return imageView;
            }
            return null;
        }
    }


    /**
     * The image fades in from a transparent layer over FADE_IN_TIME milliseconds instead of
     * appearing at once.
     */
    private void setImageDrawable(ImageView imageView, Drawable drawable) {
        Drawable[] layers = new Drawable[2];
        layers[0] = new ColorDrawable(resources.getColor(android.R.color.transparent));
        layers[1] = drawable;

        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);

        imageView.setImageDrawable(new BitmapDrawable(resources, loadingBitmap));
        imageView.setImageDrawable(transitionDrawable);

        transitionDrawable.startTransition(FADE_IN_TIME);
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            // Waiting tasks are woken only on resume; pausing just sets the flag, which they check
            // before decoding.
            if (!mPauseWork) {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    public void clearCache() {
        new CacheAsyncTask().execute(MESSAGE_CLEAR);
    }

    public void closeCache() {
        new CacheAsyncTask().execute(MESSAGE_CLOSE);
    }

    /**
     * A custom {@link BitmapDrawable} that will be attached to the imageView while the work is in
     * progress. Contains a reference to the actual worker task, so that it can be stopped
     * if a new binding is required, and makes sure that only the last started worker task can bind
     * its result.
     */
    private static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                             BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference =
                    new WeakReference<>(bitmapWorkerTask);
        }

        /**
         * {@return the worker task given in the constructor, or null if it has been collected}
         */
        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    protected class CacheAsyncTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            // Only MESSAGE_CLEAR and MESSAGE_CLOSE are handled; any other code does nothing, and a
            // non-Integer argument throws ClassCastException.
            switch ((Integer) params[0]) {
                case MESSAGE_CLEAR:
                    if (imageCache != null) {
                        imageCache.clearCache();
                    }
                    break;
                case MESSAGE_CLOSE:
                    // Closing only drops the reference, so later loads run without a cache until
                    // addImageCache is called again.
                    imageCache = null;
                    break;
            }
            return null;
        }
    }

    public ImageWorker(Context context, File iconFolder) {
        resources = context.getResources();
        this.iconFolder = iconFolder;
    }
}
