/*
 * Shows a list of product images one at a time and lets the user swipe sideways between them,
 * wrapping at both ends. Two stacked zoom containers take turns. The one named by currentSlot
 * holds the visible image. Each swipe slides the other container in while the visible one slides
 * out, then loads the new image into the incoming container. A page indicator along the bottom is
 * shown only when there is more than one image, and it is raised above both containers after each
 * slide.
 */
package app.zoom;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import app.display.ScreenScaleHelper;

import com.zennetor.android.library.models.products.ProductDetailImage;
import com.zennetor.android.library.widgets.images.zoom.ZoomContainer;

import java.util.ArrayList;

import indicator.PageIndicator;
import image.ImageDisplay;
import logging.Logger;
import ui.image.ImageViewBase;

/**
 * This class is a special class that is used specifically to 
 * creating switchable images for a Product image.
 */
public class ImageZoomFlipper extends RelativeLayout {
	
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, kept so handleTouchUp can measure how far
	 * the finger moved.
	 */
	private float downX;
	private float downY;
	
	private ZoomContainer frontView = null;
	private ZoomContainer backView = null;
	private PageIndicator indicator = null;
	
	/**
	 * 1 means frontView is the visible container and 2 means backView is; showNext and
	 * showPrevious flip it, and loadCurrentImage and bringViewsToFront read it.
	 */
	private int currentSlot = 1;
	/**
	 * Starts at 1, so onInterceptTouchEvent ignores swipes until a list with more than one image
	 * is set.
	 */
	private int imageCount = 1;
	/**
	 * Index into images of the picture in the visible container; setImages starts it at 0 and the
	 * wraparound in showNext and showPrevious keeps it within 0 to imageCount - 1.
	 */
	private int currentIndex = 0;
	
	/**
	 * Picks which URL and name loadCurrentImage uses; it is compared ignoring case against
	 * "regular" and "plus".
	 */
	private String imageType = "Regular";
	
	/**
	 * Multiplier for the touch thresholds and the indicator height, also passed to the zoom
	 * containers and the indicator.
	 */
	private final float scale;
	
	private ArrayList images = new ArrayList();
	
	/**
	 * The image most recently loaded into each view.
	 */
	private ProductDetailImage frontImage = null;
	private ProductDetailImage backImage = null;
	
	public ImageZoomFlipper(Context context, float scale) {
		super(context);
		
		this.scale = scale;
		initViews();
    }
	
	private void initZoomViews() {
        
		// Failure callback for this container, which swaps in the placeholder for the container's
		// image recipe.
		backView = new ZoomContainer(getContext(), new ImageViewBase.ImageCallback(){

			@Override
			public void onImage(String identifier) {
				backView.setImageDrawable2(ImageDisplay.getPlaceholder(
						backView.getImageReceipe()));
				// Marks the image last loaded into this view as failed, so loadCurrentImage shows the
				// placeholder on later visits instead of reloading.
				backImage.setImageFailedLoad();
			}
			
		}, scale);
		
		backView.setBackgroundColor(Color.WHITE);
		
		RelativeLayout.LayoutParams slideParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		slideParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// backView is added first, so frontView, added next with the same params, starts on top;
		// bringViewsToFront changes the order later.
		addView(backView, slideParams);
		
		frontView = new ZoomContainer(getContext(), new ImageViewBase.ImageCallback(){

			@Override
			public void onImage(String identifier) {
				frontView.setImageDrawable2(ImageDisplay.getPlaceholder(
						frontView.getImageReceipe()));
				frontImage.setImageFailedLoad();
			}
			
		}, scale);
		
		frontView.setBackgroundColor(Color.WHITE);
		
        addView(frontView, slideParams);
    }
	
	
    private void createIndicator() {
    	indicator = new PageIndicator(getContext(), scale);
    	// Indicator height is 40 scaled through scaleIntBy, which truncates, so a scale of 1.5
    	// gives 60 pixels; a scale of zero or less makes scaleIntBy fall back to the design
    	// multiplier.
    	RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				ScreenScaleHelper.scaleIntBy(40, scale));
    	indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	
    	// Stays hidden until setImages finds more than one image.
    	indicator.setVisibility(View.GONE);

