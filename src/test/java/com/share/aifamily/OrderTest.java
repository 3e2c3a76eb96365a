/*
 * Exercises the shopping flow: the ActShopCart cart and its totals, ActOrderAddress with its
 * editor ActOrderAddressEdit, ActOrderConfirm, and the order list ActShopDetail with
 * ActShopDetailInfo. Each screen is built from the intent the screen before it started, via next.
 * Server-side state is checked by querying ShareOrderProcessor directly. The cart is stored
 * outside the screen, so freshCart is called again to prove a change was kept. Both processor
 * caches and the cart are emptied before each test, so one test's products or addresses never show
 * up in another.
 */
package com.share.aifamily;

import static com.share.aifamily.Screens.clickRow;
import static com.share.aifamily.Screens.freshCart;
import static com.share.aifamily.Screens.next;
import static com.share.aifamily.Screens.rows;
import static com.share.aifamily.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.share.aifamily.ui.ActShopCart;
import com.share.aifamily.ui.ActShopDetail;
import com.share.aifamily.ui.ActShopDetailInfo;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.OrderAddressEntity;
import com.share.imdroid.mode.RecomEntity;
import com.share.imdroid.order.ShareCart;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareOrderProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.ui.ActOrderAddress;
import com.share.imdroid.ui.ActOrderAddressEdit;
import com.share.imdroid.ui.ActOrderConfirm;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart, delivery addresses, submitting an order and my orders. */
@Config(shadows = DeviceAsyncQueryHandler.class)
public class OrderTest extends ServerTest {

	/**
	 * The current test's cart, emptied in emptyCart; later calls to freshCart read back what was
	 * stored.
	 */
	private ShareCart cart;

	@Before
	public void emptyCart() {
		ShareNewsProcessor.getInstance().onDestoryCache();
		ShareOrderProcessor.getInstance().onDestoryCache();
		cart = freshCart();
		// Empties whatever earlier tests left in the stored cart.
		cart.clearShopCart();
	}

	/**
	 * Sets only the id, title, list price and discounted price; every other field keeps its
	 * default.
	 */
	private static RecomEntity product(String id, String title, float price, float now) {
		RecomEntity e = new RecomEntity();
		e.setID(id);
		e.setNewsTitle(title);
		e.setPrice(price);
		e.setPreferentialPrice(now);
		return e;
	}

	@Test
	public void cartQuantitiesRemovalAndTotal() {
		cart.putCart(product("1", "净水器 A", 1999, 1699));
		cart.putCart(product("4", "滤芯套装", 199, 159));
		ActShopCart screen = Robolectric.buildActivity(ActShopCart.class).setup().get();
		ListView list = screen.findViewById(R.id.shopcart_list);
		assertTrue(rows(list, R.id.id_groupitem_text).containsAll(List.of("净水器 A", "滤芯套装")));
		// The list total is 1999 + 199 = 2198, the saving is (1999 − 1699) + (199 − 159) = 340,
		// and the amount to pay is 1699 + 159 = 1858.
		assertEquals("2198.00", text(screen, R.id.product_price_old));
		assertEquals("340.00", text(screen, R.id.product_price_back));
		assertEquals("1858.00", text(screen, R.id.product_price_count));
		// Two distinct products, so the count reads 2.
		assertEquals("2", text(screen, R.id.shopcart_num));

		int a = rows(list, R.id.id_groupitem_text).indexOf("净水器 A");
		// Tapping the quantity opens a dialog whose view is the number field.
		list.getChildAt(a).findViewById(R.id.id_number_txt).performClick();
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(edit).getView()).setText("3");
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With three of the first product, the list total is 3 × 1999 + 199 = 6196 and the amount
		// to pay is 3 × 1699 + 159 = 5256.
		assertEquals("6196.00", text(screen, R.id.product_price_old));
		assertEquals("5256.00", text(screen, R.id.product_price_count));
		// kept in cart.txt
		assertEquals(3, freshCart().getData().stream().filter(e -> e.getID().equals("1")).findFirst().get().getCartNum());
		// five digits pasted over the whole field: it keeps the first three
		list.getChildAt(a).findViewById(R.id.id_number_txt).performClick();
		edit = ShadowAlertDialog.getLatestAlertDialog();
		EditText number = (EditText) shadowOf(edit).getView();
		number.setSelection(0, number.length());
		// Replacing the whole text with five digits leaves three, so the field caps a quantity at
		// three digits; the negative button then discards the edit.
		number.getText().replace(0, number.length(), "12345");
		assertEquals("123", number.getText().toString().trim());
		edit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// the footer row under the items opens nothing
		list.performItemClick(null, list.getCount() - 1, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());

