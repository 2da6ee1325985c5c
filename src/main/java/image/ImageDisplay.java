/*
 * Static entry points that turn an image reference into a final URL and hand it, with the target
 * view, to one lazily created shared ImageLoader. URLs are built three ways. A plain URL gets its
 * spaces encoded and a cache-busting version parameter. A template has its #RECIPE# marker
 * replaced by the view's recipe name. A bare path is placed into the dynamic image host pattern,
 * with the host chosen by a shard number. Every public setter creates the loader first and then
 * calls loadInto, which shows a cached bitmap at once, or a placeholder until a worker's callback
 * sets the real bitmap.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.context.AppContextHolder;
import com.zennetor.android.library.enumerator.ImageRecipe;
import resources.AppConstants;
import logging.Logger;
import app.settings.AppSettingsManager;
import app.util.StringUtils;
import ui.image.ImageViewBase;
import ui.image.ImageViewWithDimen;

import java.util.UUID;
import java.util.regex.Matcher;

public abstract class ImageDisplay extends AppContextHolder {
    /**
     * Shared by every method here and never set back to null, so after cancelAll later calls reuse
     * the same instance.
     */
    private static ImageLoader imageLoader;

    /**
     * Maps each recipe size to its placeholder resource, and recipes without a case use the icn126
     * one. The solid ColorDrawable is returned only when the resource lookup throws, including
     * OutOfMemoryError.
     */
    public static Drawable getPlaceholder(ImageRecipe recipe) {
        Drawable drawable = new ColorDrawable(-1);
        try {
            int resImg;
            switch (recipe) {
                case icn45:
                    resImg = AppConstants.placeholderIcn45;
                    break;
                case icn80:
                    resImg = AppConstants.placeholderIcn80;
                    break;
                case icn110:
                    resImg = AppConstants.placeholderIcn110;
                    break;
                case icn126:
                    resImg = AppConstants.placeholderIcn126;
                    break;
                case icn165:
                    resImg = AppConstants.placeholderIcn165;
                    break;
                case icn225:
                    resImg = AppConstants.placeholderIcn225;
                    break;
                case pd180:
                    resImg = AppConstants.placeholderPd180;
                    break;
                case pd300:
                    resImg = AppConstants.placeholderPd300;
                    break;
                case pd400:
                    resImg = AppConstants.placeholderPd400;
                    break;
                case pd600:
                    resImg = AppConstants.placeholderPd600;
                    break;
                case rocs1200:
                    resImg = AppConstants.placeholderRocs1200;
                    break;
                default:
                    resImg = AppConstants.placeholderIcn126;
                    break;
            }
            Logger.debug("AcmeImageHlpr", "missing image " + recipe.toString());
            drawable = getAppContext().getResources().getDrawable(resImg);
        } catch (OutOfMemoryError e) {
            Logger.error("AcmeImageHlpr", e.getMessage());
        } catch (Exception e)
        {
            Logger.error("AcmeImageHlpr", e.getMessage());
        }
        return drawable;
    }

    /**
     * Stops the loader's workers and file watching, and does nothing if no setter or initLoader
     * has run yet.
     */
    public static void cancelAll() {
        if (imageLoader != null) {
            imageLoader.release();
        }
    }
    /**
     * Uppercasing makes the marker check case-insensitive, matching the case-insensitive
     * replacement in buildUrl. A null or empty string is never a template.
     */
    private static boolean isRecipeTemplate(String url) {
        return !StringUtils.isNullOrEmpty(url) && url.toUpperCase().contains("#RECIPE#");
    }
    private static String getVersion() {
        return AppSettingsManager.getCacheBuster2(true);
    }
    /**
     * URLs on the dynamic image host only have "%v=" removed and get no version. Any other URL
     * gets a v parameter unless "v=" already appears anywhere in it, joined with & when a query
     * exists. For example, "a.png" becomes "a.png?v=" plus the version, and "a.png?x=1" becomes
     * "a.png?x=1&v=" plus it.
     */
    private static String addVersion(String url) {
        if (url.contains("dyn-images.acme.example")) {
            return url.replace("%v=", "");
        }
        if (!url.contains("v=")) {
            if (url.contains("?")) {
                url = String.format("%s&v=%s", url, getVersion());
            } else {
                url = String.format("%s?v=%s", url, getVersion());
            }
        }
        return url;
    }
    /**
     * The "~~" marker is removed for even shards and becomes "2" for odd ones, so shard 0 or 4
     * gives one host name and shard 3 the other. A URL without the marker is returned unchanged.
     */
    private static String resolveShard(String url, int shard) {
        if (url.contains("~~")) {
            if (shard % 2 == 0) {
                return url.replace("~~", "");
            }
            return url.replace("~~", "2");
        }
        return url;
    }
    /**
     * Puts the path into the URL, the recipe name between the $ signs, and the current version
     * into the v parameter, then resolves the host marker by shard.
     */
    private static String buildDynUrl(ImageRecipe recipe, String url, int shard) {
        if (imageLoader == null) {
            initLoader();
        }
        return resolveShard(String.format("https://dyn-images~~.acme.example/is/image/AcmeCatalog/%s?$%s$&v=%s", url, recipe.name(), getVersion()), shard);
    }
    private static String buildUrl(ImageRecipe recipe, String url) {
        if (imageLoader == null) {
            initLoader();
        }
        if (url.startsWith("//")) {
            url = String.format("https:%s", url);
        }
        // quoteReplacement keeps any $ or \ in the recipe name from being read as a group
        // reference by replaceAll.
        return url.replaceAll("(?i)#RECIPE#", Matcher.quoteReplacement(recipe.name()));
    }
    /**
     * Lazily creates the loader. Each public setter calls it first because loadInto uses
     * imageLoader without a null check.
     */
    public static void initLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.create();
        }
    }
    public static void setImage(ImageViewWithDimen imgWithDim, String url) {
        if (imageLoader == null) {
            initLoader();
        }
        // A null URL is passed through so that loadInto hides the view. Spaces become %20 before
        // the version is appended.
        loadInto(imgWithDim, url == null ? null : addVersion(url.replace(" ", "%20")));
    }
    /**
     * Treats url as a template and fills it with the view's own recipe.
     */
    public static void setImageRecipe(ImageViewWithDimen imgWithDim, String url, int shard) {
        if (imageLoader == null) {
            initLoader();
        }
        loadInto(imgWithDim, buildUrl(imgWithDim.getImageReceipe(), url));
    }
    /**
     * On a hit in the loader's memory cache the bitmap is shown at once. Otherwise the placeholder
     * is shown and a worker loads the image, and its callback arrives later on this thread's
     * looper. A null or empty URL hides the view.
     */
    private static void loadInto(final ImageViewBase imgView, final String url) {
        if (imgView != null && url != null && !StringUtils.isNullOrEmpty(url)) {
            if (StringUtils.isNullOrEmpty(url)) {
                imgView.setVisibility(View.GONE);
            } else {
                // A fresh random tag marks this request and is passed to load as the callback tag.
                // Callbacks look the view up by that tag, so a view reused for a newer request
                // carries a different tag and the older result is not applied to it.
                String cbNum = UUID.randomUUID().toString();
                String tag = (String) imgView.getTag();
                if (tag == null || !tag.equals(cbNum)) {
                    // The parent is captured now because callbacks search it for the tagged view.
                    // With no parent, results are dropped.
                    final View parent = (View) imgView.getParent();
                    imgView.setTag(cbNum);
                    Bitmap bmp = imageLoader.load(url, new ImageLoader.ImageCallback() {
                        @Override
                        public void onImageLoaded(Bitmap bp, String loadedUrl, String callbackTag) {
                            if (parent != null) {
                                ImageViewBase imgView = (ImageViewBase) parent.findViewWithTag(callbackTag);
                                if (imgView != null) {
                                    imgView.setImageBitmap(bp);
                                }
                            }
                        }

                        @Override
                        public void onImageFailed(String failedUrl, String tag) {
                            if (parent != null) {
                                ImageViewBase imgView = (ImageViewBase) parent.findViewWithTag(tag);
                                // A failure goes to the view's own callback, if it has one, with
                                // the failing URL, and the placeholder stays.
                                if (imgView != null && imgView.getImageCallback() != null) {
                                    imgView.getImageCallback().onImage(failedUrl);
                                }
                            }
                        }
                    }, cbNum, imgView.getIsIcon());
                    // Null means a cache miss and a queued request, not a failed load.
                    if (bmp == null) {
                        imgView.showPlaceholder();
                    } else {
                        imgView.setImageBitmap(bmp);
                    }
                }
            }
        } else {
            imgView.setVisibility(View.GONE);
        }
    }
    /**
     * Prefers the template when it contains the #RECIPE# marker. Otherwise it builds a dynamic
     * host URL from recipeUrl and the shard.
     */
    public static void setImageWithFallback(ImageViewBase imgView, String recipeTemplate, String recipeUrl, int shard) {
        if (imageLoader == null) {
            initLoader();
        }
        String url;
        if (isRecipeTemplate(recipeTemplate)) {
            url = buildUrl(imgView.getImageReceipe(), recipeTemplate);
        } else {
            url = buildDynUrl(imgView.getImageReceipe(), recipeUrl, shard);
        }
        loadInto(imgView, url);
    }
}
