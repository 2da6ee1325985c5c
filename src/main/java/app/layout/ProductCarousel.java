/*
 * Shows a swipeable row of product tiles under a colored, tappable title, with side arrow buttons,
 * a corner flag and a "SHOP ALL >" link at the bottom. The constructor only stores the widget,
 * color and a starting height, so init must be called before the view is measured: onMeasure uses
 * the pager and adapter that buildLayout creates. CarouselAdapter builds one page per
 * ProductWidget and sizes its image from parentHeight. onMeasure rebuilds every page whenever the
 * measured height changes. Page creation and page selection go through setFlag, which posts
 * applyFlag so the flag's label and gradient match the current product.
 */
package app.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zennetor.android.library.enumerator.CarouselFlagEnum;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.widgets.ratings.StarRatingWithCount;

import java.util.ArrayList;

import app.tracking2.DimensionResources;
import app.tracking2.IntentFactory;
import app.tracking2.LinkLauncher;
import app.tracking2.Typefaces;
import app.tracking2.UrlUtils;
import app.link.LinkHelper;
import app.util.StringUtils;
import app.display.ScreenScaleHelper;
import flags.FlagColors;
import image.ImageDisplay;
import resources.AppConstants;
import ui.image.CallbackImageView;
import ui.image.ImageViewBase.ImageCallback;

public class ProductCarousel extends RelativeLayout {
    private Context context;
    private ViewPager pager;
    private CarouselAdapter adapter;
    /**
     * Raw list from the widget; every read casts its elements to ProductWidget, and its size sets
     * both the page count and the pager's offscreen limit.
     */
    private ArrayList productWidgets = null;
    private String widgetType, hexColor;
    /**
     * Height that the tile image size is derived from; it starts as the constructor's
     * productInterface argument and onMeasure replaces it with the measured height.
     */
    private int parentHeight;
    private LinearLayout flagLayout;
    private CarouselFlagEnum flagType;
    private TextView flagText;
    private GradientDrawable flagBackground;
    /**
     * Reassigned for every page the adapter builds, so it holds only the most recently created
     * page's image.
     */
    private CallbackImageView productImage;
    private static final ImageRecipe imageRecipe = ImageRecipe.rocs1200;
    private Widget widget;
    private StarRatingWithCount ratingsView;
    private TextView titleView;

    /**
     * Returns a fraction of parentHeight, truncated toward zero; for example, with parentHeight
     * 800, scale(.45) gives 360.
     */
    private int scale(double p){
        return (int)(this.parentHeight * p);
    }

    /**
     * Builds no views; buildLayout, called through init, creates them later.
     */
    public ProductCarousel(Context context, Widget widget, String hexColor, int productInterface){
        super(context);
        this.context = context;
        this.widget = widget;
        this.productWidgets = widget.getProductWidgets();

        // With a null or empty hexColor, falls back to the hex digits of the int from
        // DimensionResources.getLargeSpacing. Every later use prefixes "#" and passes the result
        // to Color.parseColor.
        this.hexColor = StringUtils.isNullOrEmpty(hexColor) ? Integer.toHexString(DimensionResources.getLargeSpacing(context)) : hexColor;
        this.widgetType = widget.getType();
        this.parentHeight = productInterface;
    }

