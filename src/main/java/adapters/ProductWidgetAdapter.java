/*
 * Supplies a list view's rows from a list of product widgets, one ProductWidgetView card per row.
 * A recycled row that is already a card is rebound in place; otherwise a new card is built from
 * the stored image recipe, scale, host fragment and auth flow.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.auth.AuthFlowOrchestrator;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import java.util.ArrayList;

import app.checkout2.ProductWidgetView;
import pages.PageAdapter;

/**
 * The rows of a product list: each product's card, whose favorite button signs in through the
 * hosting fragment's auth flow.
 */
public class ProductWidgetAdapter extends PageAdapter {
    private final ImageRecipe recipe;
    private final float scale;
    private final Fragment host;
    private final AuthFlowOrchestrator authFlow;

    public ProductWidgetAdapter(Activity activity, ArrayList<ProductWidget> products, ImageRecipe recipe, float scale,
                                Fragment host, AuthFlowOrchestrator authFlow) {
        super(activity, products);
        this.recipe = recipe;
        this.scale = scale;
        this.host = host;
        this.authFlow = authFlow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any other recycled view, or null on the first pass, leads to a new card, so the
        // constructor's values only reach newly built cards.
        ProductWidgetView card = convertView instanceof ProductWidgetView ? (ProductWidgetView) convertView
                : new ProductWidgetView(getContext(), recipe, scale, parent, host, authFlow);
        // bind gets the row handed in, not the card, so it sees null or a foreign view whenever a
        // new card was just made.
        card.bind(convertView, getItem(position), position);
        return card;
    }
}
