/*
 * Shows a server-described page as a grid of cells. onCreateView builds a grey content container
 * with a transparent grid container and a loading view on top, then calls the subclass's
 * loadContent. The subclass answers with showPageLayout, which hides the loading view, derives
 * columns and margins from the layout's grid width and the usable screen width, adds a ProductGrid
 * and turns each cell into a patch whose view depends on the widget type. Failures go through
 * showRetryDialog, whose confirm calls loadContent again, or retryLoad, which shows the
 * no-connection screen when offline.
 */
package app.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.device.DeviceFlags;
import dialogs.MessageDialog;
import app.display.ScreenMetrics;
import app.grid.ProductGrid;
import app.host.HostCallbacks;
import app.layout.DepartmentsView;
import app.layout.ProductCarousel;
import app.layout.WidgetPageView;
import app.loading.LoadingView;
import logging.Logger;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;
import config.TestSettings;
import app.tracking2.UrlCoder;
import app.util.StringUtils;

import com.zennetor.android.library.enumerator.PageLayoutWidgetType;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.PageLayoutPatch;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.widgets.webview.GapWebViewLayout;

import java.util.ArrayList;

public abstract class PageLayoutFragment extends PageArgumentsFragment {
    /**
     * Top and bottom padding of the content container, in pixels.
     */
    private int verticalPadding = 1;

    protected HostCallbacks callbacks;

