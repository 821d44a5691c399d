// Part of the stand-in back end (see StandInServer): price lists (diamond packages, VIP plans), the pay
// center's orders, income and withdrawal records, withdrawals and phone binding. Orders are billing: a plain
// stand-in that writes the order for the service at its price; nothing is ever paid, so nothing is credited.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.AccountApi.result;

public class PayApi {

    static void register(StandInServer server) {
        Store store = server.store;
        // serviceType "1" diamond packages, "2" VIP plans (with the paid VIP orders for the marquee)
        server.route(StandInServer.API + "/pay/payway.json", request -> {
            JsonArray services = store.data.getAsJsonObject("payServices").getAsJsonArray(request.param("serviceType", ""));
            if (services == null) {
                return result("0", "没有该服务类型");
            }
            Map<String, Object> answer = result("1", null);
            answer.put("dictPayList", services);
            answer.put("vipList", paidVipOrders(store));
            answer.put("vipSaleCutdown", 0);
            return answer;
        });
        server.route(StandInServer.API + "/pay/paylog", request -> {
            Account account = request.account();
            if (account != null) {
                account.payLogs++;
            }
            return result(account == null ? "0" : "1", null);
        });
        server.route(StandInServer.PAY + "/totalPay/getAlipayOrder.pay", request -> {
            Map<String, Object> order = order(store, request, "alipay");
            if (order == null) {
                return result("0", "下单失败");
            }
            Map<String, Object> answer = result("1", null);
            // The order string holds only app_id, out_trade_no, subject and total_amount and
            // carries no method, charset, timestamp, biz_content or sign, unlike the RSA-signed
            // order string that Alipay's app payment expects from a merchant's server.
            answer.put("aliPayOrder", "app_id=local&out_trade_no=" + order.get("orderId")
                    + "&subject=" + order.get("serviceName") + "&total_amount=" + order.get("price"));
            return answer;
        });
        server.route(StandInServer.PAY + "/totalPay/getWeixinPay.pay", request -> {
            Map<String, Object> order = order(store, request, "weixin");
            if (order == null) {
                return result("0", "下单失败");
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", store.data.get("wxappid").getAsString());
            pay.addProperty("partnerid", "local");
            // The prepayid here is the order's own random id; in WeChat Pay's app payment it is
            // the id that WeChat's unified-order call returns, and partnerid is the merchant
            // number rather than a fixed word.
            pay.addProperty("prepayid", (String) order.get("orderId"));
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf((Long) order.get("time") / 1000));
            pay.addProperty("package", "Sign=WXPay");
            // The sign is the hex of the JSON text's Java hashCode; WeChat Pay instead signs the
            // sorted key=value pairs joined with the merchant's API key, as an uppercase MD5 or
            // HMAC-SHA256 digest.
            pay.addProperty("sign", Integer.toHexString(pay.toString().hashCode()));
            Map<String, Object> answer = result("1", null);
            answer.put("weChatPayOrder", pay.toString());
            return answer;
        });
        server.route(StandInServer.API + "/pay/getincomerecords.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            Map<String, Object> answer = result("1", null);
            answer.put("incomeFlowList", page(account.incomes, request));
            return answer;
        });
        server.route(StandInServer.API + "/pay/getwithdrawrecords.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            Map<String, Object> answer = result("1", null);
            answer.put("listRecord", page(account.withdrawals, request));
            return answer;
        });
        server.route(StandInServer.API + "/pay/withdraw.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            int amount;
            try {
                amount = Integer.parseInt(request.param("amount", ""));
            } catch (NumberFormatException e) {
                return result("0", "提现数量不对");
            }
            String type = request.param("withdrawType", "");
            if (!("2".equals(type) || "3".equals(type)) || request.param("account", "").isEmpty()
                    || request.param("firstName", "").isEmpty()) {
                return result("0", "请填写提现账号");
            }
            return withdraw(account, amount, type, request.param("account"), request.param("firstName"))
                    ? result("1", null) : result("0", "余额不足");
        });
        // binds the phone for the phone log-in; the password must be the account's own
        server.route(StandInServer.API + "/user/bondPhoneNumber.json", request -> {
            Account account = request.account();
            if (account == null) {
                return result("0", "未登录");
            }
            String phone = request.param("phoneNumber", "");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return result("0", "请输入正确的手机号");
            }
            if (!account.password.equals(request.param("password"))) {
                return result("0", "密码错误");
            }
            if (store.findBy(other -> other != account && phone.equals(other.phone)) != null) {
                return result("0", "该手机号已绑定其他账号");
            }
            account.phone = phone;
            return result("1", null);
        });
    }

    /**
     * The host earns diamonds (a gift, a message, a call): its balance grows and the income is recorded.
     * type 1 message, 2 video, 3 gift (giftId, quantity), 4 voice.
     */
    public static void addIncome(Account account, int type, int beanAmount, String giftId, int quantity) {
        Map<String, Object> income = new LinkedHashMap<>();
        income.put("type", type);
        income.put("beanAmount", beanAmount);
        income.put("giftId", giftId);
        income.put("quantity", quantity);
        income.put("addTime", System.currentTimeMillis());
        account.incomes.add(income);
        account.beans += beanAmount;
    }

    /**
     * Takes the amount from the balance and records the withdrawal as under review (auditStatus 1);
     * false when the balance doesn't cover it. withdrawType "3" WeChat, "2" Alipay.
     */
    public static boolean withdraw(Account account, int amount, String withdrawType, String payee, String name) {
        if (amount <= 0 || amount > account.beans) {
            return false;
        }
        account.beans -= amount;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("withdrawBeanAmount", amount);
        record.put("recordTime", System.currentTimeMillis());
        record.put("auditStatus", 1);
        record.put("withdrawType", withdrawType);
        record.put("account", payee);
        record.put("firstName", name);
        account.withdrawals.add(record);
        return true;
    }

    /** Writes an unpaid order of the user (userId) for the service (serviceId) at its price; null if either is unknown. */
    private static Map<String, Object> order(Store store, Request request, String channel) {
        Account account;
        try {
            account = store.byGuid(Long.parseLong(request.param("userId", "")));
        } catch (NumberFormatException e) {
            return null;
        }
        String serviceId = request.param("serviceId", "");
        for (Map.Entry<String, JsonElement> type : store.data.getAsJsonObject("payServices").entrySet()) {
            for (JsonElement element : type.getValue().getAsJsonArray()) {
                JsonObject service = element.getAsJsonObject();
                if (account != null && serviceId.equals(service.get("serviceId").getAsString())) {
                    Map<String, Object> order = new LinkedHashMap<>();
                    order.put("orderId", UUID.randomUUID().toString().replace("-", ""));
                    order.put("serviceType", type.getKey());
                    order.put("serviceId", serviceId);
                    order.put("serviceName", service.get("serviceName").getAsString());
                    order.put("price", service.get("price").getAsString());
                    order.put("channel", channel);
                    order.put("paid", false);
                    order.put("time", System.currentTimeMillis());
                    account.orders.add(order);
                    return order;
                }
            }
        }
        return null;
    }

    /** The VIP orders that were paid (none: billing here never pays), as UserVip entries. */
    private static List<Map<String, Object>> paidVipOrders(Store store) {
        List<Map<String, Object>> vips = new ArrayList<>();
        for (Account account : store.accounts.values()) {
            for (Map<String, Object> order : account.orders) {
                if (Boolean.TRUE.equals(order.get("paid")) && "2".equals(order.get("serviceType"))) {
                    Map<String, Object> vip = new LinkedHashMap<>();
                    vip.put("nickName", account.nickName);
                    vip.put("serviceName", order.get("serviceName"));
                    vip.put("startTime", String.valueOf(order.get("time")));
                    vips.add(vip);
                }
            }
        }
        return vips;
    }

    /** Newest first; pageNum from 1, an empty pageSize answers all. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> records, Request request) {
        List<Map<String, Object>> newest = new ArrayList<>(records);
        Collections.reverse(newest);
        String size = request.param("pageSize", "");
        if (size.isEmpty()) {
            return newest;
        }
        int pageSize = Integer.parseInt(size);
        int from = (Integer.parseInt(request.param("pageNum", "1")) - 1) * pageSize;
        return from >= newest.size() ? new ArrayList<>() : newest.subList(from, Math.min(newest.size(), from + pageSize));
    }
}
