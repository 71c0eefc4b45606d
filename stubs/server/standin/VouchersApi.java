package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.UUID;

/**
 * Stand-in for the vouchers SDK's server (https://vouchers.example/api/v1/vouchers/): categories, catlogs, check,
 * charge and history, in the envelope the SDK parses (raybus BaseResponse {status, message, data, error}). The SDK's
 * TokenInterceptor sends the login's apiToken (X-Api-Token) and bulkpaytoken (X-Server-Token): both must name one
 * signed-in account, whose service (DMR) balance pays for the vouchers. Seed: voucherCategories, voucherBrands,
 * voucherOfferGroups, voucherCatlogs (with their stock); purchases go to voucherPurchases.
 */
public class VouchersApi extends Area {

    /** a route of a signed-in account */
    public interface AccountRoute {
        Object answer(Call call, JsonObject account) throws Exception;
    }

    public VouchersApi() {
        super("/api/v1/vouchers/");
        on("categories", signed(this::categories));
        on("catlogs", signed((c, a) -> answer("success", "Catlogs", catlogs("gift_brand_id", c.json().get("brand_id").getAsString()))));
        on("check", signed(this::check));
        on("charge", signed(this::charge));
        on("history", signed(this::history));
    }

    /** the account both SDK tokens of the request name, or null */
    public static JsonObject signedIn(Call c) {
        JsonObject account = user(c.header("X-Api-Token"));
        return account != null && account == user(c.header("X-Server-Token")) ? account : null;
    }

    public static Route signed(AccountRoute route) {
        return c -> signedIn(c) == null ? answer("failed", "Session expired, please login again", null) : route.answer(c, signedIn(c));
    }

