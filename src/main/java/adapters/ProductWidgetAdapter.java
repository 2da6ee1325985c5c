package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.auth.AuthFlowOrchestrator;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import java.util.ArrayList;

import app.ui.widget.ProductWidgetView;
import pages.PageAdapter;

/**
 * The rows of a product list: each product's image, then its name and price.
 */
public class ProductWidgetAdapter extends PageAdapter {
    private final ImageRecipe recipe;
    private final float scale;

    public ProductWidgetAdapter(Activity activity, ArrayList<ProductWidget> products, ImageRecipe recipe, float scale,
                                Fragment host, AuthFlowOrchestrator authFlow) {
        super(activity, products);
        this.recipe = recipe;
        this.scale = scale;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(new ProductWidgetView(getContext(), recipe, parent, scale, null, null));
            TextView text = new TextView(getContext());
            text.setPadding(16, 16, 16, 16);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        ProductWidget product = getItem(position);
        ((ProductWidgetView) row.getChildAt(0)).bindWidget(product);
        String price = product.getPrice() != null ? product.getPrice().getTier1() : null;
        ((TextView) row.getChildAt(1)).setText(price == null ? product.getTopLine() : product.getTopLine() + "\n" + price);
        return row;
    }
}
