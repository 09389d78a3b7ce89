/* The backend stand-in's actions for app features, payment records, the wallet and the payment item lists. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Each handler reads the request, works on the server's shared tables and replies through ok or
 * fail. The feature list leaves out features named in the caller's SUCCESS purchases, whose
 * feature_id may hold several ids split on commas. Payments store a copy of the body tagged with
 * the caller's mobile and reply by their status field. A user payment with status SUCCESS first
 * takes wallet_deduct from the wallet, refusing if the wallet is short. Lists come in pages of ten
 * by offset, with dues and history joined to their payment items.
 */
class PaymentActions {
    private static final int PAGE = 10;

    static void register(final BackendServer s) {
        s.on("get_app_features_list", r -> {
            Set<String> bought = new HashSet<>();
            for (JsonElement e : s.table("feature_purchases")) {
                JsonObject purchase = e.getAsJsonObject();
                if (purchase.get("mobile").getAsString().equals(r.mobile) && purchase.get("payment_status").getAsString().equals("SUCCESS")) {
                    bought.addAll(Arrays.asList(purchase.get("feature_id").getAsString().split(",")));
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("app_features")) {
                if (!bought.contains(e.getAsJsonObject().get("id").getAsString())) {
                    list.add(e);
                }
            }
            return BackendServer.ok("", BackendServer.listData("list", list));
        });
        s.on("buy_app_feature", r -> record(s, "feature_purchases", r, "payment_status"));
        s.on("recharge_sms", r -> record(s, "recharges", r, "transaction_status"));
        s.on("add_annual_payment", r -> record(s, "annual_payments", r, "transaction_status"));
        s.on("add_user_payment", r -> {
            JsonObject user = s.find("users", "mobile", r.mobile);
            BigDecimal deduct = new BigDecimal(r.str("wallet_deduct").isEmpty() ? "0" : r.str("wallet_deduct"));
            if (r.str("transaction_status").equals("SUCCESS") && deduct.signum() > 0) {
                BigDecimal wallet = new BigDecimal(user.get("wallet").getAsString());
                if (wallet.compareTo(deduct) < 0) {
                    return BackendServer.fail("Not enough money in the wallet");
                }
                user.addProperty("wallet", wallet.subtract(deduct).stripTrailingZeros().toPlainString());
            }
            return record(s, "user_payments", r, "transaction_status");
        });
        s.on("get_list_all_payment_item", r -> page(s.table("payment_items"), r.num("offset")));
        s.on("get_my_dues_list", r -> page(mine(s, "payment_dues", r.str("mobile")), r.num("offset")));
        s.on("get_my_order_hisotry", r -> page(mine(s, "payment_history", r.str("mobile")), r.num("offset")));
    }

    /** Keeps what was sent, with the sender, and answers by its status. */
    private static JsonObject record(BackendServer s, String table, BackendServer.Request r, String status) {
        JsonObject record = r.body.deepCopy();
        record.addProperty("mobile", r.mobile);
        s.insert(table, record);
        return BackendServer.ok(r.str(status).equals("SUCCESS") ? "Payment successful" : "Payment failed", null);
    }

    /** The user's records of the table, each joined to its payment item (the item's id, the record's fields). */
    private static JsonArray mine(BackendServer s, String table, String mobile) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("mobile").getAsString().equals(mobile)) {
                JsonObject item = s.find("payment_items", "id", record.get("payment_item_id").getAsString()).deepCopy();
                for (String key : record.keySet()) {
                    if (!key.equals("id")) {
                        item.add(key, record.get(key));
                    }
                }
                list.add(item);
            }
        }
        return list;
    }

    /** Page number offset of the list; an empty page is refused. */
    private static JsonObject page(JsonArray all, int offset) {
        JsonArray list = new JsonArray();
        for (int i = offset * PAGE; i < Math.min(all.size(), (offset + 1) * PAGE); i++) {
            list.add(all.get(i));
        }
        return list.size() == 0 ? BackendServer.fail("No more items") : BackendServer.ok("", BackendServer.listData("payment_list", list));
    }
}
