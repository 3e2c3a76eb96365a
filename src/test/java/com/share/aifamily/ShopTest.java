/*
 * Drives the shop screens under Robolectric: the recommended list with its paging, keyword search,
 * the two-level category tree, a product's detail page and the cart, and the new-products lists
 * with their web page and album. Each test builds an activity and waits for its ListView or
 * Gallery to fill once loading completes. It then clicks a row and builds the next screen from the
 * Intent the previous one started, so screens are chained through those Intents. Paging is driven
 * by scrollToEnd, which hands an idle scroll state to the screen's own widget. Loaded lists live
 * in the ShareNewsProcessor singleton, which clearCaches empties before every test.
 */
package com.share.aifamily;

import static com.share.aifamily.Screens.clickRow;
import static com.share.aifamily.Screens.freshCart;
import static com.share.aifamily.Screens.next;
import static com.share.aifamily.Screens.rows;
import static com.share.aifamily.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;

import com.share.aifamily.ui.ActCateGoryInfo;
import com.share.aifamily.ui.ActCateGoryList;
import com.share.aifamily.ui.ActProdAlbum;
import com.share.aifamily.ui.ActProduct;
import com.share.aifamily.ui.ActProductPop;
import com.share.aifamily.ui.ActProductPopInfo;
import com.share.aifamily.ui.ActProductWebView;
import com.share.aifamily.ui.ActRecomInfo;
import com.share.aifamily.ui.ActRecomWebView;
import com.share.aifamily.ui.ActShopCart;
import com.share.aifamily.ui.ActShopCateGory;
import com.share.aifamily.ui.ActShopRecommend;
import com.share.aifamily.ui.ActShopSearch;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.order.ShareCart;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recommended products, search, categories, one product into the cart, and the new products. */
public class ShopTest extends ServerTest {

	@Before
	public void clearCaches() {
		// The processor is one instance for all tests; without dropping its cache and the
		// recommend wrapper, a list loaded by an earlier test could show at once, and the counts
		// asserted below would not start from page 1.
		ShareNewsProcessor.getInstance().onDestoryCache();
		ShareNewsProcessor.getInstance().mRecomEntityWrapper = null;
	}

