package com.ralrovia.www.app.util;

/**
 * String codes for wallet operation types. The values are plain strings, so any change to a value
 * breaks matching against records already stored or sent with the old text.
 */
public class OptCodeConst {

    //充值 CHARGE_UP
    public static final String CHARGE_UP = "CHARGE_UP";

    //代替充值  INSTEAD_CHARGE_UP
    public static final String INSTEAD_CHARGE_UP="INSTEAD_CHARGE_UP";

    //钱包被冻结 ENCASH_FREEZE
    public static final String ENCASH_FREEZE = "ENCASH_FREEZE";

    //钱包被冻结 代 INSTEAD_ENCASH_FREEZE
    public static final String INSTEAD_ENCASH_FREEZE="INSTEAD_ENCASH_FREEZE";

    //提现时，解冻明细； ENCASH_UNFREEZE
    public static final String ENCASH_UNFREEZE = "ENCASH_UNFREEZE";

    //完成提现时，手续费减去的钱包余额：
    public static final String ENCASH_DEDUCT = "ENCASH_DEDUCT";

    //解冻提现时的手续费
    public static final String ENCASH_UNFREEZE_FEE = "ENCASH_UNFREEZE_FEE";

    //用户下了订单-账户上冻结的数据： ORDER_FREEZE
    public static final String ORDER_FREEZE = "ORDER_FREEZE";

    //收到货后，解冻明细 ORDER_UNFREEZE
    public static final String ORDER_UNFREEZE = "ORDER_UNFREEZE";

    //确认收货后，减去订单金额；ORDER_DEDUCT
    public static final String ORDER_DEDUCT = "ORDER_DEDUCT";

    //发起了购买 PROJECT_JOIN_FREEZE
    public static final String PROJECT_JOIN_FREEZE = "PROJECT_JOIN_FREEZE";

    //购买未成功，解冻 PROJECT_JOIN_UNFREEZE
    public static final String PROJECT_JOIN_UNFREEZE = "PROJECT_JOIN_UNFREEZE";

    //参与购买成功购买 PROJECT_JOIN_DEDUCT
    public static final String PROJECT_JOIN_DEDUCT = "PROJECT_JOIN_DEDUCT";

    //项目创建成功-从账户上冻结 PROJECT_ASSURE_FREEZE
    public static final String PROJECT_ASSURE_FREEZE = "PROJECT_ASSURE_FREEZE";

    //活动获奖了 PRIZE
    public static final String PRIZE = "PRIZE";

    //项目保证金-退回到账户： PROJECT_ASSURE_UNFREEZE
    public static final String PROJECT_ASSURE_UNFREEZE = "PROJECT_ASSURE_UNFREEZE";

    //下了充值卡之后，马上产生一条充值卡解冻记录： FLOWCHPIN_UNFREEZE
    public static final String FLOWCHPIN_UNFREEZE = "FLOWCHPIN_UNFREEZE";

    //下了充值卡订单 FLOWCHPIN_FREEZE
    public static final String FLOWCHPIN_FREEZE = "FLOWCHPIN_FREEZE";

    //操作取消订单-退款 FLOWCHPIN_CANCEL_UNFREEZE
    public static final String FLOWCHPIN_CANCEL_UNFREEZE = "FLOWCHPIN_CANCEL_UNFREEZE";

    //使用充值卡消费时 FLOWCHPIN_STAKE_UNFREEZE
    public static final String FLOWCHPIN_STAKE_UNFREEZE = "FLOWCHPIN_STAKE_UNFREEZE";

    // 活动过期未审核-退回到账户 ACTIVITY_EXPIRED_UNAUDIT
    public static final String ACTIVITY_EXPIRED_UNAUDIT = "ACTIVITY_EXPIRED_UNAUDIT";

    // 划转钱包 TRANSFER_MONEY
    public static final String TRANSFER_MONEY = "TRANSFER_MONEY";

    // 收到转账   RECEIVE_MONEY
    public static final String RECEIVE_MONEY = "RECEIVE_MONEY";

    // 拼团订单-重新购买活动  ORDER_BUY_RE
    public static final String PROJECT_ORDER_REBUY = "ORDER_BUY_RE";

    // 项目过期 ACTIVITY_END
    public static final String ACTIVITY_END = "ACTIVITY_END";

    // 项目佣金 PROJECT_BROKERAGE
    public static final String PROJECT_BROKERAGE = "PROJECT_BROKERAGE";

    // 破产 BROKE_RAGE
    public static final String BROKE_RAGE = "BROKE_RAGE";

    // 优惠劵使用 USER_GIFT_USE
    public static final String USER_GIFT_USE = "USER_GIFT_USE";

    // 优惠劵返回 USER_GIFT_REUSE
    public static final String USER_GIFT_REUSE = "USER_GIFT_REUSE";

    // 运营赠送额度 PROMOTIMONS_GRFIT_PRESENT
    public static final String PROMOTIMONS_GRFIT_PRESENT = "PROMOTIMONS_GRFIT_PRESENT";
}
