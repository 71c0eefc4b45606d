/*
 * Drives the gift-voucher SDK as a signed-in retailer does: login, the SDK splash screen with the
 * session's tokens, then the voucher home once its balance label shows. The helpers reach a
 * voucher screen through a category group, a brand and a catalogue row, then fill and send the
 * buyer form. The tests check what the screens show and what the server state records: balance,
 * purchases and voucher codes. The retailer starts with 2000.00, so each charge can be traced as
 * 2000 minus the amount shown on the pay button.
 */
package in.landeria.android.sdk.vouchers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ezy.ui.view.NumberStepper;
import in.landeria.android.sdk.SdkJobTest;
import in.landeria.android.sdk.vouchers.R;
import in.landeria.android.sdk.vouchers.ui.brand.BrandActivity;
import in.landeria.android.sdk.vouchers.ui.history.HistoryActivity;
import in.landeria.android.sdk.vouchers.ui.home.HomeActivity;
import in.landeria.android.sdk.vouchers.ui.offer.OfferActivity;
import in.landeria.android.sdk.vouchers.ui.voucher.VoucherActivity;

/** Gift vouchers, from Home's Gift Vouchers tile, against the stand-in (stubs/server/standin/VouchersApi). */
public class VouchersJobTest extends SdkJobTest {

    /** the retailer signs in and taps Gift Vouchers (Home tile 15): the voucher home once its categories came */
    public HomeActivity home() throws Exception {
        // The login fills the session with the tokens that the splash screen is then launched
        // with.
        login("9876500001", "retail@123");
        SplashActivity.Companion.launchActivity(app, session.getUSER_API_TOKEN(), session.bulkpaytoken());
        next(SplashActivity.class);
        HomeActivity home = next(HomeActivity.class);
        // The balance label reads "Wallet Balance : …" only once the balance answer has arrived,
        // so this waits for the home screen to finish loading.
        idleUntil(() -> text(home, R.id.tvVoucherBalance).startsWith("Wallet"));
        return home;
    }

    /** the voucher screen of catalogue row i of a brand, reached from the home's category list */
    public VoucherActivity voucher(int brand, int i) throws Exception {
        // Row 0 of the categories is the first category group; clicking its layout expands the
        // group's brand list.
        View group = row(home(), R.id.categoriesRecyclerView, 0);
        group.findViewById(R.id.constraintLayout).performClick();
        row(group.findViewById(R.id.brandRecyclerView), brand).performClick();
        row(next(BrandActivity.class), R.id.brandCatlogRecyclerView, i).performClick();
        VoucherActivity voucher = next(VoucherActivity.class);
        // The stepper's max stays at Integer.MAX_VALUE until the available quantity arrives.
        // Waiting for a lower max keeps a later stepper press from going past the real limit.
        idleUntil(() -> ((NumberStepper) voucher.findViewById(R.id.numberStepper)).max < Integer.MAX_VALUE);
        return voucher;
    }