    /**
     * Sets the flag for the product at pos. The flag is hidden when the product has no flag, when
     * the flag's class name is blank, or when the name maps to an unlisted enum value.
     */
    private void applyFlag(int pos){
        if(((ProductWidget)this.productWidgets.get(pos)).getFlag() == null) {
            this.flagLayout.setVisibility(View.GONE);
            return;
        }

        if (!StringUtils.isNullOrEmpty((((ProductWidget)this.productWidgets.get(pos)).getFlag().getClassName()))){
            this.flagType = CarouselFlagEnum.fromString(((ProductWidget)this.productWidgets.get(pos)).getFlag().getClassName());
            switch(this.flagType){
                // Leaves the flag's visibility, text and colors as they already were.
                case TodaysSpecial:
                    break;

                case BonusBuy:
                    showFlag("BONUS<br><strong>BUY</strong>", FlagColors.BONUS_BUY);
                    break;

                case ThisDayOnly:
                    showFlag("THIS DAY<br><strong>ONLY</strong>", FlagColors.THIS_DAY_ONLY);
                    break;

                case TSPresale:
                    showFlag("TODAY'S SPECIAL<br><strong>PRESALE</strong>", FlagColors.TS_PRESALE);
                    break;

                case Extras:
                    showFlag("<strong>EXTRAS</strong>", FlagColors.EXTRAS);
                    break;

                case ShowStopper:
                    showFlag("SHOW<br><strong>STOPPER</strong>", FlagColors.SHOW_STOPPER);
                    break;

                case Clearance:
                    showFlag("<strong>CLEARANCE</strong>", FlagColors.CLEARANCE);
                    break;

                case PreSale:
                    showFlag("<strong>PRE-ORDER</strong>", FlagColors.PRE_SALE);
                    break;

                case Waitlist:
                    showFlag("<strong>WAITLIST</strong>", FlagColors.WAITLIST);
                    break;

                case DailyFix:
                    showFlag("DAILY<br><strong>FIX</strong>", FlagColors.DAILY_FIX);
                    break;

                case CustomerPick:
                    showFlag("CUSTOMER<br><strong>PICK</strong>", FlagColors.CUSTOMER_PICK);
                    break;

                case HsnEvent:
                    showFlag("ACME<br><strong>EVENT</strong>", FlagColors.SPECIAL_EVENT);
                    break;

                case SoldOut:
                    showFlag("SOLD<br><strong>OUT</strong>", FlagColors.SOLD_OUT);
                    break;

                default:
                    this.flagLayout.setVisibility(View.GONE);
                    break;
            }
        }
        else
            this.flagLayout.setVisibility(View.GONE);
    }


    /**
     * The label is HTML, so <br> splits it over the two lines flagText allows and <strong> makes
     * the second word bold.
     */
    private void showFlag(String label, int[] colors){
        if (flagLayout.getVisibility() == View.GONE) {
            flagLayout.setVisibility(View.VISIBLE);
        }
        flagText.setText(Html.fromHtml(label));
        // flagBackground is the flag layout's own background drawable, so recoloring it changes
        // the flag in place without replacing any view.
        flagBackground.setColors(colors);
    }


