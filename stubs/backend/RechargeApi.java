package backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The backend stand-in's recharge addresses: the tiers, and pay parameters signed for the tier.
 */
class RechargeApi {

    static void register() {
        StubServer.route("recharge/setting", form -> {
            if (!StubServer.data().has("tiers")) {
                throw new IllegalStateException("暂未设置充值等级");
            }
            return StubServer.data().get("tiers");
        });
        StubServer.route("recharge/payParameters", RechargeApi::payParameters);
    }

    private static Object payParameters(Map<String, String> form) throws Exception {
        JsonObject tier = StubServer.find("tiers", "id", String.valueOf(form.get("recharge_id")));
        JsonObject merchant = StubServer.data().getAsJsonObject("merchant");
        String tradeNo = "CZ" + tier.get("id").getAsString() + System.currentTimeMillis();
        if ("wx".equals(form.get("pay_way"))) {
            JsonObject req = new JsonObject();
            String[][] fields = {{"appId", merchant.get("wxAppId").getAsString()}, {"partnerId", merchant.get("wxPartnerId").getAsString()},
                    {"prepayId", "wx" + tradeNo}, {"packageValue", "Sign=WXPay"}, {"nonceStr", Long.toHexString(System.nanoTime())},
                    {"timeStamp", String.valueOf(System.currentTimeMillis() / 1000)}};
            StringBuilder signed = new StringBuilder();
            for (String[] field : fields) {
                req.addProperty(field[0], field[1]);
                signed.append(field[0]).append('=').append(field[1]).append('&');
            }
            req.addProperty("sign", StubServer.sign(signed + "key=" + merchant.get("key").getAsString()));
            return req;
        }
        if (!"zfb".equals(form.get("pay_way"))) {
            throw new IllegalStateException("不支持的支付方式");
        }
        String orderInfo = "app_id=" + merchant.get("zfbAppId").getAsString() + "&out_trade_no=" + tradeNo
                + "&subject=" + form.get("body") + "&total_amount=" + tier.get("payAmt").getAsString();
        String sign = StubServer.sign(orderInfo + merchant.get("key").getAsString());
        JsonObject params = new JsonObject();
        if (StubServer.data().get("zfbOrderInfoV2").getAsBoolean()) {
            params.addProperty("orderInfoV2", orderInfo + "&sign=" + sign);
        } else {
            params.addProperty("orderInfo", orderInfo);
            params.addProperty("sign", sign);
            params.addProperty("sign_type", "RSA2");
        }
        JsonObject answer = new JsonObject();
        answer.add("sParaTemp", params);
        return answer;
    }
}