    public static JsonObject answer(String status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    /** a brand (Brand) with the name of its category */
    public static JsonObject brand(String id) {
        JsonObject brand = find("voucherBrands", "id", id).deepCopy();
        for (JsonElement group : list("voucherCategories")) {
            for (JsonElement category : group.getAsJsonObject().getAsJsonArray("categories")) {
                if (s(category.getAsJsonObject(), "id").equals(s(brand, "category"))) {
                    brand.addProperty("categoryName", s(category.getAsJsonObject(), "name"));
                }
            }
        }
        return brand;
    }

    /** the catlogs (BrandCatlog) whose key holds value, each with its brand */
    public static JsonArray catlogs(String key, String value) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : list("voucherCatlogs")) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                JsonObject catlog = e.getAsJsonObject().deepCopy();
                catlog.remove("stock");
                catlog.add("myBrand", brand(s(catlog, "gift_brand_id")));
                answer.add(catlog);
            }
        }
        return answer;
    }

    /** an offer (Offer) with its brand, or null */
    public static JsonObject offer(String id) {
        for (JsonElement group : list("voucherOfferGroups")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("offers")) {
                if (s(e.getAsJsonObject(), "id").equals(id)) {
                    JsonObject offer = e.getAsJsonObject().deepCopy();
                    offer.add("brand", brand(s(offer, "gift_brand_id")));
                    return offer;
                }
            }
        }
        return null;
    }

    /** GroupResponse: offer groups (the banners), category groups with their brands, all brands, the DMR balance */
    public Object categories(Call c, JsonObject account) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : list("voucherCategories")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            for (JsonElement category : group.getAsJsonArray("categories")) {
                JsonArray brands = new JsonArray();
                for (JsonElement brand : list("voucherBrands")) {
                    if (s(brand.getAsJsonObject(), "category").equals(s(category.getAsJsonObject(), "id"))) {
                        brands.add(brand(s(brand.getAsJsonObject(), "id")));
                    }
                }
                category.getAsJsonObject().add("brands", brands);
            }
            groups.add(group);
        }
        JsonArray offerGroups = new JsonArray();
        for (JsonElement e : list("voucherOfferGroups")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            JsonArray offers = new JsonArray();
            for (JsonElement o : group.getAsJsonArray("offers")) {
                offers.add(offer(s(o.getAsJsonObject(), "id")));
            }
            group.add("offers", offers);
            offerGroups.add(group);
        }
        JsonArray brands = new JsonArray();
        for (JsonElement brand : list("voucherBrands")) {
            brands.add(brand(s(brand.getAsJsonObject(), "id")));
        }
        JsonObject data = new JsonObject();
        data.add("offerGroups", offerGroups);
        data.add("categories", groups);
        data.add("brands", brands);
        data.addProperty("dmrbalance", s(account, "dmrbalance"));
        return answer("success", "Categories", data);
    }

    /** product_id (catlog guid), offer_id: VoucherQuantity, the stock and the offer if it is one of the brand's */
    public Object check(Call c, JsonObject account) {
        JsonObject catlog = find("voucherCatlogs", "guid", c.json().get("product_id").getAsString());
        if (catlog == null || d(catlog, "stock") < 1) {
            return answer("failed", "This voucher is out of stock", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("AvailableQuantity", catlog.get("stock").getAsInt());
        data.addProperty("MerchantName", s(brand(s(catlog, "gift_brand_id")), "name"));
        data.addProperty("ProductGuid", s(catlog, "guid"));
        data.addProperty("ProductName", s(catlog, "name"));
        JsonObject offer = c.json().has("offer_id") ? offer(c.json().get("offer_id").getAsString()) : null;
        data.add("offer", offer != null && s(offer, "gift_brand_id").equals(s(catlog, "gift_brand_id")) ? offer : null);
        return answer("success", s(catlog, "stock") + " vouchers available", data);
    }

    /** catlog_id, offer_id, quantity, name, phone, email: the vouchers, paid from the DMR balance less the discount of the
     * offer if it is one of the brand's (as VoucherActivity.updateAmount works it out), kept in voucherPurchases */
    public Object charge(Call c, JsonObject account) {
        JsonObject body = c.json();
        JsonObject catlog = find("voucherCatlogs", "guid", body.get("catlog_id").getAsString());
        int quantity = Integer.parseInt(body.get("quantity").getAsString());
        if (catlog == null || quantity < 1 || quantity > d(catlog, "stock")) {
            return answer("failed", "Only " + (catlog == null ? 0 : s(catlog, "stock")) + " vouchers available", null);
        }
        double amount = quantity * d(catlog, "amount");
        JsonObject offer = body.has("offer_id") ? offer(body.get("offer_id").getAsString()) : null;
        double cost = offer == null || !s(offer, "gift_brand_id").equals(s(catlog, "gift_brand_id")) ? amount
                : amount - (s(offer, "discount_type").equals("percent") ? amount * d(offer, "discount") / 100 : d(offer, "discount"));
        if (d(account, "dmrbalance") < cost) {
            return answer("failed", "Insufficient balance. Balance = ₹" + s(account, "dmrbalance"), null);
        }
        account.addProperty("dmrbalance", money(d(account, "dmrbalance") - cost));
        catlog.addProperty("stock", catlog.get("stock").getAsInt() - quantity);
        JsonArray vouchers = new JsonArray();
        for (int i = 0; i < quantity; i++) {
            JsonObject voucher = new JsonObject();
            voucher.addProperty("voucherGCcode", s(catlog, "code") + (10000000 + RANDOM.nextInt(90000000)));
            voucher.addProperty("voucherpin", String.valueOf(100000 + RANDOM.nextInt(900000)));
            voucher.addProperty("voucherGuid", UUID.randomUUID().toString());
            voucher.addProperty("expired_at", LocalDate.now().plusYears(1).toString());
            voucher.addProperty("amount", s(catlog, "amount"));
            vouchers.add(voucher);
        }
        JsonObject purchase = new JsonObject();
        purchase.addProperty("username", s(account, "username"));
        purchase.addProperty("transaction_id", "GV" + (100001 + list("voucherPurchases").size()));
        purchase.addProperty("amount", (long) amount);
        purchase.addProperty("charged", (long) cost);
        purchase.addProperty("quantity", quantity);
        purchase.addProperty("created_at", now());
        purchase.addProperty("completed", 1);
        purchase.addProperty("cancelled", 0);
        purchase.addProperty("cancelReson", "");
        purchase.addProperty("status", "SUCCESS");
        for (String key : new String[]{"name", "phone", "email"}) {
            purchase.add(key, body.get(key));
        }
        purchase.add("vouchers", vouchers);
        purchase.add("catlog", catlogs("guid", s(catlog, "guid")).get(0));
        list("voucherPurchases").add(purchase);
        return answer("success", quantity + " vouchers purchased, transaction " + s(purchase, "transaction_id"), purchase);
    }

    /** the account's purchases (History), newest first */
    public Object history(Call c, JsonObject account) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : list("voucherPurchases")) {
            if (s(e.getAsJsonObject(), "username").equals(s(account, "username"))) {
                answer.add(e);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = answer.size() - 1; i >= 0; i--) {
            newestFirst.add(answer.get(i));
        }
        return answer("success", "History", newestFirst);
    }
}