    /**
     * Children are added in order: title, pager, "SHOP ALL" link, flag, then the arrows. Because
     * later children draw on top, the flag and arrows overlay the pager's pages.
     */
    private void buildLayout(){
        this.setBackgroundColor(Color.WHITE);

        ImageView prevImageArrow = new ImageView(this.context);
        prevImageArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        prevImageArrow.setImageResource(AppConstants.ARROW_PREVIOUS);
        prevImageArrow.setAlpha(0.6f);
        // The arrows and the title share the widget's color as their background.
        prevImageArrow.setBackgroundColor(Color.parseColor("#"+this.hexColor));
        prevImageArrow.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                showPrevious();
            }
        });

        // The arrows are scaled 35 by 70 and vertically centered against the left and right edges.
        LayoutParams prevArrowParams = new RelativeLayout.LayoutParams(ScreenScaleHelper.scaleInt(35), ScreenScaleHelper.scaleInt(70));
        prevArrowParams.addRule(ALIGN_PARENT_LEFT);
        prevArrowParams.addRule(CENTER_VERTICAL);

        ImageView nextImageArrow = new ImageView(this.context);
        nextImageArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        nextImageArrow.setImageResource(AppConstants.ARROW_NEXT);
        nextImageArrow.setAlpha(0.6f);
        nextImageArrow.setBackgroundColor(Color.parseColor("#"+this.hexColor));
        nextImageArrow.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
        LayoutParams nextArrowParams = new RelativeLayout.LayoutParams(ScreenScaleHelper.scaleInt(35), ScreenScaleHelper.scaleInt(70));
        nextArrowParams.addRule(CENTER_VERTICAL);
        nextArrowParams.addRule(ALIGN_PARENT_RIGHT);

        this.titleView = new TextView(this.context);
        titleView.setText(this.widget.getTitle().toUpperCase());
        titleView.setBackgroundColor(Color.parseColor("#"+this.hexColor));
        titleView.setTextColor(DimensionResources.getSpacingInset(context));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(22f);
        // The pager and the flag layout refer to the fixed ids 100 (title) and 800 ("SHOP ALL") to
        // position themselves below or above these views.
        titleView.setId(100);
        titleView.setSingleLine(true);
        titleView.setPadding(0, ScreenScaleHelper.scaleInt(5), 0, ScreenScaleHelper.scaleInt(5));
        Typeface typeFace = Typefaces.getMediumTypeface(context);
        titleView.setTypeface(typeFace, Typeface.NORMAL);

        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.ALIGN_BASELINE);
        titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category id is the last path segment of the link, without any query string.
                String link = widget.getAllLink();
                // lastIndexOf searches backward from the "?" (or from the end), so for
                // "/c/shoes/1234?x=1" it finds the slash before 1234, and the substring up to "?"
                // gives "1234".
                int lastSlashPos = link.lastIndexOf("/", link.indexOf("?") >= 0 ? link.indexOf("?") : link.length());
                String id;
                if (link.indexOf("?") >= 0) {
                    id = link.substring(lastSlashPos + 1, link.indexOf("?", lastSlashPos));
                }
                else {
                    // With no query string, "/c/shoes/1234" likewise yields "1234". The id is
                    // passed as both the id and the name of the category intent.
                    id = link.substring(lastSlashPos + 1);
                }
                LinkHelper.openLink(context, LinkType.ProductsViewLink, false, LinkLauncher.createCategoryIntent(id, "", id, "", ProductGridSortType.getDefault().toString()));
            }
        });
        this.addView(titleView, titleViewParams);


        this.pager = new ViewPager(this.context);
        this.adapter = new CarouselAdapter();
        this.pager.setAdapter(this.adapter);
        this.pager.setPageMargin(ScreenScaleHelper.scaleInt(12));
        // A limit equal to the product count keeps every page alive once built, so the adapter's
        // instantiateItem normally runs once per product until the adapter is reset.
        this.pager.setOffscreenPageLimit(this.productWidgets.size());
        LayoutParams pagerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the pager between the title (id 100) and the "SHOP ALL" link (id 800).
        pagerParams.addRule(RelativeLayout.BELOW, 100);
        pagerParams.addRule(RelativeLayout.ABOVE, 800);
        pagerParams.setMargins(0,0,0,0);
        this.addView(pager, pagerParams);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Updates the flag for the newly selected page; the first page's flag is set from
                // instantiateItem instead.
                setFlag(pager.getCurrentItem());
            }

        });

        pager.setOnTouchListener(new OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from taking over the pager's swipes.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the pager's own swipe handling.
                return false;
            }

        });




        TextView allText = new TextView(this.context);
        allText.setText("SHOP ALL >");
        allText.setTextColor(Color.parseColor("#"+ this.hexColor));
        allText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        allText.setPadding(0, 0, 0, ScreenScaleHelper.scaleInt(20));
        allText.setTextSize(18f);
        allText.setId(800);
        allText.setTypeface(Typefaces.getBoldTypeface(this.context), Typeface.BOLD);
        allText.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                String link = widget.getAllLink();
                // Extracts the id the same way as the title's click handler, so both open the same
                // category view.
                int lastSlashPos = link.lastIndexOf("/", link.indexOf("?") >= 0 ? link.indexOf("?") : link.length());
                String id;
                if (link.indexOf("?") >= 0) {
                    id = link.substring(lastSlashPos + 1, link.indexOf("?", lastSlashPos));
                }
                else {
                    id = link.substring(lastSlashPos + 1);
                }
                LinkHelper.openLink(context, LinkType.ProductsViewLink, false, LinkLauncher.createCategoryIntent(id, "", id, "", ProductGridSortType.getDefault().toString()));
            }

        });


        LayoutParams allTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        allTextLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE);
        allTextLayoutParams.addRule(RelativeLayout.BELOW, 1200);
        allTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(allText, allTextLayoutParams);


        this.flagLayout = new LinearLayout(this.context);
        this.flagLayout.setOrientation(LinearLayout.VERTICAL);
        // The flag sits just below the title and starts hidden until applyFlag shows it.
        this.flagLayout.setId(8);
        this.flagLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams flagLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.flagLayout.setBackgroundResource(AppConstants.FLAG_BACKGROUND);
        flagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        flagLayoutParams.addRule(RelativeLayout.BELOW, 100);
        flagLayoutParams.setMargins(ScreenScaleHelper.scaleInt(2), ScreenScaleHelper.scaleInt(2), 0, 0);

        this.flagText = new TextView(this.context);
        flagText.setTextColor(Color.WHITE);
        flagText.setMaxLines(2);
        flagText.setGravity(Gravity.CENTER_VERTICAL);
        flagText.setPadding(ScreenScaleHelper.scaleInt(5), 0, 0, 0);
        this.flagLayout.addView(flagText);
        this.flagLayout.setVisibility(View.GONE);
        // The cast requires the FLAG_BACKGROUND resource to inflate as a GradientDrawable, because
        // showFlag calls setColors on it.
        this.flagBackground = (GradientDrawable)this.flagLayout.getBackground();

        this.addView(flagLayout, flagLayoutParams);
        this.addView(prevImageArrow, prevArrowParams);
        this.addView(nextImageArrow, nextArrowParams);

    }

    /**
     * Builds each page as a RelativeLayout. Ids inside a page are offsets from the position: image
     * position+3, top line +4, price row +5, rating +6, tagline +7. For position 2 these are 5, 6,
     * 7, 8 and 9. Relative rules resolve only among one page's children, so repeated ids on
     * different pages do not clash.
     */
    private class CarouselAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            (container).removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            return productWidgets.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Page 0 is built before any page selection event fires, so its flag is requested
            // here.
            if (position == 0)
                setFlag(position);
            // The image is a square tile of 55% of parentHeight in landscape and 45% in portrait;
            // with a height of 800 that is 440 or 360 pixels.
            int tileHeight;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                tileHeight = scale(.55);
            }
            else{
                tileHeight = scale(.45);
            }

            RelativeLayout layout = new RelativeLayout(context);

            LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            LayoutParams bt6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bt6.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Puts the top-line text below this page's image, whose id is position+3.
            bt6.addRule(RelativeLayout.BELOW, position + 3);

            TextView brandText = new TextView(context);
            brandText.setText(((ProductWidget)productWidgets.get(position)).getTopLine());

            brandText.setId(position + 4);
            brandText.setTextSize(20f);
            brandText.setGravity(Gravity.CENTER);
            brandText.setTextColor(DimensionResources.getSpacingGutter(context));


            Typeface typeFace = Typefaces.getMediumTypeface(context);
            brandText.setTypeface(typeFace, Typeface.NORMAL);
            brandText.setPadding(ScreenScaleHelper.scaleInt(25), ScreenScaleHelper.scaleInt(5), ScreenScaleHelper.scaleInt(20), 0);
            brandText.setLayoutParams(bt6);

            // The image callback does nothing; the image is loaded by ImageDisplay.setImageRecipe
            // below.
            productImage = new CallbackImageView(context, new ImageCallback() {
                @Override
                public void onImage(String res) {
                }

            }, false, 1.0f);


            RelativeLayout.LayoutParams productImageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            productImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            productImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            productImageParams.setMargins(0, ScreenScaleHelper.scaleInt(20),0,0);

            productImage.setLayoutParams(productImageParams);
            productImage.setId(position + 3);

            productImage.setImageReceipe(ProductCarousel.imageRecipe);
            layout.addView(productImage);
            ImageDisplay.setImageRecipe(productImage, ((ProductWidget)productWidgets.get(position)).getImageLink().getUri(), ((ProductWidget)productWidgets.get(position)).getIdentity());

            // Changing the params object already attached to the image makes the tile square at
            // tileHeight.
            productImageParams.height = tileHeight;
            productImageParams.width = tileHeight;


            layout.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View arg0) {
                    // The format runs on the URL returned by toAbsoluteUrl, so both %s
                    // placeholders must survive that call. They become "slug" and the product
                    // identity, for example ".../products/slug/12345". The URL opens as a web view
                    // link.
                    String link = String.format(UrlUtils.toAbsoluteUrl("/products/%s/%s"), "slug", ((ProductWidget)productWidgets.get(position)).getIdentity());

                    LinkHelper.openLink(ProductCarousel.this.getContext(), LinkType.WebViewLink, false, IntentFactory.createPageIntent(link, false));

                }

            });

            LinearLayout priceLayout = new LinearLayout(context);
            priceLayout.setOrientation(LinearLayout.HORIZONTAL);
            priceLayout.setId(position + 5);
            priceLayout.setPadding(0, ScreenScaleHelper.scaleInt(10), 0 ,0);
            priceLayout.setGravity(Gravity.CENTER);

            LayoutParams priceParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            priceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            priceParams.addRule(RelativeLayout.BELOW, brandText.getId());
            priceLayout.setLayoutParams(priceParams);


            // A tier-2 price selects the two-column layout; its absence leaves tier 1 centered
            // across the whole row.
            boolean tier2Discount = (((ProductWidget)productWidgets.get(position)).getPrice().getTier2() != null ? true : false);
            // A "-" after the first character marks a range such as "$10.00 - $20.00". A leading
            // "-" alone does not count.
            boolean isRangePrice = (((ProductWidget)productWidgets.get(position)).getPrice().getTier1().indexOf("-") > 0 ? true : false);

            // Width 0 with a weight shares the row by weight: tier 1 takes half when a tier-2
            // price exists and the whole row otherwise.
            LinearLayout.LayoutParams originalPriceParams = new LinearLayout.LayoutParams(0, -1, (tier2Discount ? 0.5f : 1.0f));

            TextView originalPrice = new TextView(context);
            originalPrice.setText(((ProductWidget)productWidgets.get(position)).getPrice().getTier1());
            originalPrice.setTextSize(14f);
            originalPrice.setTypeface(null, Typeface.BOLD);

            // For a single price with a tier 2, tier 1 is right-aligned in its half so it meets
            // the struck-through tier-2 price, which is left-aligned in the other half.
            if(tier2Discount){
                originalPrice.setTextColor(DimensionResources.getSpacingPadding(getContext()));
                if(!isRangePrice){
                    originalPrice.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                }else{
                    originalPrice.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                }
            }else{
                originalPrice.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                originalPrice.setTextColor(DimensionResources.getMediumSpacing(getContext()));
            }

            originalPrice.setPadding(0, 0, ScreenScaleHelper.scaleInt(10), 0);
            originalPrice.setLayoutParams(originalPriceParams);

            priceLayout.addView(originalPrice);

            // A range price never shows the struck-through tier-2 price, even when one exists.
            if(tier2Discount && !isRangePrice){
                LinearLayout.LayoutParams discountPriceParams = new LinearLayout.LayoutParams(0, -1, 0.5f);
                TextView discountPrice = new TextView(context);
                discountPrice.setText(((ProductWidget)productWidgets.get(position)).getPrice().getTier2());
                discountPrice.setTextSize(11f);
                discountPrice.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                discountPrice.setTextColor(DimensionResources.getSmallSpacing(context));
                discountPrice.setTypeface(null, Typeface.BOLD);
                discountPrice.setPaintFlags(discountPrice.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
                discountPrice.setPadding(ScreenScaleHelper.scaleInt(10), 0, 0, 0);
                discountPrice.setLayoutParams(discountPriceParams);
                priceLayout.addView(discountPrice);
            }

            // indexOf(...) > 0 matches only when "rating" appears after the widget type's first
            // character. The same test decides the tagline below.
            if(widgetType.toLowerCase().indexOf("rating") > 0){
                LayoutParams ratingTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                ratingsView = new StarRatingWithCount(context, false, ScreenScaleHelper.getPortMultiplier());
                ratingsView.setId(6 + position);
                ratingsView.setPadding(0, ScreenScaleHelper.scaleInt(15), 0, 0);

                ratingTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                ratingTextParams.addRule(RelativeLayout.BELOW, priceLayout.getId());

                ratingTextParams.addRule(CENTER_HORIZONTAL);
                layout.addView(ratingsView, ratingTextParams);

                ratingsView.setRatingAndCount(((ProductWidget)productWidgets.get(position)).getRating().getCount(), ((ProductWidget)productWidgets.get(position)).getRating().getAverage());
            }


            if(widgetType.toLowerCase().indexOf("tagline") > 0){
                TextView taglineText = new TextView(context);
                LayoutParams taglineTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                taglineTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                taglineTextParams.addRule(RelativeLayout.BELOW, priceLayout.getId());

                taglineText.setId(7 + position);
                taglineText.setTextColor(DimensionResources.getSpacingGutter(context));
                taglineText.setTextSize(18f);
                taglineText.setPadding(0, ScreenScaleHelper.scaleInt(15), 0, 0);
                taglineText.setTypeface(Typefaces.getBoldTypeface(context));
                taglineText.setGravity(Gravity.CENTER);

                taglineText.setText(((ProductWidget)productWidgets.get(position)).getTagLine());
                layout.addView(taglineText, taglineTextParams);
            }


            // The top line and price row are added after the optional rating and tagline, but
            // their position comes from layout rules, not from the order in which they are added.
            layout.addView(brandText);
            layout.addView(priceLayout);

            ((ViewPager)container).addView(layout);

            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

    }


    /**
     * Advances one page and wraps from the last page to the first; with 5 pages, page 4 goes to 0.
     */
    private void showNext(){
        int currentPage = pager.getCurrentItem();
        int pageCount;

        if(pager != null && pager.getAdapter() != null){
            pageCount = pager.getAdapter().getCount();

            currentPage++;
            if(currentPage >= pageCount){
                currentPage = 0;
            }
            pager.setCurrentItem(currentPage, true);
        }
    }

    private void showPrevious(){
        int currentPage = pager.getCurrentItem();
        int pageCount;

        if(pager != null && pager.getAdapter() != null){
            pageCount = pager.getAdapter().getCount();
            currentPage--;
            // Going back from page 0 wraps to the last page; with 5 pages that is page 4.
            if(currentPage < 0){
                currentPage = pageCount - 1;
            }
            pager.setCurrentItem(currentPage, true);
        }
    }


    /**
     * Must run once before the view is measured or shown, since onMeasure and the arrow buttons
     * use the pager it creates.
     */
    public void init(){
        this.buildLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Rebuild the pages when the height changes, since tile sizes depend on it.
        if(this.parentHeight != MeasureSpec.getSize(heightMeasureSpec)){
            // Storing the new height first makes the adapter's scale calls use it when the pages
            // are rebuilt.
            this.parentHeight = MeasureSpec.getSize(heightMeasureSpec);


            int currentPage = pager.getCurrentItem();
            setFlag(currentPage);
            this.adapter.notifyDataSetChanged();
            // Setting the adapter again discards the existing pages and rebuilds them with the new
            // tile size. It also resets the pager to page 0, so the saved page is restored next.
            this.pager.setAdapter(adapter);
            // Restores the saved page without animation.
            pager.setCurrentItem(currentPage);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * The pos argument is captured when the call is made. applyFlag runs later, after the posting
     * code has finished.
     */
    public void setFlag(final int pos) {
        // A Handler created without a looper uses the current thread's looper, so applyFlag runs
        // on that same thread after the current layout or adapter work.
        Handler h = new Handler();
        h.post(new Runnable(){

            @Override
            public void run() {
                applyFlag(pos);
            }

        });
    }


}
