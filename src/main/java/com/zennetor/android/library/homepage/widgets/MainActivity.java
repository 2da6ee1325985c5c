/*
 * Builds a home page of horizontal carousels when the activity is created: a sub-navigation row, a
 * today's-special row for one video-backed product, and two product sections, each a title row
 * above a product row. onCreate inflates the layout first, then handles each section in turn: it
 * finds the RecyclerView, builds its data, sets an adapter and a horizontal LinearLayoutManager.
 * The three title-style rows also get a LinearSnapHelper. Both product rows are handed one shared
 * list, which starts empty.
 */
package com.zennetor.android.library.homepage.widgets;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.zennetor.android.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity{

    /**
     * Holds the sub-navigation entries. It is filled with two items in onCreate and then passed to
     * headerAdapter.
     */
    private ArrayList<SubNavModel> headerItems;
    private SubNavWidgetAdapter headerAdapter;
    private RecyclerView categoryHeaderView;

    private TodaysSpecialAdapter todaysSpecialAdapter;
    private RecyclerView todaysSpecialRecycler;

    private ProductAdapter productCategoryAdapter;
    /**
     * Backing list for both product rows. The same instance goes to productCategoryAdapter and
     * productCategoryAdapter2, and onCreate adds nothing to it.
     */
    private ArrayList<ProductModel> productCategories;
    private RecyclerView productCategoryRecycler;

    private ProductHeaderAdapter productCategoryHeaderAdapter;
    private RecyclerView productCategoryHeaderRecycler;

    private RecyclerView productCategoryRecycler2;
    private ProductAdapter productCategoryAdapter2;

    private RecyclerView productCategoryHeaderRecycler2;
    private ProductHeaderAdapter productCategoryHeaderAdapter2;

    private List<VideoInfo> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below; otherwise those lookups
        // return null and the setAdapter calls fail.
        setContentView(R.layout.activity_main);

        headerItems = new ArrayList<SubNavModel>();
        // Each entry sets only its title and subtitle, and passes null for the last two
        // constructor arguments.
        headerItems.add(new SubNavModel("Just reduced", "shop new markdowns daily at 12AM ET", null, null));
        headerItems.add(new SubNavModel("Today's top savings", "Hurry-Limited time only", null, null));

        categoryHeaderView = (RecyclerView) findViewById(R.id.categoryHeader);
        headerAdapter = new SubNavWidgetAdapter(this, headerItems);

        categoryHeaderView.setAdapter(headerAdapter);
        // Horizontal and not reversed, so items run in layout direction starting from the first
        // entry.
        categoryHeaderView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        // Lets a fling settle with the item nearest the centre snapped into place. The
        // today's-special row and the two product rows get no snap helper.
        new LinearSnapHelper().attachToRecyclerView(categoryHeaderView);


        // One VideoInfo carries the id, name, image URL and playback URL for the today's-special
        // row. Its adapter takes this single object rather than a list.
        VideoInfo product = new VideoInfo();
        product.setId(1);
        product.setProductName("Rarities Gold-Plated Gem and Diamond-Accented Pear Drop Earrings");
        product.setproductImageUrl("https://images.shop.example/is/image/prodfull/rarities-gold-plated-gem-and-diamond-accented-pear-drop-d-201905270840013~668794_UKH.jpg");
        product.setUrl("https://r1---sn-8xgp1vo-5uae.googlevideo.com/videoplayback?id=o-AN6Gd20sv-cnynmmi5Y4Xj4ppJxrOXXle2bmxx9X0nqw&itag=22&source=youtube&requiressl=yes&mm=31,29&mn=sn-8xgp1vo-5uae,sn-hp57kn6e&ms=au,rdu&mv=m&pl=24&ei=BTf1XO-DN4-94QSlqbj4Bg&initcwndbps=3317500&mime=video/mp4&ratebypass=yes&dur=1143.095&lmt=1559573849182877&mt=1559574174&fvip=1&c=WEB&txp=2316222&ip=203.0.113.10&ipbits=0&expire=1559595878&sparams=ip,ipbits,expire,id,itag,source,requiressl,mm,mn,ms,mv,pl,ei,initcwndbps,mime,ratebypass,dur,lmt&signature=YOUR_SIGNATURE&key=yt8");
        todaysSpecialRecycler = (RecyclerView) findViewById(R.id.todaysspecialwidget);
        todaysSpecialAdapter = new TodaysSpecialAdapter(this, product);

        todaysSpecialRecycler.setAdapter(todaysSpecialAdapter);
        todaysSpecialRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));

        productCategoryHeaderRecycler = (RecyclerView) findViewById(R.id.productCategoryHeaderView);
        // A title row is built from one ProductHeaderModel that holds only a title, with null as
        // its second argument.
        productCategoryHeaderAdapter = new ProductHeaderAdapter(this, new ProductHeaderModel("Hot Samsung Tablets", null));

        productCategoryHeaderRecycler.setAdapter(productCategoryHeaderAdapter);
        productCategoryHeaderRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(productCategoryHeaderRecycler);
        // Created before either product adapter because both adapters are constructed with this
        // list.
        productCategories = new ArrayList<ProductModel>();


        productCategoryRecycler = (RecyclerView) findViewById(R.id.productCategoryView);
        productCategoryAdapter = new ProductAdapter(this, productCategories);

        productCategoryRecycler.setAdapter(productCategoryAdapter);
        productCategoryRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));

        productCategoryHeaderRecycler2 = (RecyclerView) findViewById(R.id.productCategoryHeaderView2);
        productCategoryHeaderAdapter2 = new ProductHeaderAdapter(this, new ProductHeaderModel("Top Products", null));

        productCategoryHeaderRecycler2.setAdapter(productCategoryHeaderAdapter2);
        productCategoryHeaderRecycler2.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(productCategoryHeaderRecycler2);

        productCategoryRecycler2 = (RecyclerView) findViewById(R.id.productCategoryView2);
        // This adapter is given the same productCategories instance as productCategoryAdapter, not
        // a separate list.
        productCategoryAdapter2 = new ProductAdapter(this, productCategories);

        productCategoryRecycler2.setAdapter(productCategoryAdapter2);
        productCategoryRecycler2.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));


    }

}
