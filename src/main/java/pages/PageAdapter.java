package pages;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zennetor.android.library.models.pagelayout.ProductWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of products that grows page by page as more are loaded; the list it starts from is copied, so a
 * layout that PageLayoutHolder keeps is not changed by the pages loaded after it.
 */
public abstract class PageAdapter extends ArrayAdapter<ProductWidget> {
    public PageAdapter(Context context, List<ProductWidget> products) {
        super(context, 0, new ArrayList<>(products));
    }
}