    private RelativeLayout gridContainer = null;
    private LoadingView loadingView = null;
    /**
     * Hides the inherited String pageLayout from PageArgumentsFragment, so inside this class the
     * name means the parsed layout; set by showPageLayout and read by the widget builders.
     */
    private PageLayout pageLayout = null;
    private ProductGrid gridView = null;
    private int gridWidth;
    private int screenWidth;
    /**
     * Whole grid columns that fit the usable width; set in computeGridMetrics and multiplied into
     * carousel sizes.
     */
    private int columnCount;
    private int sideMargin;
    private int contentWidth;
    private int itemHeight;
    private boolean isInitialized = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (HostCallbacks) activity;
        } catch (ClassCastException cce) {
            //Not fatal
        }
    }

    private void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    /**
     * Sized cell height times column count, so height 2 with 3 columns passes 6; the view is
     * attached to the patch before init runs.
     */
    protected void addVerticalCarousel(PageLayoutPatch pp, Cell cell) {
        ProductCarousel carousel = new ProductCarousel(activity,
                cell.getWidget(),
                pageLayout.getLayout().getPageTheme(),
                cell.getHeight() * columnCount);
        pp.setView(carousel);
        carousel.init();
    }

    /**
     * Any failure while building, including a zero grid width, is logged and leaves the grid
     * unbuilt or partly filled.
     */
    protected void showPageLayout(PageLayout layout) {
        hideLoading();
        pageLayout = layout;
        try {
            gridWidth = pageLayout.getLayout().getGridWidth();
            computeGridMetrics();

            gridView = new ProductGrid(activity, true,
                    gridWidth, screenWidth, itemHeight, columnCount, sideMargin);

            gridView.setChildPadding(4);
            gridView.setPadding(sideMargin, 0, sideMargin, 0);
            gridContainer.addView(gridView);
            buildCellPatches();
        } catch (Exception e) {
            Logger.warn("PageLayoutActivity", e.getMessage());
        }
    }

    /**
     * Shown only while the fragment is added with a host activity and HostCallbacks; confirming
     * reruns loadContent, cancelling does nothing.
     */
    protected void showRetryDialog() {
        hideLoading();

        if (getActivity() != null)
            if (isAdded() && callbacks != null) {
                callbacks.showMessageDialog(null, getString(StringIds.RETRY_TITLE), getString(StringIds.RETRY_MESSAGE), new MessageDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        loadContent();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
    }

    protected void refreshGrid() {
        if (gridView != null) gridView.refresh();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen metrics are refreshed first, then the existing grid is asked to refresh; without
        // a grid nothing else happens.
        ScreenMetrics.refreshScreen();
        refreshGrid();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutIds.PAGE_LAYOUT, container, false);
        FrameLayout frameLayout = view.findViewById(ViewIds.CONTENT_CONTAINER);

        RelativeLayout layout = createContentLayout();
        frameLayout.addView(layout);

        // Runs after createContentLayout, so a response finds gridContainer and loadingView
        // already in place.
        loadContent();

        return view;
    }

    /**
     * The full-size loading view is brought to the front by createContentLayout and hidden by
     * hideLoading when a layout or error arrives.
     */
    protected void addLoadingView() {
        loadingView = new LoadingView(getActivity());
        gridContainer.addView(loadingView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Example: usable width 1080 and grid width 320 give 3 columns, 960 of content and a 60 margin
     * each side; a screen narrower than the grid width gives 0 columns and a margin of half the
     * screen. A grid width of 0 throws ArithmeticException, and itemHeight is always -1 here.
     */
    protected void computeGridMetrics() {
        ScreenMetrics.initScreenSize();
        screenWidth = ScreenMetrics.getUsableWidth();
        itemHeight = -1;
        columnCount = screenWidth / gridWidth;
        int gridContentWidth = columnCount * gridWidth;
        sideMargin = (screenWidth - gridContentWidth) / 2;
        contentWidth = screenWidth - sideMargin * 2;
    }

    protected abstract void loadContent();

    /**
     * Neither container clips its children, and the outer one does not clip to padding, so grid
     * items may draw into the padding.
     */
    protected RelativeLayout createContentLayout() {
        RelativeLayout contentContainer = new RelativeLayout(getActivity());
        contentContainer.setBackgroundColor(0xffcacaca);
        contentContainer.setClipChildren(false);
        contentContainer.setPadding(0, verticalPadding, 0, verticalPadding);
        contentContainer.setClipToPadding(false);
        gridContainer = new RelativeLayout(getActivity());
        gridContainer.setBackgroundColor(Color.TRANSPARENT);
        gridContainer.setClipChildren(false);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        contentContainer.addView(gridContainer, layoutParams);
        addLoadingView();
        loadingView.bringToFront();
        return contentContainer;
    }

    /**
     * Maps every cell, in order, to a patch sized from the cell; cells with no widget or type get
     * an empty patch, and types without a case get a patch with no view. The full list replaces
     * the grid's cells.
     */
    protected void buildCellPatches() {
        ArrayList<PageLayoutPatch> pullPatches = new ArrayList<PageLayoutPatch>();
        for (Cell cell : pageLayout.getLayout().getCells()) {
            PageLayoutPatch pp = new PageLayoutPatch();
            pp.setHeight(cell.getHeight());
            pp.setWidth(cell.getWidth());

            if (cell.getWidget() == null || cell.getWidget().getType() == null) {
                pullPatches.add(pp);
                continue;
            }

            String widgetType = cell.getWidget().getType();
            PageLayoutWidgetType type = PageLayoutWidgetType.fromString(widgetType);
            switch (type) {
                case ProductCardCarouselTagLine:
                case ProductCardCarouselPrice:
                case ProductCardCarouselRating:
                    addCarousel(pp, cell);
                    break;
                case ProductCardCarouselTagLineVert:
                case ProductCardCarouselPriceVert:
                case ProductCardCarouselTaglineVert:
                case ProductCardCarouselRatingVert:
                case ProductCardCarouselPromoBadgeVert:
                    addVerticalCarousel(pp, cell);
                    break;
                case BlankHtml:
                    applyWebViewWidget(pp, cell);
                    break;
                case BreadBox:
                    applyBreadBoxWidget(pp, cell);
                    break;
                case Unknown:
                    applyUnknownWidget(pp, cell);
                    break;
                default:
                    break;
            }

            pullPatches.add(pp);
        }
        gridView.setCells(pullPatches);
    }

    /**
     * When the cell has a link its URI is opened with test settings appended. Example: preview
     * date D and test id T turn page into page?preview_dt=D&ab_cd=T, because the second check sees
     * the ? added by the first; both values pass through UrlCoder.encodeUrl.
     */
    protected void applyWebViewWidget(PageLayoutPatch pp, Cell cell) {
        GapWebViewLayout gapWebViewLayout = new GapWebViewLayout(activity, -1, -1, true);
        pp.setView(gapWebViewLayout);
        String previewDate = TestSettings.getDateTime();
        String abTestCode = TestSettings.getTestId();
        if (cell != null && cell.getWidget() != null && cell.getWidget().getLink() != null) {
            String url = cell.getWidget().getLink().getUri();

            //Force Preview Date
            if (!StringUtils.isNullOrEmpty(previewDate) && !StringUtils.isNullOrEmpty(url)) {
                url = String.format(url.contains("?") ? "%s&preview_dt=%s" : "%s?preview_dt=%s", url, UrlCoder.encodeUrl(previewDate));
            }

            //Force AB testcode
            if (!StringUtils.isNullOrEmpty(abTestCode) && !StringUtils.isNullOrEmpty(url)) {
                url = String.format(url.contains("?") ? "%s&ab_cd=%s" : "%s?ab_cd=%s", url, UrlCoder.encodeUrl(abTestCode));
            }
            gapWebViewLayout.openUrl(url);
        }
    }

    /**
     * The patch height becomes an entry count instead of the cell height. Example: 4 departments,
     * some brand groups and 2 shop-by links give 4 + 1, then + 1, then 2 + 1, so 9. Shop-by links
     * count only when departments are non-empty, and a type other than breadbox leaves 0.
     */
    protected void applyBreadBoxWidget(PageLayoutPatch pp, Cell cell) {
        DepartmentsView departmentsLayout = new DepartmentsView(
                getActivity(),
                cell.getWidget(),
                pageLayout.getLayout().getPageTheme());
        int cnt = 0;
        if (cell.getWidget().getType().equalsIgnoreCase("breadbox")) {
            Widget widget = cell.getWidget();
            if (widget.getDepartments() != null && widget.getDepartments().size() > 0) {
                cnt += widget.getDepartments().size();
                cnt++;
            }
            if (widget.getBrandGroups() != null && widget.getBrandGroups().size() > 0) {
                cnt++;
            }
            if (widget.getShopByLinks() != null && widget.getDepartments() != null && widget.getDepartments().size() > 0) {
                cnt += widget.getShopByLinks().size();
                cnt++;
            }

            widget.setBreadBoxHeight(cnt);
        }
        pp.setHeight(cnt);
        pp.setView(departmentsLayout);
        departmentsLayout.refresh();
    }


    /**
     * Sized like addVerticalCarousel, cell height times column count; the view is set on the patch
     * before populate runs.
     */
    protected void addCarousel(PageLayoutPatch pp, Cell cell) {
        WidgetPageView widgetPageView = new WidgetPageView(activity,
                cell.getWidget(),
                pageLayout.getLayout().getPageTheme(),
                cell.getHeight() * columnCount);
        pp.setView(widgetPageView);
        widgetPageView.populate();
    }

    /**
     * The loading view is hidden either way; with a connection the retry dialog is offered,
     * without one the host shows its no-connection screen if HostCallbacks is present.
     */
    protected void retryLoad() {
        hideLoading();
        if (DeviceFlags.hasConnection()) {
            showRetryDialog();
            return;
        }
        if (callbacks != null)
            callbacks.showNoConnection();
    }

    /**
     * Unknown widgets get an empty layout so the patch still carries a view.
     */
    protected void applyUnknownWidget(PageLayoutPatch pp, Cell cell) {
        RelativeLayout layout = new RelativeLayout(getActivity());
        pp.setView(layout);
    }
}