	/** Scrolls the list to its last row and reports the stop to its widget, as a fling does. */
	static void scrollToEnd(ListView list, AbsListView.OnScrollListener widget) {
		// Selecting the last index moves the list to its end, and idling the main looper lets that
		// layout run before the widget is told the scroll stopped, which is where it asks for the
		// next page.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		widget.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Opens the recommend screen and returns once at least one row is in its list; the category
	 * and cart tests start from it.
	 */
	private static ActShopRecommend recommend() {
		ActShopRecommend shop = Robolectric.buildActivity(ActShopRecommend.class).setup().get();
		ListView list = shop.findViewById(R.id.recom_list);
		waitFor(() -> list.getCount() > 0);
		return shop;
	}

	@Test
	public void recommendPagesAndSearch() {
		ActivityController<ActShopRecommend> screen = Robolectric.buildActivity(ActShopRecommend.class).setup();
		ActShopRecommend shop = screen.get();
		ListView list = shop.findViewById(R.id.recom_list);
		waitFor(() -> list.getCount() > 0);
		// The first page holds ten rows, and the loading view is hidden once they are shown.
		assertEquals(10, list.getCount());
		assertEquals(View.GONE, shop.findViewById(R.id.id_share_recom_loading).getVisibility());
		// Both prices are labelled: the original price in item_recom_txt and the current one in
		// item_preferential_txt.
		assertEquals("原价：1999.0", rows(list, R.id.item_recom_txt).get(0));
		assertEquals("现价：1699.0", rows(list, R.id.item_preferential_txt).get(0));

		scrollToEnd(list, shop.findViewById(R.id.id_recom_widget));
		// The second page adds four rows, 10 + 4 = 14; the set of titles also being 14 shows no
		// title repeats, so page 2 was fetched rather than page 1 again.
		waitFor(() -> list.getCount() == 14);
		assertEquals(14, new HashSet<>(rows(list, R.id.item_recom_tit)).size());
		// back from a product: page 1 again, and the next scroll asks for page 2 again
		screen.pause().stop().restart().start().resume();
		waitFor(() -> list.getCount() == 10);
		scrollToEnd(list, shop.findViewById(R.id.id_recom_widget));
		waitFor(() -> list.getCount() == 14);

		shop.findViewById(R.id.tit_search_btn).performClick();
		// The search screen is built from the Intent the recommend screen started, so any extras
		// it passed reach the new activity.
		ActShopSearch search = Robolectric.buildActivity(ActShopSearch.class, next(shop, ActShopSearch.class)).setup().get();
		((EditText) search.findViewById(R.id.id_search_txt)).setText(" 净水器 ");
		// The query was typed with spaces on both sides, and the results below must still match
		// the bare keyword.
		search.findViewById(R.id.id_search_btn).performClick();
		ListView found = search.findViewById(R.id.search_list);
		// Search pages are ten rows; the second page here holds one, giving 11.
		waitFor(() -> found.getCount() == 10);
		scrollToEnd(found, search.findViewById(R.id.id_search_widget));
		waitFor(() -> found.getCount() == 11);
		List<String> titles = rows(found, R.id.item_search_tit);
		assertEquals(11, new HashSet<>(titles).size());
		assertTrue(titles.stream().allMatch(t -> t.startsWith("净水器")));
		// Search rows format the price differently from the recommend list: a yen sign and two
		// decimals.
		assertEquals("价格：￥1999.00", rows(found, R.id.item_price_txt).get(0));
		// a new search starts at page 1 and grows to page 2 again
		search.findViewById(R.id.id_search_btn).performClick();
		waitFor(() -> found.getCount() == 10);
		scrollToEnd(found, search.findViewById(R.id.id_search_widget));
		waitFor(() -> found.getCount() == 11);

		// Row 1 is the second result; its entity reaches ActRecomInfo as a serializable under
		// key_object, and the title 净水器 B shows the row index maps to the matching item.
		clickRow(found, 1);
		Intent info = next(search, ActRecomInfo.class);
		assertEquals("净水器 B", ((RecomEntity) info.getSerializableExtra("key_object")).getNewsTitle());
	}

	@Test
	public void categoriesOpenSubCategoriesThenProducts() {
		ActShopRecommend shop = recommend();
		shop.findViewById(R.id.category_btn).performClick();
		ActShopCateGory root = Robolectric.buildActivity(ActShopCateGory.class, next(shop, ActShopCateGory.class)).setup().get();
		ListView cats = root.findViewById(R.id.category_list);
		// Two top-level categories; category_con holds a row's subtitle.
		waitFor(() -> cats.getCount() == 2);
		assertEquals(List.of("家用设备", "配件耗材"), rows(cats, R.id.category_title));
		assertEquals("净水与空气设备", rows(cats, R.id.category_con).get(0));

		clickRow(cats, 0);
		// The sub-category screen takes its title from the clicked category, so the name travels
		// in the Intent.
		ActCateGoryInfo sub = Robolectric.buildActivity(ActCateGoryInfo.class, next(root, ActCateGoryInfo.class)).setup().get();
		assertEquals("家用设备", text(sub, R.id.tit_txt));
		ListView subs = sub.findViewById(R.id.category_list);
		waitFor(() -> subs.getCount() == 2);
		assertEquals(List.of("净水器", "空气净化器"), rows(subs, R.id.category_title));

		clickRow(subs, 0);
		ActCateGoryList products = Robolectric.buildActivity(ActCateGoryList.class, next(sub, ActCateGoryList.class)).setup().get();
		assertEquals("净水器", text(products, R.id.tit_txt));
		ListView items = products.findViewById(R.id.recom_list);
		waitFor(() -> items.getCount() == 10);
		// the next page is asked of this screen, for the same category
		scrollToEnd(items, products.findViewById(R.id.id_layout_categorys));
		// Ten plus one: the sub-category yields eleven products, all titled with its name and none
		// repeated.
		waitFor(() -> items.getCount() == 11);
		List<String> titles = rows(items, R.id.item_recom_tit);
		assertEquals(11, new HashSet<>(titles).size());
		assertTrue(titles.stream().allMatch(t -> t.startsWith("净水器")));
	}

	@Test
	public void productShownThenAddedToCart() {
		// The cart is emptied first so the size and quantity checks count only what this test
		// adds.
		ShareCart cart = freshCart();
		cart.clearShopCart();
		ActShopRecommend shop = recommend();
		ListView list = shop.findViewById(R.id.recom_list);
		clickRow(list, 0);
		ActivityController<ActRecomInfo> screen = Robolectric.buildActivity(ActRecomInfo.class, next(shop, ActRecomInfo.class)).setup();
		ActRecomInfo info = screen.get();
		assertEquals("净水器 A", text(info, R.id.id_recom_info_tit));
		// The detail screen shows the current price in id_dis_txt and the original in
		// id_price_txt, both as ￥： with two decimals.
		assertEquals("￥：1699.00", text(info, R.id.id_dis_txt));
		assertEquals("￥：1999.00", text(info, R.id.id_price_txt));
		assertEquals("净水器 A，品质保证。[详情]", text(info, R.id.id_con_txt));
		Gallery pictures = info.findViewById(R.id.image_gallery);
		// Product A has two pictures, which arrive after the screen opens.
		waitFor(() -> pictures.getCount() == 2);

		info.findViewById(R.id.id_con_lay_btn).performClick();
		ActRecomWebView page = Robolectric.buildActivity(ActRecomWebView.class, next(info, ActRecomWebView.class)).setup().get();
		// Only the end of the URL is compared, so the host part of the address is left out of the
		// check.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.recom_webview)).getLastLoadedUrl().endsWith("/System/News/ShopShow.aspx?id=1"));

		info.findViewById(R.id.id_add_shopcart_btn).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's positive handler, which adds the product and starts the cart
		// screen that next() then expects.
		shadowOf(Looper.getMainLooper()).idle();
		next(info, ActShopCart.class);
		// Adding the same product again raises its quantity to 2 instead of adding a second row,
		// so the size stays 1.
		info.findViewById(R.id.id_add_shopcart_btn).performClick();
		assertEquals(1, cart.getSize());
		assertEquals(2, cart.getData().get(0).getCartNum());
		// kept in cart.txt
		assertEquals(2, freshCart().getData().get(0).getCartNum());
		// back from the cart: the product's own two pictures, asked for again
		screen.pause().stop().restart().start().resume();
		// Still 2 after the reload shows the gallery is replaced rather than appended to, which
		// would give 2 + 2 = 4.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pictures.getCount());

		// a sold-out product stays out of the cart
		clickRow(list, 4);
		// Row 4 is a sold-out product with a single picture.
		ActRecomInfo soldOut = Robolectric.buildActivity(ActRecomInfo.class, next(shop, ActRecomInfo.class)).setup().get();
		assertEquals("遥控器", text(soldOut, R.id.id_recom_info_tit));
		Gallery own = soldOut.findViewById(R.id.image_gallery);
		waitFor(() -> own.getCount() == 1);
		soldOut.findViewById(R.id.id_add_shopcart_btn).performClick();
		assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
		// Adding it only shows the toast; the cart still holds just the one earlier product.
		assertEquals(1, ShareCart.getInstance().getSize());
	}

	@Test
	public void newProductsOpenTheirPageAndAlbum() throws Exception {
		ActProductPop pop = Robolectric.buildActivity(ActProductPop.class).setup().get();
		ListView kinds = pop.findViewById(R.id.prodpop_list);
		waitFor(() -> kinds.getCount() == 2);
		assertEquals(List.of("家用设备", "配件耗材"), rows(kinds, R.id.prod_pop_title));
		clickRow(kinds, 0);
		Intent chosen = next(pop, ActProductPopInfo.class);
		// Choosing a kind starts its list and finishes the chooser screen.
		assertTrue(pop.isFinishing());

		ActProductPopInfo info = Robolectric.buildActivity(ActProductPopInfo.class, chosen).setup().get();
		assertEquals("家用设备", text(info, R.id.prod_pop_info_tit));
		ListView items = info.findViewById(R.id.prodpop_info_list);
		waitFor(() -> items.getCount() == 10);
		// the next page is asked of this screen, for the same kind
		scrollToEnd(items, info.findViewById(R.id.id_layout_prodpopinfo));
		// This kind has 12 products: ten on the first page and two on the second.
		waitFor(() -> items.getCount() == 12);
		assertEquals(12, new HashSet<>(rows(items, R.id.prod_pop_tit)).size());
		// both loaded lists can be serialized, rows and all
		ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
		// writeObject throws NotSerializableException if any reachable field cannot be serialized,
		// which fails the test through its throws clause.
		out.writeObject(ShareNewsProcessor.getInstance().mProdPopEntityWrapper);
		out.writeObject(ShareNewsProcessor.getInstance().mProdPopInfoEntityWrapper);
		assertEquals("净水器 A", rows(items, R.id.prod_pop_tit).get(0));
		clickRow(items, 0);
		Intent show = next(info, ActProductWebView.class);
		// The row passes the product id and a phone number as string extras; row 0 carries id 1.
		assertEquals("1", show.getStringExtra("prodId"));
		assertEquals("02800000000", show.getStringExtra("mPhone"));

		ActProductWebView page = Robolectric.buildActivity(ActProductWebView.class, show).setup().get();
		assertTrue(shadowOf((WebView) page.findViewById(R.id.product_webview)).getLastLoadedUrl().endsWith("/System/News/ShopShow.aspx?id=1"));
		// sharing links the product page that is shown
		page.findViewById(R.id.product_sharebtn).performClick();
		// Sharing starts a chooser, and the wrapped send Intent is read from its EXTRA_INTENT.
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/System/News/ShopShow.aspx?id=1"));
		page.findViewById(R.id.product_album).performClick();
		ActProdAlbum album = Robolectric.buildActivity(ActProdAlbum.class, next(page, ActProdAlbum.class)).setup().get();
		Gallery pictures = album.findViewById(R.id.image_gallery);
		waitFor(() -> pictures.getCount() == 2);
		// The album's loading view is hidden once the two pictures are in.
		assertEquals(View.GONE, album.findViewById(R.id.id_share_loading).getVisibility());

		ActProduct products = Robolectric.buildActivity(ActProduct.class).setup().get();
		ListView all = products.findViewById(R.id.product_list);
		waitFor(() -> all.getCount() == 10);
		clickRow(all, 3);
		// In the full product list, row index 3 carries prodId 4.
		assertEquals("4", next(products, ActProductWebView.class).getStringExtra("prodId"));
	}
}
