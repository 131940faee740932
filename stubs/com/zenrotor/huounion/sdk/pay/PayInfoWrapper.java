package com.zenrotor.huounion.sdk.pay;

/**
 * Stand-in for the aggregator's payment request: the product and the order (its id and the ext
 * string that carries the channel's payment JSON).
 */
public class PayInfoWrapper {
    public PayInfo payInfo = new PayInfo();
    public OrderInfo orderInfo;

    public PayInfoWrapper(String orderId, String ext) {
        orderInfo = new OrderInfo(orderId, ext);
    }

    public static class OrderInfo {
        private final String orderId;
        private final String ext;

        public OrderInfo(String orderId, String ext) {
            this.orderId = orderId;
            this.ext = ext;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getExt() {
            return ext;
        }
    }
}
