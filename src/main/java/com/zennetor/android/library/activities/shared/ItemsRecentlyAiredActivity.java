/*
 * Shows no layout of its own. On create it fetches the recently aired product list with a Volley
 * GSON request. On success it wraps the products in a single grid cell of a PageLayout, hands that
 * layout to the product grid screen and finishes. A null list or an error shows a retry dialog
 * when online (confirm fetches again, cancel finishes) or the no-connection screen when offline.
 */
package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.os.Bundle;

import app.analytics.Analytics2;

import app.network.AuthHeaders;
import app.network.RequestQueues;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.Layout;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductList;

import java.util.ArrayList;

import app.request.retry.GsonRequest;
import app.urls.UrlBuilder;

import resources.StringIds;

import logging.Logger;

import app.device.DeviceFlags;

import intents.ContentIntentBuilder;
import layouts.PageLayoutHolder;

import dialogs.MessageDialog;

public class ItemsRecentlyAiredActivity extends BaseActivity
{
    protected final String gridLayoutType = "Grid";

    /**
     * Error path: online means the request itself failed, so the retry dialog is offered; offline
     * defers to the base no-connection handling.
     */
    private void loadOrShowNoConnection()
    {
        if (DeviceFlags.hasConnection())
        {
            this.showNoSettingsDialog();
        }
        else
        {
            this.showNoConnection();
        }
    }

    private void openGridActivity(ProductList productList)
    {
        Intent i = new Intent();
        PageLayout pageLayout = new PageLayout();
        Layout layout = new Layout();
        layout.setTaxonomyName("ItemsRecentlyAired");
        // A single cell holds all products as one grid widget.
        ArrayList<Cell> cells = new ArrayList<>();
        Cell cell = new Cell();
        cell.setWidget(productList.getProducts());
        cell.setType("grid");
        cells.add(cell);
        layout.setCells(cells);
        pageLayout.setLayout(layout);
        // The grid pages the list by its refinement, the list's id at the site.
        new ContentIntentBuilder(i).setRefinement("recentlyonair");
        // Associates the built layout with this intent for the grid activity to pick up.
        PageLayoutHolder.put(pageLayout, i);
        i.setClass(this, ProductGridListActivity.class);

        Analytics2.getInstance().cacheLayout("items-recently-aired", pageLayout);

        // Flags the grid screen that it was opened from this flow.
        i.putExtra("INTENT_ITEMS_RECENTLY_AIRED", true);
        this.startActivity(i);
        // Finishing removes this empty activity from the back stack.
        this.finish();
    }

    private void handleProductList(ProductList productList)
    {
        if (productList == null)
        {
            showNoSettingsDialog();
            return;
        }

        this.openGridActivity(productList);
    }

    /**
     * The error details are not used; only connectivity decides the next screen.
     */
    private void handleLoadError(VolleyError err)
    {
        this.loadOrShowNoConnection();
    }

    private void fetchRecentlyAired()
    {
        String recentlyAiredApi = UrlBuilder.recentlyOnAirUrl(24);
        // Volley delivers both callbacks on the main thread, so they can show dialogs and start
        // activities directly.
        GsonRequest gsonRequest = new GsonRequest<>(recentlyAiredApi, ProductList.class, AuthHeaders.getHeaders(),
                (Response.Listener<ProductList>) productList -> this.handleProductList(productList),
                error -> this.handleLoadError(error));
        RequestQueues.getInstance(this).add(gsonRequest);
    }

    private void showNoSettingsDialog()
    {
        this.showErrorDialog(null, this.getString(StringIds.noSettingsTitle),
                this.getString(StringIds.noSettingsMessage), new MessageDialog.DialogListener()
                {
                    @Override
                    public void onCancel()
                    {
                        ItemsRecentlyAiredActivity.this.finish();
                    }

                    @Override
                    public void onConfirm()
                    {
                        // Confirm retries the same request, so the dialog can repeat until a load
                        // succeeds or the user cancels.
                        ItemsRecentlyAiredActivity.this.fetchRecentlyAired();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.info("ItemsRecentlyAired", "NO SETTINGS ACT");
        this.fetchRecentlyAired();
    }

    @Override
    protected void initContent()
    {
    }
}