		int b = rows(list, R.id.id_groupitem_text).indexOf("滤芯套装");
		// Long-pressing a row offers a menu; its second item, once confirmed, removes the product.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(b), b, b);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("净水器 A"), rows(list, R.id.id_groupitem_text));
		assertEquals("1", text(screen, R.id.shopcart_num));
		// One product remains, so the empty-cart view stays hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.id_empty_content).getVisibility());
		// The removal is stored as well.
		assertEquals(1, freshCart().getSize());
	}

	@Test
	public void addressesAddedChosenEditedDeleted() {
		Users.loggedIn("13800001001", "secret1");
		cart.putCart(product("1", "净水器 A", 1999, 1699));
		ActShopCart screen = Robolectric.buildActivity(ActShopCart.class).setup().get();
		// The cart's confirm button leads to the address list first.
		screen.findViewById(R.id.product_detail_ok).performClick();
		ActivityController<ActOrderAddress> listing = Robolectric.buildActivity(ActOrderAddress.class, next(screen, ActOrderAddress.class)).setup();
		ActOrderAddress addresses = listing.get();
		// The list loads asynchronously behind a loading view; once that view is gone the query
		// has answered, here with no addresses.
		waitFor(() -> addresses.findViewById(R.id.id_share_loading).getVisibility() == View.GONE);
		ListView list = addresses.findViewById(R.id.order_address_list);
		assertEquals(0, list.getCount());

		addresses.findViewById(R.id.id_add_address_btn).performClick();
		ActOrderAddressEdit add = Robolectric.buildActivity(ActOrderAddressEdit.class, next(addresses, ActOrderAddressEdit.class)).setup().get();
		((EditText) add.findViewById(R.id.id_name_receipt)).setText("张三");
		((EditText) add.findViewById(R.id.id_address_receipt)).setText("天府大道100号");
		((EditText) add.findViewById(R.id.id_phone_receipt)).setText("1380000");
		add.findViewById(R.id.id_address_btn).performClick();
		// A seven-digit phone fails the check with a toast, and the editor stays open.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.id_phone_receipt)).setText("13800001002");
		add.findViewById(R.id.id_address_btn).performClick();
		// A valid save finishes the editor once the server answers.
		waitFor(add::isFinishing);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		// Pausing and resuming the listing reloads its rows from the server.
		listing.pause().resume();
		waitFor(() -> list.getCount() == 1);
		// Each row shows the receiver's name and phone, joined by two spaces.
		assertEquals(List.of("张三  13800001002"), rows(list, R.id.id_name));
		// Choosing an address carries it on to the order confirmation.
		clickRow(list, 0);
		Intent chosen = next(addresses, ActOrderConfirm.class);
		ActOrderConfirm confirm = Robolectric.buildActivity(ActOrderConfirm.class, chosen).setup().get();
		assertEquals("天府大道100号", text(confirm, R.id.id_orderaddress_txt));

		// the address box on the confirmation opens the editor for that address
		confirm.findViewById(R.id.id_order_con).performClick();
		ActOrderAddressEdit up = Robolectric.buildActivity(ActOrderAddressEdit.class, next(confirm, ActOrderAddressEdit.class)).setup().get();
		// When opened from the confirmation, the editor is in edit mode, titled for changing the
		// address and prefilled with its fields.
		assertEquals("修改收货地址", text(up, R.id.tit_txt));
		assertEquals("张三", ((EditText) up.findViewById(R.id.id_name_receipt)).getText().toString());
		((EditText) up.findViewById(R.id.id_name_receipt)).setText("李四");
		up.findViewById(R.id.id_address_btn).performClick();
		waitFor(up::isFinishing);
		// Saving in edit mode returns to a new confirmation that shows the changed name.
		ActOrderConfirm again = Robolectric.buildActivity(ActOrderConfirm.class, next(up, ActOrderConfirm.class)).setup().get();
		assertEquals("李四", text(again, R.id.id_ordername_txt));

		listing.pause().resume();
		// Waits for both the reload and the renamed row, since the old rows may still show while
		// the reload runs.
		waitFor(() -> list.getCount() == 1 && rows(list, R.id.id_name).get(0).startsWith("李四"));
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		// The first menu item, once confirmed, deletes the address, and the listing then finishes.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(addresses::isFinishing);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// The query is run directly to confirm the server holds no address afterwards.
		ShareOrderProcessor.getInstance().orderAddressQuery(ShareCookie.getServierUserUid());
		assertEquals(0, ShareOrderProcessor.getInstance().mOrderAddressWrapper.getRows().size());
	}

	@Test
	public void orderSubmittedThenListedWithItsLines() {
		Users.loggedIn("13800001003", "secret1");
		// The address is inserted on the server directly, which answers "1" on success.
		assertEquals("1", Users.insert(ShareUris.INSERT_ORDER_ADD_ADDRESS_URI, "_loginjid", ShareCookie.getServierUserUid(), "_chatjid", "锦江路8号",
				"username", "王五", "_serverid", "13800001004"));
		// The cursor is unused; the query fills mOrderAddressWrapper, whose first row is the new
		// address.
		RuntimeEnvironment.getApplication().getContentResolver().query(ShareUris.QUERY_ORDER_ADDRESS_URI, null, null, null,
				ShareCookie.getServierUserUid());
		OrderAddressEntity address = ShareOrderProcessor.getInstance().mOrderAddressWrapper.getRows().get(0);
		cart.putCart(product("1", "净水器 A", 1999, 1699));
		cart.putCart(product("1", "净水器 A", 1999, 1699));
		// Putting the same product in twice makes one line with quantity 2, as the order lines
		// show below.
		cart.putCart(product("4", "滤芯套装", 199, 159));

		// The confirmation takes the chosen address as the key_object extra.
		Intent chosen = new Intent(RuntimeEnvironment.getApplication(), ActOrderConfirm.class).putExtra("key_object", address);
		ActOrderConfirm confirm = Robolectric.buildActivity(ActOrderConfirm.class, chosen).setup().get();
		assertEquals("王五", text(confirm, R.id.id_ordername_txt));
		((EditText) confirm.findViewById(R.id.id_address_receipt)).setText("请工作日送货");
		confirm.findViewById(R.id.detail_sub_btn).performClick();
		waitFor(confirm::isFinishing);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// Submitting empties the stored cart.
		assertTrue(freshCart().isEmpty());

		ActShopDetail orders = Robolectric.buildActivity(ActShopDetail.class, next(confirm, ActShopDetail.class)).setup().get();
		ListView list = orders.findViewById(R.id.detail_list);
		waitFor(() -> list.getCount() == 2); // the user's header and one order
		assertEquals("1380000100339", text(orders, R.id.login_uname)); // the nickname given at registration
		// The order total uses discounted prices: 2 × 1699 + 159 = 3557.
		assertEquals(List.of("3557.00"), rows(list, R.id.item_price_txt));
		assertEquals(List.of("未付款"), rows(list, R.id.item_state_txt));
		String number = rows(list, R.id.item_number_tit).get(0);
		assertTrue(number, number.startsWith("订单号："));

		clickRow(list, 1);
		ActShopDetailInfo info = Robolectric.buildActivity(ActShopDetailInfo.class, next(orders, ActShopDetailInfo.class)).setup().get();
		// The list shows the number after a label prefix, while the detail screen shows it bare.
		assertEquals(number, "订单号：" + text(info, R.id.order_number));
		assertEquals("未付款", text(info, R.id.state_txt));
		ListView lines = info.findViewById(R.id.detail_info_list);
		// The order lines load asynchronously, one line per product with its quantity.
		waitFor(() -> lines.getCount() == 2);
		List<String> names = rows(lines, R.id.item_detail_info_tit);
		assertEquals("数量：2", rows(lines, R.id.item_detail_info_number).get(names.indexOf("净水器 A")));
		assertEquals("数量：1", rows(lines, R.id.item_detail_info_number).get(names.indexOf("滤芯套装")));

		// with eleven orders, the eleventh comes on the second page
		for (int i = 0; i < 10; i++) {
			// Ten more orders are inserted straight on the server, each answering "1".
			assertEquals("1", Users.insert(ShareUris.QUERY_SUBMIT_DETAIL_URI, "_rwmarks", "", "_commodity", "4,1",
					"_address", address.getID(), "_loginjid", ShareCookie.getServierUserUid()));
		}
		ActShopDetail again = Robolectric.buildActivity(ActShopDetail.class).setup().get();
		ListView all = again.findViewById(R.id.detail_list);
		// The header plus the first ten orders make 11 rows, so one page holds ten orders.
		waitFor(() -> all.getCount() == 11);
		ShopTest.scrollToEnd(all, again.findViewById(R.id.id_detail_widget));
		// Scrolling to the end loads the next page, which adds the eleventh order for 12 rows.
		waitFor(() -> all.getCount() == 12);
	}
}