    /** the buyer form filled in and sent; once the purchase's answer shows */
    public static void buy(View form) throws Exception {
        ((EditText) form.findViewById(R.id.nameEditTextSelect)).setText("Meera Nair");
        ((EditText) form.findViewById(R.id.phoneEditTextSelect)).setText("9811122233");
        ((EditText) form.findViewById(R.id.emailEditTextSelect)).setText("meera@example.com");
        // The btnClose dialog appears only after the purchase answer, so callers can read the
        // server state right after buy returns.
        form.findViewById(R.id.okBtnSelect).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnClose) != null);
    }

    /**
     * The home screen shows the retailer's 2000.00 balance and two category groups. The first
     * group expands to three brands, and the banner slider holds one offer.
     */
    @Test
    public void homeShowsCategoriesBrandsOfferBannersAndTheServiceBalance() throws Exception {
        HomeActivity home = home();

        assertEquals("Wallet Balance : ₹2000.00", text(home, R.id.tvVoucherBalance));
        View group = row(home, R.id.categoriesRecyclerView, 0);
        assertEquals("Shopping & Food", text(group, R.id.tvCategoryGroupName));
        assertEquals("Shopping, Food & More", text(group, R.id.tvCategoryNames));
        assertEquals("Entertainment", text(row(home, R.id.categoriesRecyclerView, 1), R.id.tvCategoryGroupName));
        group.findViewById(R.id.constraintLayout).performClick();
        RecyclerView brands = group.findViewById(R.id.brandRecyclerView);
        idleUntil(() -> brands.getChildCount() == 3);
        // getChildCount counted the three laid-out rows above, so the view holder at adapter
        // position 2 exists and is the third brand.
        assertEquals("Swiggy", text(brands.findViewHolderForAdapterPosition(2).itemView, R.id.tvBrandName));
        RecyclerView banners = ((in.landeria.android.sdk.vouchers.views.slider.BannerLayout) home.findViewById(R.id.bannerRecyclerView)).getRecyclerView();
        assertEquals(1, banners.getAdapter().getItemCount());
    }

    /**
     * The offer banner leads to a brand whose catalogue row opens a voucher with the offer
     * applied. The pay button shows 950.0, and after buying, the retailer's balance is 2000 − 950
     * = 1050.00.
     */
    @Test
    public void offerBannerLeadsToTheOfferedBrandWithTheOfferApplied() throws Exception {
        HomeActivity home = home();
        RecyclerView banners = ((in.landeria.android.sdk.vouchers.views.slider.BannerLayout) home.findViewById(R.id.bannerRecyclerView)).getRecyclerView();
        idleUntil(() -> banners.getChildCount() == 1);
        banners.getChildAt(0).performClick();

        OfferActivity offers = next(OfferActivity.class);
        assertEquals("Festive Offers", offers.getSupportActionBar().getTitle());
        View offer = row(offers, R.id.offersRecyclerView, 0);
        assertEquals("Flipkart Festive", text(offer, R.id.tvBrandName));
        assertEquals("5%", text(offer, R.id.tvCashback));
        offer.findViewById(R.id.btnBuyNow).performClick();

        BrandActivity brand = next(BrandActivity.class);
        assertEquals("Flipkart Vouchers", brand.getSupportActionBar().getTitle());
        row(brand, R.id.brandCatlogRecyclerView, 0).performClick();
        VoucherActivity voucher = next(VoucherActivity.class);
        idleUntil(() -> voucher.findViewById(R.id.offerAppliedTextView).getVisibility() == View.VISIBLE);
        assertEquals("Offer Flipkart Festive 5% applied", text(voucher, R.id.offerAppliedTextView));
        assertEquals("Buy For ₹950.0", text(voucher, R.id.buttonPay));
        voucher.findViewById(R.id.buttonPay).performClick();
        // "CHARGE" is the tag of the buyer form's dialog fragment; its view holds the fields buy
        // fills.
        View form = dialog(voucher, "CHARGE").getView();
        assertEquals("You will be charge for ₹950.0. Please enter following details.", text(form, R.id.loadingTextViewSelect));
        buy(form);
        assertEquals("1050.00", standInState().getAsJsonArray("accounts").get(0).getAsJsonObject().get("dmrbalance").getAsString());
    }

    /**
     * The first brand's screen lists a catalogue of exactly two items, priced ₹ 500 and ₹ 1000.
     */
    @Test
    public void brandShowsItsCatalogue() throws Exception {
        View group = row(home(), R.id.categoriesRecyclerView, 0);
        group.findViewById(R.id.constraintLayout).performClick();
        RecyclerView brands = group.findViewById(R.id.brandRecyclerView);
        idleUntil(() -> brands.getChildCount() == 3);
        brands.getChildAt(0).performClick();

        BrandActivity brand = next(BrandActivity.class);
        assertEquals("Shopping Vouchers", brand.getSupportActionBar().getTitle());
        assertEquals("₹ 500", text(row(brand, R.id.brandCatlogRecyclerView, 0), R.id.tvVoucherAmount));
        assertEquals("Amazon Pay", text(row(brand, R.id.brandCatlogRecyclerView, 1), R.id.tvBrandName));
        assertEquals("₹ 1000", text(row(brand, R.id.brandCatlogRecyclerView, 1), R.id.tvVoucherAmount));
        assertEquals(2, ((RecyclerView) brand.findViewById(R.id.brandCatlogRecyclerView)).getAdapter().getItemCount());
    }

    /**
     * Five vouchers are available. Six presses on the stepper still stop at 5, and the pay button
     * shows 5 × 500 = 2500.0.
     */
    @Test
    public void stepperStaysWithinTheAvailableQuantity() throws Exception {
        VoucherActivity voucher = voucher(0, 0);
        NumberStepper stepper = voucher.findViewById(R.id.numberStepper);

        assertEquals("5 vouchers available", ShadowToast.getTextOfLatestToast());
        assertEquals("Amazon Pay Gift Card 500", text(voucher, R.id.tvBrandCatlogName));
        for (int i = 0; i < 6; i++) {
            stepper.rightButton.performClick();
        }
        assertEquals(5, stepper.getValue());
        assertEquals("Buy For ₹2500.0", text(voucher, R.id.buttonPay));
    }

    /**
     * One press takes the stepper from 1 to 2, so the charge is 2 × 500 = 1000 and the balance
     * falls from 2000 to 1000. History then lists the purchase, and expanding it shows both codes
     * the server issued.
     */
    @Test
    public void buyingTwoVouchersLowersTheBalanceAndHistoryShowsBothCodes() throws Exception {
        VoucherActivity voucher = voucher(0, 0);
        ((NumberStepper) voucher.findViewById(R.id.numberStepper)).rightButton.performClick();
        voucher.findViewById(R.id.buttonPay).performClick();
        View form = dialog(voucher, "CHARGE").getView();
        assertEquals("You will be charge for ₹1000.0. Please enter following details.", text(form, R.id.loadingTextViewSelect));
        buy(form);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        // Closing the success dialog restarts the voucher home with FLAG_ACTIVITY_CLEAR_TASK set,
        // alongside any other flags; the mask checks only that bit.
        Intent again = shadowOf(voucher).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, again).setup().get();
        idleUntil(() -> text(home, R.id.tvVoucherBalance).startsWith("Wallet"));
        assertEquals("Wallet Balance : ₹1000.00", text(home, R.id.tvVoucherBalance));

        shadowOf(home).clickMenuItem(R.id.action_voucher_history);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View bought = row(history, R.id.historyRecyclerView, 0);
        assertEquals("Amazon Pay Gift Card 500", text(bought, R.id.tvTransactionTitle));
        assertEquals("Success", text(bought, R.id.tvStatus));
        bought.findViewById(R.id.constraintLayout).performClick();
        // The expected codes come from the server's first recorded purchase, so the test matches
        // whatever codes it issued rather than fixed values.
        JsonArray codes = standInState().getAsJsonArray("voucherPurchases").get(0).getAsJsonObject().getAsJsonArray("vouchers");
        RecyclerView vouchers = bought.findViewById(R.id.voucherRecyclerView);
        idleUntil(() -> vouchers.getChildCount() == 2);
        // Each row shows the code, then "(Pin :" and the pin, in the order the server lists them.
        for (int i = 0; i < 2; i++) {
            JsonObject code = codes.get(i).getAsJsonObject();
            assertEquals(code.get("voucherGCcode").getAsString() + " (Pin :" + code.get("voucherpin").getAsString() + ")",
                    text(vouchers.getChildAt(i), R.id.tvVoucherTitle));
        }
    }

    /**
     * Sending the form without a name shows a toast and keeps the form fragment added, and no
     * purchase is recorded. Recreating the screen then closes the form.
     */
    @Test
    public void buyerFormRefusesAnEmptyName() throws Exception {
        VoucherActivity voucher = voucher(0, 0);
        voucher.findViewById(R.id.buttonPay).performClick();
        View form = dialog(voucher, "CHARGE").getView();
        ((EditText) form.findViewById(R.id.phoneEditTextSelect)).setText("9811122233");
        ((EditText) form.findViewById(R.id.emailEditTextSelect)).setText("meera@example.com");
        form.findViewById(R.id.okBtnSelect).performClick();

        assertEquals("Please enter full name", ShadowToast.getTextOfLatestToast());
        assertTrue(voucher.getSupportFragmentManager().findFragmentByTag("CHARGE").isAdded());
        assertEquals(0, standInState().getAsJsonArray("voucherPurchases").size());
        // the form closes with the screen when that is recreated: its listener was the old screen's
        voucher.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogShowing(R.id.okBtnSelect));
    }

    /**
     * Row 1 is the 1000 voucher. Two presses raise the count from 1 to 3, so the cost is 3000,
     * above the 2000 balance. The screen then shows the "LOWBAL" dialog and never adds the
     * "CHARGE" form.
     */
    @Test
    public void moreThanTheBalanceShowsTheLowBalanceDialog() throws Exception {
        VoucherActivity voucher = voucher(0, 1);
        NumberStepper stepper = voucher.findViewById(R.id.numberStepper);
        stepper.rightButton.performClick();
        stepper.rightButton.performClick();
        voucher.findViewById(R.id.buttonPay).performClick();

        View dialog = dialog(voucher, "LOWBAL").getView();
        assertEquals("Your account balance is low. Balance = ₹2000.0", text(dialog, R.id.loadingTextViewLowBal));
        assertEquals(null, voucher.getSupportFragmentManager().findFragmentByTag("CHARGE"));
        // The low-balance dialog must not stay on screen once the voucher screen is recreated.
        voucher.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogShowing(R.id.okBtnLowBal));
    }
}
