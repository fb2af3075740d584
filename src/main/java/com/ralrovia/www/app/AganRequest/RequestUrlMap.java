/*
 * Maps short transaction ids to server request paths and records which ids are flagged for
 * encryption, filling both maps once in a static initializer when the class is first used. Callers
 * pass the same id string to getUrlByTransid for the path and to getEncryptByTransid for the flag.
 * An id missing from a map gives null for the path and false for the flag. Keys are matched as
 * exact strings, so the ids act as opaque text, not numbers.
 */
package com.ralrovia.www.app.AganRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * message配置文件，统一的加密通道
 */

public class RequestUrlMap {

    /**
     * 对应的请求地址
     */
    private static Map<String,String> urlMap=new HashMap<String, String>();
    /**
     * 加密的请求的标记
     */
    public static HashMap<String,Boolean> encryptUrlMap =new HashMap<String, Boolean>();

    static {

        // Values are paths, not full addresses, and getUrlByTransid returns them exactly as
        // stored; each key in this block is put only once, so no later line overrides an earlier
        // one.
        urlMap.put("80101","/Home/loginThird/weixinLogin");//微信登录
        urlMap.put("80102","/Home/loginThird/qqLogin");      // qq登录
        urlMap.put("80103","/Home/loginThird/bindApp");      // 第三方账号绑定

        urlMap.put("80317","/Home/User/sendsms");    //发送短信验证码
        urlMap.put("80302","/Home/User/act_login_mc");
        urlMap.put("80301","/Home/User/register");              //注册主页面
        urlMap.put("80303","/Home/User/act_login");              //密码登录
        urlMap.put("80309","Home/User/updage_app_sex");              //更新性别
        urlMap.put("80310","Home/User/update_app_birthday");              //更新出生日期

        urlMap.put("80402","/Home/Goods/show_goods_row");//标准套餐商品
        // A dotted key is its own entry, and 80404.1 has no link to 80404 in lookup; plain 80404
        // is never registered, so looking it up returns null.
        urlMap.put("80404.1","/Home/Package/get_app_delivery_info");//生鲜配送
        urlMap.put("80404.3","/Home/Package/get_peicai_info");//配菜商品
        urlMap.put("80404.4","/Home/Package/get_app_package_info");//市场鲜景


        urlMap.put("80323","/Home/Order/show_app_order_list");       //订单列表
        urlMap.put("80324","/Home/Order/show_app_order_info");       //订单详情
        urlMap.put("80325","/Home/Order/submit_app_order_pause");       //设置暂停配送
        urlMap.put("80326","/Home/Order/get_app_begin_pause");       //暂停时被开始时间的日期
        urlMap.put("80327","/Home/Order/get_app_able_dates");       //暂停时配送日期
        urlMap.put("80328","/Home/Order/update_app_order_canceled");       //取消订单
        urlMap.put("80333","/Home/Order/show_app_package_list");       //订单列表
        urlMap.put("80334","/Home/Order/get_app_package_info");       //订单详情
        urlMap.put("80335","/Home/Order/cancel_app_pause_order");       //取消暂停订单
        urlMap.put("80336","/Home/Order/sub_app_restore_order");       //继续配送（生鲜，配菜）
        // Shares its path with 80326, so two ids reach one endpoint, and changing that path means
        // editing both entries.
        urlMap.put("80337","/Home/Order/get_app_begin_pause");       //取消继续暂停时和开始的时间

        urlMap.put("80338","/Home/User/get_app_user_nickname");       //获取用户昵称
        urlMap.put("80339","/Home/User/update_app_user_nickname");       //修改用户昵称

        urlMap.put("80311","/Home/User/address_app_list");          //客户地址列表
        urlMap.put("80312","/Home/User/change_default_app_addr");       //设置默认客户地址
        urlMap.put("80313","/Home/User/add_app_address");          //增加客户地址

        urlMap.put("80314","/Home/User/show_city_area");          //获取全国的城市列表
        urlMap.put("80315","/Home/Help/datalist");          //获取帮助中心
        urlMap.put("80329","/Home/Help/showdata");          //帮助中心详情
        urlMap.put("80316","/Home/Help/contactus");          //联系我们
        urlMap.put("80318","/Home/User/address_app_edit");          //修改客户地址
        urlMap.put("80319","/Home/User/get_app_user_city_list");          //获取选择城市
        urlMap.put("80330","/Home/User/update_app_image");          //修改头像

        urlMap.put("80306","/Home/User/userinfo");              //用户信息
        urlMap.put("80701","/Home/Order/getPaycode");                   //条形码支付
        // Same path as 80701, so choosing between the two ids does not change the address that is
        // looked up.
        urlMap.put("80708","/Home/Order/getPaycode");                   //扫码
        urlMap.put("80704","/Home/Order/show_payed");                   //刷新会员卡


        urlMap.put("80341","/Home/Order/restore_app_order_time");        //订单暂停继续配送列表

        urlMap.put("80305","/Home/User/findpass");    //找回密码

        urlMap.put("80202","/Home/Index/showindex");   				//加载主页面部分内容（超市和鲜景）
        urlMap.put("80201","/Home/Index/shownav");   				//加载导航index_nav/news_nav/life_nav/care_nav

        urlMap.put("80331","/Home/User/address_app_del");
        urlMap.put("80332","/Home/User/address_app_edit_show");
        urlMap.put("10405","/Home/Goods/show_giftbag_all");
        urlMap.put("80406","/Home/Goods/show_giftbag_row");
        urlMap.put("80407","/Home/Delivery/delivery_list");

        urlMap.put("80321","/Home/Bonus/all");

        //订单提交
        urlMap.put("80510","/Home/CheckOut");          //用以获取支付和配送等数据
        urlMap.put("80511","/Home/CheckOut/add_ext_cart");//添加到购物车多个品种

        urlMap.put("80513","/Home/CheckOut/set_use_integral"); //添加使用余额
        urlMap.put("80512","/Home/Cart/app_pay_shipping");      //设置支付和配送
        urlMap.put("80516","/Home/Cart/user_inv");      //获取用户发票信息和历史
        urlMap.put("80517","/Home/Cart/add_edit_app_inv");      //更新修改发票
        urlMap.put("80518","/Home/Cart/no_has_app_inv");      //设置不需要发票
        urlMap.put("80519","/Home/Cart/del_app_inv");      //删除历史发票
        urlMap.put("80520","/Home/CheckOut/bonus_list");    //获取(购物车合法可用)优惠券列表
        urlMap.put("80521","/Home/OrderHandler");      //提交订单
        urlMap.put("80522","/Home/Book");


        urlMap.put("80524","/Home/Common/preload");          //预加载
        urlMap.put("80525","/Home/Common/version");          //版本信息

        urlMap.put("80526","/Home/CheckOut/validateCode");   //校验验证码

        urlMap.put("80601","/Home/Card/app_card_login");   //卡登录
        urlMap.put("80602","/Home/Card/app_card_static_page");   //邀请卡主页面

        urlMap.put("80801","/Home/Href/app_to_waph5");   //外部连接一般

        urlMap.put("80802","/Home/User/update_token");   //微信提醒之前走

        urlMap.put("80723","/Home/MoneyPay/cardlist");   //可用卡
        urlMap.put("80714","/Home/MoneyPay/addPayPasswd");   //添加支付密码
        urlMap.put("80715","/Home/MoneyPay/changeMoneyPasswd");   //修改支付密码
        urlMap.put("80710","/Home/MoneyPay/confirmationPayPasswd");   //验证密码

        urlMap.put("80721","/Home/MoneyPay/isHavePayPasswd");   //判断是否存在密码
        urlMap.put("80716","/Home/MoneyPay/getPreCardMoney");   //获取已付金额

        urlMap.put("80811","/Home/User/htmlLink");

        urlMap.put("80322","/Home/Bonus/bindBonus"); //绑定优惠券
        urlMap.put("80527","/Home/CheckOut/bindBonus"); //绑定优惠券

        urlMap.put("80528","/Home/CheckOut/cant_bonus_list"); //优惠券列表---不可用

        urlMap.put("80901","/Home/CartShop/allCartShop"); //获取购物车主目录
        urlMap.put("80902","/Home/CartShop/operateCartShop"); //添加到购物车多个品种
        urlMap.put("80903","/Home/CartShop/delCartShop"); //删除购物车
        urlMap.put("80904","/Home/CartShop/setCartShop"); //选择反选
        urlMap.put("80905","/Home/CartShop/changeCartShop"); //修改购物车

        urlMap.put("100000","/Home/Test/index");    //测试地址

        urlMap.put("80907","/Home/CartShop/delList");    //删除

        urlMap.put("80908","/Home/CartShop/allSelect");    //全选

        urlMap.put("80909","/Home/CartShop/allnotSelect");    //全不选
        urlMap.put("80906","/Home/CartShop/clearCartShop");    //删除清空购物车

        urlMap.put("80812","/Home/User/ucenterMenu");    //个人中心菜单





        //市场地址链接
        urlMap.put("81001","/Home/Market/index");
        urlMap.put("81002","/Home/Market/member_info");
        //网络诊断
        urlMap.put("81011","/Home/Log");
        //H5域名白名单
        urlMap.put("81012","/Home/WebView/whiteDomainList");
        //提交请求域名
        urlMap.put("81013","/Home/WebView/submitDomain");
        // 上传图片到服务器
        urlMap.put("81102","/Home/OrderShare/uploadPic");
        // 上传晒单分享
        urlMap.put("81101","/Home/OrderShare/uploadShare");
        //获取晒单列表
        urlMap.put("81103","/Home/OrderShare/shareList");
        //获取我的晒单
        urlMap.put("81104","/Home/OrderShare/myShare");
        //点赞
        urlMap.put("81105","/Home/OrderShare/optlike");
        //收藏
        urlMap.put("81108","/Home/OrderShare/optcollect");
        //评论
        urlMap.put("81106","/Home/OrderShare/comment");
        //移除评论
        urlMap.put("81107","/Home/OrderShare/deleteComment");
        //我的收藏
        urlMap.put("81109","/Home/OrderShare/mycollect");

        //商圈列表
        urlMap.put("81201","/Home/ShopCenter");
        urlMap.put("81210","/Home/ShopCenter/pause_shop_open");
        urlMap.put("81209","/Home/ShopCenter/open_shop_pause");
        urlMap.put("81211","/Home/ShopCenter/shop_list");
        // Ids 81301 to 81307 share the 813 prefix, but only 81305, 81306 and 81307 are flagged for
        // encryption below; the rest read false.
        urlMap.put("81301","/Home/Order/package_order_list");   //甄选管理列表
        urlMap.put("81302","/Home/Order/package_select_log");   //已选调整明细
        urlMap.put("81303","/Home/Order/package_continue_list"); //配送继续列表
        urlMap.put("81304","/Home/market/member_select");       //展示选品列表
        urlMap.put("81305","/Home/market/submit_select");       //提交甄选列表
        urlMap.put("81306","/Home/pickCheckout");              //配送自提列表
        urlMap.put("81307","/Home/Order/show_pick_order_info");       //自提选示订单详情


        //用户基本的信息
        urlMap.put("81401","/Home/index/getBaseUserInfo");


        //需要加密的请求
        //1.商圈
        encryptUrlMap.put("81201",true);
        encryptUrlMap.put("81210",true);
        encryptUrlMap.put("81209",true);
        encryptUrlMap.put("81211",true);
        //4.晒单分享
        encryptUrlMap.put("81107",true);
        encryptUrlMap.put("81108",true);
        // Of the OrderShare ids 81101 to 81109, only these four are flagged; the list, like,
        // comment and my-collection ids read false.
        encryptUrlMap.put("81101",true);
        encryptUrlMap.put("81102",true);

        encryptUrlMap.put("81012",true);
        encryptUrlMap.put("81013",true);



        //9.登录注册
        encryptUrlMap.put("80101",true);
        encryptUrlMap.put("80102",true);
        encryptUrlMap.put("80103",true);


        // Not every user-related id is flagged: 80338 and 80339 have paths in urlMap but no entry
        // here, so they read false.
        encryptUrlMap.put("80317",true);    //发送短信验证码
        encryptUrlMap.put("80302",true);
        encryptUrlMap.put("80301",true);              //注册主页面
        encryptUrlMap.put("80303",true);              //密码登录
        encryptUrlMap.put("80309",true);              //更新性别
        encryptUrlMap.put("80310",true);              //更新出生日期

        encryptUrlMap.put("80330",true);              //修改头像

        encryptUrlMap.put("80306",true);              //用户信息
        encryptUrlMap.put("80305",true);              //找回密码

        encryptUrlMap.put("80526",true);          //校验验证码

        encryptUrlMap.put("80322",true); //绑定优惠券
        encryptUrlMap.put("80527",true); //绑定优惠券

        //信息卡
        encryptUrlMap.put("80601",true);       //邀请卡
        encryptUrlMap.put("80602",true);       //邀请卡
        // The comments beside these keys can differ from the ones in urlMap for the same id, as
        // with 81307; only the key decides the flag.
        encryptUrlMap.put("81306",true);       //配送自提列表
        encryptUrlMap.put("81305",true);   //提交甄选列表
        encryptUrlMap.put("81307",true);   //配送按照类型自选接口
        encryptUrlMap.put("81401",true);   //基本用户信息
    }

    /**
     * 根据transId来获取请求url
     */
    public static String getUrlByTransid(String transid){
        // A plain map lookup, so an unregistered id, or null, returns null, and callers must check
        // the result before building a request from it. Example: 80402 gives
        // /Home/Goods/show_goods_row.
        return urlMap.get(transid);
    }

    /**
     * 根据transid来获取请求相对应的是否加密
     */
    public static boolean getEncryptByTransid(String transid){
        // Checks for null first because unboxing a missing Boolean would throw
        // NullPointerException, so the map is read twice, once for the check and once for the
        // value. Example: 81201 maps to true and returns true, while 80402 has no entry and
        // returns false, as does null. The map is public and mutable, so entries added or removed
        // at runtime change this result for every caller.
        return encryptUrlMap.get(transid) == null ? false:encryptUrlMap.get(transid);
    }
}