		addView(indicator, indicatorParams);
		
		
    }
    

    private ProductDetailImage getProductImageAtCurrentIndex()	{
    	return (ProductDetailImage) images.get(currentIndex);
    }
	
	/**
	 * Helper method responsible for creating an {@link Animation} to illustrate a page slide in from the left
	 * 
	 * @return the animation
	 */
	private Animation createInFromLeft()	{
		// Slides from one full parent width to the left (-1.0) into place over 500 ms. Only the
		// incoming animations carry a listener, so the containers are restacked once the new image
		// has finished sliding in.
		Animation result = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                 Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
            );

		result.setDuration(500);
		result.setInterpolator(new AccelerateInterpolator());
		
		result.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				bringViewsToFront();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
			
		});
		
		return result;
	}
	
	/**
	 * Helper method responsible for creating an {@link Animation} to illustrate a page slide in from the right
	 * 
	 * @return the animation
	 */
	private Animation createInFromRight()	{
		Animation result = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                 Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
            );

		result.setDuration(500);
		result.setInterpolator(new AccelerateInterpolator());
		
		result.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				bringViewsToFront();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
			
		});
		
		return result;
	}
	
	private void initViews()	{
		// Slider animation loader
		initZoomViews();
		createIndicator();
    }
	
	/**
	 * Helper method responsible for creating an {@link Animation} to illustrate a page slide out to the left
	 * 
	 * @return the animation
	 */
	private Animation createOutToLeft()	{
		// Outgoing slides have no listener; the paired incoming animation does the restacking.
		Animation result = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                 Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
            );
		
		result.setDuration(500);
		result.setInterpolator(new AccelerateInterpolator());
		
		return result;
	}
	
	/**
	 * Helper method responsible for creating an {@link Animation} to illustrate a page slide out to the right
	 * 
	 * @return the animation
	 */
	private Animation createOutToRight()	{
		Animation result = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                 Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
            );
		
		result.setDuration(500);
		result.setInterpolator(new AccelerateInterpolator());
		
		return result;
	}
    
	
	/**
	 * Loads the picture at currentIndex into the container for currentSlot, which after a swipe is
	 * the one sliding in.
	 */
	private void loadCurrentImage() {
		ZoomContainer currentView = frontView;
		
		if (currentSlot != 1)
			currentView = backView;
			
		ProductDetailImage image = (ProductDetailImage) images.get(currentIndex);
		
		// Records which image each container received, so that container's failure callback marks
		// the right image as failed.
		if (currentView == frontView)
			frontImage = image;
		else
			backImage = image;
		
		currentView.resetState();
		
		// An image that failed before goes straight to the placeholder instead of being requested
		// again; an imageType that matches neither branch leaves the container as reset.
		if (!image.getImageFailedLoad())	{
			if (imageType.equalsIgnoreCase("regular"))	{
				ImageDisplay.setImageWithFallback(currentView, image.getUrl(), image.getName(), image.getWebPID());
			} else if (imageType.equalsIgnoreCase("plus"))	{
				ImageDisplay.setImageWithFallback(currentView, image.getPlusSizeProductImageUrl(), image.getPlusName(), image.getWebPID());
			}
		} else {
			currentView.setImageDrawable2(ImageDisplay.getPlaceholder(
					currentView.getImageReceipe()));
		}
	}
	
	/**
	 * Advances one image with wraparound: with 3 images, index 2 becomes 3, which is past
	 * imageCount - 1, so it resets to 0. The slot flips first, so loadCurrentImage fills the
	 * container sliding in from the right.
	 */
	private void showNext() {
		if (imageCount > 1)
		{
			if (currentSlot == 1)
			{
				backView.startAnimation(createInFromRight());
				frontView.startAnimation(createOutToLeft());
				currentSlot = 2;
				
			} else {
				frontView.startAnimation(createInFromRight());
				backView.startAnimation(createOutToLeft());
				currentSlot = 1;
			}   
			
			currentIndex++;
			
			if (currentIndex > imageCount - 1)
				currentIndex = 0;
			
			indicator.setCurrentPage(currentIndex);
			
			loadCurrentImage();
		}
	}
	
	/**
	 * Steps back with wraparound: from index 0 the decrement gives -1, so with 3 images it becomes
	 * 2. The incoming container slides in from the left.
	 */
	private void showPrevious() {
		if (imageCount > 1)
		{
			if (currentSlot == 1)
			{
				backView.startAnimation(createInFromLeft());
				frontView.startAnimation(createOutToRight());
				currentSlot = 2;
				
			} else {       
				frontView.startAnimation(createInFromLeft());
				backView.startAnimation(createOutToRight());
				currentSlot = 1;
			}  
			
			currentIndex--;
			
			if (currentIndex < 0)
				currentIndex = imageCount - 1;
			
			indicator.setCurrentPage(currentIndex);
			
			loadCurrentImage();
		}
	}
	
	/**
	 * Restarts at the first image in frontView. The indicator is only given a page count and shown
	 * when there is more than one image; setProductImages has already hidden it.
	 */
	private void setImages(ArrayList images) {
		
		currentSlot = 1;
		
		this.images = images;
		
		this.imageCount = images.size();
		this.currentIndex = 0;
		
		if (this.imageCount > 1)	{
			indicator.setPageCount(imageCount);
			indicator.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Raises the visible container above the other one, then the indicator above both so it is not
	 * covered.
	 */
	private void bringViewsToFront()	{
		// Bring view to front
		if (currentSlot == 1)	{
			frontView.bringToFront();
		} else {
			backView.bringToFront();
		}
		
	
    	// Bring the Indicator to fromt thereafter.
    	indicator.bringToFront();
	}
	
	/**
	 * Counts the gesture as a swipe when the finger moved more than 10 * scale sideways and less
	 * than 40 * scale up or down. For scale 1.5, downX 100 and downY 200: left is 85, right 115,
	 * rangeTop 140 and rangeBottom 260, so an up at (60, 210) shows the next image. Returns true
	 * only when a swipe was handled.
	 */
	public boolean handleTouchUp(float upX, float upY) {

			// Swipe Animation Stuff
			float left = downX - (10 * scale);
			float right = downX + (10 * scale);
			
			float rangeTop = downY - (40 * scale);
			float rangeBottom = downY + (40 * scale);

			Logger.debug("AltImageZoomFlipper", String.format("ACTION_UP (1): Last X = %s, Current X = %s, left = %s, right = %s, Last Y = %s, Current Y = %s, bottom = %s, top = %s", downX, upX, left, right, downY, upY, rangeTop, rangeBottom));
			if ((upX < left || upX > right) && upY > rangeTop && upY < rangeBottom) {
				Logger.debug("AltImageZoomFlipper","Rotate Image");
				// Moving left goes forward and moving right goes back.
				if (upX < left) {
					showNext();	
					Logger.debug("AltImageZoomFlipper","Show NEXT");

				} else {
					showPrevious();
					Logger.debug("AltImageZoomFlipper","Show Previous");
				} 
				return true;
			} else {
				return false;
			}
		}
	
	public void resetZoom() {
		frontView.resetZoom();
		backView.resetZoom();
	}
	
	/**
	 * Expects at least one image, because loadCurrentImage reads index 0. Hiding the indicator
	 * first clears it when a previous list had several images.
	 */
	public void setProductImages(ArrayList images) {
		indicator.setVisibility(View.GONE);
		setImages(images);
		bringViewsToFront();
		loadCurrentImage();
	}
	
	/**
	 * Only down and up are examined. Down stores the start point. An up that counts as a swipe is
	 * consumed here, so the children do not receive it; all other events get the default handling.
	 */
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if (imageCount > 1)
    	{
	        try {
	        	switch (ev.getAction()) {
	        		case MotionEvent.ACTION_DOWN:
						downX = ev.getRawX();
						downY = ev.getRawY();
						Logger.debug("AltImageZoomFlipper", String.format("ACTION_DOWN (0): X = %s, Y = %s", downX, downY));
					break;
					
	
					case MotionEvent.ACTION_UP:
						if (handleTouchUp(ev.getRawX(), ev.getRawY()))	{
							return true;
						}
					break;
	        	}
	        } catch(NullPointerException k)	{
	        	
	        }
    	}
    	
    	return super.onInterceptTouchEvent(ev);
    }
}
