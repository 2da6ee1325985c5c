package pages;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zennetor.android.library.models.pagelayout.ProductWidget;

import java.util.List;

/**
 * A list of products that grows page by page as more are loaded.
 */
public abstract class PageAdapter extends ArrayAdapter<ProductWidget> {
    public PageAdapter(Context context, List<ProductWidget> products) {
        super(context, 0, products);
    }
}
