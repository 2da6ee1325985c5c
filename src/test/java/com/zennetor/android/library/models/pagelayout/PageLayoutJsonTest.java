/*
 * Reads page-layout JSON with a plain Gson into PageLayout and checks the getters derived from its
 * cells: promo and grid detection, product count, product widgets, the single-product identity and
 * the no-results flag. PAGE holds an empty grid cell before the one with products, and the getters
 * report the one with products.
 */
package com.zennetor.android.library.models.pagelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** Page-layout JSON read into the models the way the app reads it (Gson into PageLayout). */
public class PageLayoutJsonTest {
    /**
     * There are three cells: a BlankHtml widget read as the grid promo, a grid with no products,
     * and a grid with two products, the first of which has a brand.
     */
    private static final String PAGE = "{\"CategoryChain\":[{\"Id\":\"10\",\"Name\":\"Kitchen\"}],"
            + "\"Layout\":{\"Id\":\"kitchen\",\"Cells\":["
            + "{\"Type\":\"widget\",\"Height\":1,\"Width\":2,\"Widget\":{\"Type\":\"BlankHtml\",\"Link\":{\"Uri\":\"/promo\"}}},"
            + "{\"Type\":\"grid\",\"Widget\":{\"Type\":\"Grid\",\"TotalProductCount\":0}},"
            + "{\"Type\":\"Grid\",\"Widget\":{\"Type\":\"Grid\",\"TotalProductCount\":2,\"NextSkip\":2,\"NextTake\":12,"
            + "\"Products\":[{\"Identity\":501,\"Brand\":{\"Id\":\"7\"}},{\"Identity\":502}]}}]}}";

    @Test
    public void gridCellWithProductsIsFoundAndPromoRead() {
        PageLayout page = new Gson().fromJson(PAGE, PageLayout.class);
        assertEquals("Kitchen", page.getCategoryChain().get(0).getName());
        assertEquals(2, page.getLayout().getCells().get(0).getWidth());
        assertTrue(page.getHasGridPromo());
        assertNotNull(page.getGridPromo());
        assertTrue(page.getHasGrid());
        assertTrue(page.getHasProducts());
        assertEquals(2, page.getProductCount());
        assertEquals(2, page.getProductWidgets().size());
        assertEquals("7", page.getProductWidgets().get(0).getBrand().getId());
        // Two products are not a single product, so the identity is 0.
        assertEquals(0, page.getSingleProductIdentity());
    }

    @Test
    public void singleProductAndNoResultsGrid() {
        PageLayout single = new Gson().fromJson("{\"Layout\":{\"Cells\":[{\"Type\":\"grid\",\"Widget\":"
                + "{\"TotalProductCount\":1,\"Products\":[{\"Identity\":77}]}}]}}", PageLayout.class);
        // A grid totalling 1 product yields that product's Identity, 77.
        assertEquals(77, single.getSingleProductIdentity());
        assertFalse(single.getHasGridPromo());

        PageLayout none = new Gson().fromJson("{\"Layout\":{\"Cells\":[{\"Type\":\"noresultsgrid\",\"Widget\":"
                + "{\"TotalProductCount\":0,\"Products\":[]}}]}}", PageLayout.class);
        assertTrue(none.getHasGrid());
        assertTrue(none.getIsNoResultsGrid());
        assertFalse(none.getHasProducts());
        // An empty Products array gives null widgets rather than an empty list.
        assertNull(none.getProductWidgets());
    }
}
