/*
 * Holds fixed lookup tables that turn codes used elsewhere in the program into Chinese display
 * text, bank data and province/city lists. Every table is a static collection filled once by the
 * static block when the class loads. Callers then read the tables through the static getters. Most
 * getters share one pattern: one map lookup, with a fallback message chosen only when the stored
 * text is empty. checkStatus is separate: it reads a RespHeader and returns its message when the
 * status is not the success code. Some tables are public fields, so callers can read them directly
 * and can also change them.
 */
package com.ralrovia.www.app.util;

import com.ralrovia.www.app.protocol.impl.RespHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static and the class keeps no per-instance state, so callers use it only through
 * the class name.
 */
public class StatusCode {

	
	/**
	 * Looks up the event id by a small integer key between 1 and 13 as filled below; any other
	 * value returns null, and the int is boxed to Integer for the lookup.
	 */
	public static String getBaiduId(int value) {
		return baiduEventMapId.get(value);
	}


	/**
	 * Looks up by the two-digit keys filled below, whose leading digit matches an id key; for
	 * example getBaiduCon(21) gives 用户注册 while getBaiduId(2) gives register. Unknown keys return
	 * null.
	 */
	public static String getBaiduCon(int value) {
		return baiduEventMapValue.get(value);
	}

	/**
	 * 成功
	 */
	public static final String SUCCESS = "000";

	/**
	 * 当前期号不存在
	 */
	public static final String CURRENT_ISSUE_NOT_EXIST = "035";

	/**
	 * 账户余额不足
	 */
	public static final String MONEY_NOT_ENOUGH = "022";

	/**
	 * 用户未登录
	 */
	public static final String USER_NOT_LOGIN = "501";

	/**
	 * 投注站信息不存在
	 */
	public static final String STATION_NOT_EXIST = "9010";

	/**
	 * 系统未知错误
	 */
	public static final String UNKNOW_ERROR_MSG = "系统未知错误";

	/**
	 * Each private map here uses string codes as keys and is filled only by the static block
	 * further down, which must stay after these declarations because static initializers run in
	 * textual order.
	 */
	private static Map<String, String> statusCodeMap = new HashMap<String, String>();
	private static Map<String, String> bookStatusMap = new HashMap<String, String>();
	private static Map<String, String> tradeTypeMap = new HashMap<String, String>();
	private static Map<String, String> orderStatusMap = new HashMap<String, String>();
	private static Map<String, String> orderdetailStatusMap = new HashMap<String, String>();
	private static Map<String, String> bookIssueStatusMap = new HashMap<String, String>();
	private static Map<String, String> prizeStatusMap = new HashMap<String, String>();
	private static Map<String, String> stopTypeMap = new HashMap<String, String>();
	private static Map<String, String> withDrawStatusMap = new HashMap<String, String>();

	private static Map<String, String> chargeStatusMap = new HashMap<String, String>();
	private static Map<String, String> chargeTypeMap = new HashMap<String, String>();
	/**
	 * Maps a bank name to a single comma-separated string of card-number prefixes, so callers must
	 * split the value on commas to test a card number against it.
	 */
	private static Map<String, String> bankNumberMap = new HashMap<String,String>();

	private static Map<String, String> activityTypeMap = new HashMap<String,String>();
	private static Map<String, String> activityRangeMap = new HashMap<String,String>();
	private static Map<String, String> activityGoucaiWayMap = new HashMap<String,String>();
	/**
	 * Bank name to bank code; codeChangeBackNameMap holds exactly the reverse pairs, so an entry
	 * added or changed here must be mirrored there.
	 */
	private static Map<String, String> backCardCodeMap = new HashMap<String,String>();
	private static Map<String, String> backCardTypeMap = new HashMap<String,String>();
	/**
	 * Public and mutable: callers may read it directly, and any change they make is seen by every
	 * later lookup in the process.
	 */
	public static Map<String, String> codeChangeBackNameMap = new HashMap<String,String>();
	/**
	 * Same 27 bank names as the two code maps, but in a fixed display order (工商银行, 建设银行, 招商银行
	 * first) that a HashMap would not keep.
	 */
	public static ArrayList<String> codeChangeBackNameList = new ArrayList<String>();

	private static Map<String, String> giftTypeMap = new HashMap<String,String>();
	private static Map<String, String> stationTypeMap = new HashMap<String,String>();

	/**
	 * Integer keys 1 to 13, each mapped to a short lowercase event id.
	 */
	private static Map<Integer, String> baiduEventMapId = new HashMap<Integer, String>();
	/**
	 * Keys are two-digit numbers such as 11 and 12, both sharing the leading digit of id key 1.
	 */
	private static Map<Integer, String> baiduEventMapValue = new HashMap<Integer, String>();
	
	
	/**
	 * LinkedHashMap keeps insertion order, so iterating yields the provinces in the order put
	 * below, with the four municipalities first.
	 */
	public static Map<String, String[]> areaMap = new LinkedHashMap<String, String[]>();

	/**
	 * 投注订单状态对应信息
	 */
	private final static HashMap<String, String> STAKE_ORDER_STATUS = new HashMap<String, String>();

	/**
	 * 按关键字获取对应状态
	 */
	public static String getStakeOrderStatus(String key) {
		// Walks every key and compares it with equals instead of calling get; the result is the
		// same as a direct lookup, and a null key simply matches nothing.
		Set<String> keys = STAKE_ORDER_STATUS.keySet();
		for (String k : keys) {
			if (k.equals(key)) {
				return STAKE_ORDER_STATUS.get(k);
			}
		}
		// Unlike the other getters, an unknown or null key here returns the empty string rather
		// than null.
		return "";
	}

	static {
		
		
		// 状态码对应中文描述
		STAKE_ORDER_STATUS.put("0", "交易中");
		// These stake-order codes do not line up with orderStatusMap: here "4" is 部分成功 and "5" is
		// 等待支付, while there "4" is 等待支付 and "6" is 部分成功.
		STAKE_ORDER_STATUS.put("1", "已投注");
		STAKE_ORDER_STATUS.put("2", "成功");
		STAKE_ORDER_STATUS.put("3", "失败");
		STAKE_ORDER_STATUS.put("4", "部分成功");
		STAKE_ORDER_STATUS.put("5", "等待支付");
		STAKE_ORDER_STATUS.put("6", "已过期");
		STAKE_ORDER_STATUS.put("7", "已删除");

		// 接口返回码对应提示
		statusCodeMap.put("10000", "成功");
		statusCodeMap.put("10001", "请输入手机号");
		statusCodeMap.put("10002", "请输入验证码");
		statusCodeMap.put("10003", "请求来源非法");
		statusCodeMap.put("10004", "过于频繁访问");
		statusCodeMap.put("10005", "手机格式错误");
		statusCodeMap.put("10006", "验证码错误");
		statusCodeMap.put("10007", "验证码已失效");
		statusCodeMap.put("10008", "您尝试登录已超过20次，为保证账号安全，请联系客服");
		statusCodeMap.put("10009", "手机号或密码错误");
		statusCodeMap.put("10010", "注册失败");
		statusCodeMap.put("10011", "当前不在登录状态");
		statusCodeMap.put("10012", "请输入有效城市ID号");
		statusCodeMap.put("10013", "传入的地址ID为空");
		statusCodeMap.put("10014", "请传入有效的地址ID");
		statusCodeMap.put("10015", "请填写收货人");
		statusCodeMap.put("10016", "请选择所在地区！");
		statusCodeMap.put("10017", "请选择所在区域！");
		statusCodeMap.put("10018", "请输入详细地址！");
		statusCodeMap.put("10019", "添加地址失败");
		statusCodeMap.put("10020", "请输入有效的性别ID号");
		statusCodeMap.put("10021", "请输入生日日期");
		statusCodeMap.put("10022", "修改地址失败");
		statusCodeMap.put("10023", "没有配菜信息");
		statusCodeMap.put("10024", "登录验证是否请重新登录");
		statusCodeMap.put("10025", "接口错误");
		statusCodeMap.put("10026", "总页数小于请求的页数");
		statusCodeMap.put("10027", "没有优惠券了");
		statusCodeMap.put("10028", "用户订单不匹配");
		statusCodeMap.put("10029", "请上传图片");
		statusCodeMap.put("10030", "该订单已暂停");
		statusCodeMap.put("10031", "请传入订单");
		statusCodeMap.put("10032", "请选择暂停开始时间");
		statusCodeMap.put("10033", "传入信息有误");
		statusCodeMap.put("10034", "正常配送状态的套餐才能暂停");
		statusCodeMap.put("10035", "已完成订单不能暂停");
		statusCodeMap.put("10036", "很遗憾 您已经没有暂停机会");
		statusCodeMap.put("10037", "传入参数错误");
		statusCodeMap.put("10038", "传入暂停开始日期有误");
		statusCodeMap.put("10039", "传入恢复配送时间有误");
		statusCodeMap.put("10040", "正常配送状态的套餐才能暂停");
		statusCodeMap.put("10041", "您有正在暂停状态的订单，不能重复暂停");
		statusCodeMap.put("10042", "至少选择一次配送暂停");
		statusCodeMap.put("10043", "当前已经是最后一页了");
		statusCodeMap.put("10044", "用户昵称为空");
		statusCodeMap.put("10045", "当前没有本期配菜");
		statusCodeMap.put("10046", "该用户没写过发票");
		statusCodeMap.put("10047", "传入的发票或用户有误");
		statusCodeMap.put("10048", "请传入订单类型");
		statusCodeMap.put("10049", "礼品卡验证失败");
		statusCodeMap.put("10050", "请输入礼品卡号");
		statusCodeMap.put("10051", "礼品卡号无效");
		statusCodeMap.put("10052", "礼品卡密码错误");
		statusCodeMap.put("10053", "请传入IP地址");
		statusCodeMap.put("10054", "不要频繁提交");
		statusCodeMap.put("10055", "您的操作过于频繁，请30分钟后再来");
		statusCodeMap.put("10056", "卡号或者密码错误");
		statusCodeMap.put("10057", "卡尚未激活或者已经兑换，如有疑问请拨打400-0000-000咨询。");
		statusCodeMap.put("10058", "该卡没有到激活日期");
		statusCodeMap.put("10059", "该卡已经过期");
		statusCodeMap.put("10060", "礼品卡验证失败");

		
		// Ids 1 to 4 have matching entries in baiduEventMapValue below; ids 5 to 13 have none yet.
		baiduEventMapId.put(1, "download");
		baiduEventMapId.put(2, "register");
		baiduEventMapId.put(3, "register_login");
		baiduEventMapId.put(4, "index");
		
		baiduEventMapId.put(5, "nav");
		baiduEventMapId.put(6, "ticket");
		baiduEventMapId.put(7, "order");
		baiduEventMapId.put(8, "detail");
		baiduEventMapId.put(9, "userinfo");
		baiduEventMapId.put(10, "more");
		baiduEventMapId.put(11, "share");
		baiduEventMapId.put(12, "station");
		baiduEventMapId.put(13, "playType");
		
		
		// 11 and 12 both belong to id 1 (download), 21 to id 2, 31 to id 3 and 41 to id 4.
		baiduEventMapValue.put(11, "基本应用下载");
		baiduEventMapValue.put(12, "扫一扫下载");
		baiduEventMapValue.put(21, "用户注册");
		baiduEventMapValue.put(31, "注册用户登录");
		baiduEventMapValue.put(41, "首页_广告1");
		
		// Each municipality maps to a one-element array holding its own name, so callers can treat
		// every entry as a list of cities.
		areaMap.put("北京", new String[]{"北京"});
		areaMap.put("上海", new String[]{"上海"});
		areaMap.put("天津", new String[]{"天津"});
		areaMap.put("重庆", new String[]{"重庆"});

		// Within each array, cities keep the order written here, because arrays are not reordered
		// the way HashMap keys are.
		areaMap.put("黑龙江", new String[]{
				"哈尔滨", "齐齐哈尔", "牡丹江", "大庆", "伊春", "双鸭山", "鹤岗", "鸡西", "佳木斯", "七台河", "黑河", "绥化", "大兴安岭"});

		areaMap.put("吉林", new String[]{
				"长春", "延边", "吉林", "白山", "白城", "四平", "松原", "辽源", "大安", "通化"});

		areaMap.put("辽宁", new String[]{
				"沈阳", "大连", "葫芦岛", "旅顺", "本溪", "抚顺", "铁岭", "辽阳", "营口", "阜新", "朝阳", "锦州", "丹东", "鞍山"});

		areaMap.put("内蒙古", new String[]{
				"呼和浩特", "呼伦贝尔", "锡林浩特", "包头", "赤峰", "海拉尔", "乌海", "鄂尔多斯", "通辽"});

		areaMap.put("河北", new String[]{
				"石家庄", "唐山", "张家口", "廊坊", "邢台", "邯郸", "沧州", "衡水", "承德", "保定", "秦皇岛"});

		areaMap.put("河南", new String[]{
				"郑州", "开封", "洛阳", "平顶山", "焦作", "鹤壁", "新乡", "安阳", "濮阳", "许昌", "漯河", "三门峡", "南阳", "商丘", "信阳", "周口", "驻马店"});

		areaMap.put("山东", new String[]{
				"济南", "青岛", "淄博", "威海", "曲阜", "临沂", "烟台", "枣庄", "聊城", "济宁", "菏泽", "泰安", "日照", "东营", "德州", "滨州", "莱芜", "潍坊"});

		areaMap.put("山西", new String[]{
				"太原", "阳泉", "晋城", "晋中", "临汾", "运城", "长治", "朔州", "忻州", "大同", "吕梁"});

		areaMap.put("江苏", new String[]{
				"南京", "苏州", "昆山", "南通", "太仓", "吴县", "徐州", "宜兴", "镇江", "淮安", "常熟", "盐城", "泰州", "无锡", "连云港", "扬州", "常州", "宿迁"});

		areaMap.put("安徽", new String[]{
				"合肥", "巢湖", "蚌埠", "安庆", "六安", "滁州", "马鞍山", "阜阳", "宣城", "铜陵", "淮北", "芜湖", "毫州", "宿州", "淮南", "池州"});

		areaMap.put("陕西", new String[]{
				"西安", "韩城", "安康", "汉中", "宝鸡", "咸阳", "榆林", "渭南", "商洛", "铜川", "延安"});

		areaMap.put("宁夏", new String[]{
				"银川", "固原", "中卫", "石嘴山", "吴忠"});

		areaMap.put("甘肃", new String[]{
				"兰州", "白银", "庆阳", "酒泉", "天水", "武威", "张掖", "甘南", "临夏", "平凉", "定西", "金昌"});

		areaMap.put("青海", new String[]{
				"西宁", "海北", "海西", "黄南", "果洛", "玉树", "海东", "海南"});

		areaMap.put("湖北", new String[]{
				"武汉", "宜昌", "黄冈", "恩施", "荆州", "神农架", "十堰", "咸宁", "襄樊", "孝感", "随州", "黄石", "荆门", "鄂州"});

		areaMap.put("湖南", new String[]{
				"长沙", "邵阳", "常德", "郴州", "吉首", "株洲", "娄底", "湘潭", "益阳", "永州", "岳阳", "衡阳", "怀化", "韶山", "张家界"});

		areaMap.put("浙江", new String[]{
				"杭州", "湖州", "金华", "宁波", "丽水", "绍兴", "雁荡山", "衢州", "嘉兴", "台州", "舟山", "温州"});

		areaMap.put("江西", new String[]{
				"南昌", "萍乡", "九江", "上饶", "抚州", "吉安", "鹰潭", "宜春", "新余", "景德镇", "赣州"});

		areaMap.put("福建", new String[]{
				"福州", "厦门", "龙岩", "南平", "宁德", "莆田", "泉州", "三明", "漳州"});

		areaMap.put("贵州", new String[]{
				"贵阳", "安顺", "赤水", "遵义", "铜仁", "六盘水", "毕节", "凯里", "都匀"});

		areaMap.put("四川", new String[]{
				"成都", "泸州", "内江", "凉山", "阿坝", "巴中", "广元", "乐山", "绵阳", "德阳", "攀枝花", "雅安", "宜宾", "自贡", "甘孜州", "达州", "资阳", "广安", "遂宁", "眉山", "南充"});

		areaMap.put("广东", new String[]{
				"广州", "深圳", "潮州", "韶关", "湛江", "惠州", "清远", "东莞", "江门", "茂名", "肇庆", "汕尾", "河源", "揭阳", "梅州", "中山", "德庆", "阳江", "云浮", "珠海", "汕头", "佛山"});

		areaMap.put("广西", new String[]{
				"南宁", "桂林", "阳朔", "柳州", "梧州", "玉林", "桂平", "贺州", "钦州", "贵港", "防城港", "百色", "北海", "河池", "来宾", "崇左"});

		areaMap.put("云南", new String[]{
				"昆明", "保山", "楚雄", "德宏", "红河", "临沧", "怒江", "曲靖", "思茅", "文山", "玉溪", "昭通", "丽江", "大理"});

		areaMap.put("海南", new String[]{
				"海口", "三亚", "儋州", "琼山", "通什", "文昌"});

		areaMap.put("新疆", new String[]{
				"乌鲁木齐", "阿勒泰", "阿克苏", "昌吉", "哈密", "和田", "喀什", "克拉玛依", "石河子", "塔城", "库尔勒", "吐鲁番", "伊宁"});

		

		// 交易类型
		tradeTypeMap.put("CHARGE_UP", "充值");
		// Keys are uppercase and matched case-sensitively, so getTradeType("charge_up") returns
		// null while "CHARGE_UP" returns 充值.
		tradeTypeMap.put("CHARGE_DOWN", "充值失败");
		tradeTypeMap.put("ENCASH_FREEZE", "提现");
		tradeTypeMap.put("ENCASH_UNFREEZE", "提现失败");

		// 订单状态
		orderStatusMap.put("0", "待交易");
		// Codes 0 to 3 agree with orderdetailStatusMap, but 4 to 6 differ: "4" here is 等待支付, while
		// in the detail map it is 部分成功. The two maps cannot be swapped for each other.
		orderStatusMap.put("1", "交易中");
		orderStatusMap.put("2", "交易成功");
		orderStatusMap.put("3", "交易失败");
		orderStatusMap.put("4", "等待支付");
		orderStatusMap.put("5", "未支付");
		orderStatusMap.put("6", "部分成功");

		// 订单明细状态
		orderdetailStatusMap.put("0", "待交易");
		// Keep this numbering separate from orderStatusMap; only codes 0 to 3 mean the same in
		// both.
		orderdetailStatusMap.put("1", "交易中");
		orderdetailStatusMap.put("2", "交易成功");
		orderdetailStatusMap.put("3", "交易失败");
		orderdetailStatusMap.put("4", "部分成功");
		orderdetailStatusMap.put("5", "等待支付");
		orderdetailStatusMap.put("6", "未支付");

		// 追号期次状态
		bookIssueStatusMap.put("0", "等待追号");
		// Issue codes mean something different from bookStatusMap: here "3" is 交易失败, while there
		// it is 等待支付.
		bookIssueStatusMap.put("1", "交易中");
		bookIssueStatusMap.put("2", "交易成功");
		bookIssueStatusMap.put("3", "交易失败");
		bookIssueStatusMap.put("4", "部分成功");
		bookIssueStatusMap.put("5", "取消追号");
		bookIssueStatusMap.put("6", "等待支付");
		bookIssueStatusMap.put("7", "未支付");

		// 追号状态
		bookStatusMap.put("0", "等待追号");
		bookStatusMap.put("1", "正常追号");
		bookStatusMap.put("2", "追号完成");
		bookStatusMap.put("3", "等待支付");
		bookStatusMap.put("4", "未支付");

		// 中奖情况
		prizeStatusMap.put("3", "已派奖");
		// Entries are put in descending order, but a HashMap keeps no order, so the put order has
		// no effect.
		prizeStatusMap.put("2", "已中奖");
		prizeStatusMap.put("1", "未中奖");
		prizeStatusMap.put("0", "未开奖");

		// 停追类型
		stopTypeMap.put("2", "大奖停追");
		// Three stop modes, keyed "0" to "2"; any other code yields null.
		stopTypeMap.put("1", "中奖停追");
		stopTypeMap.put("0", "不停追");

		// 提现状态
		withDrawStatusMap.put("0", "待审核");
		// Seven states keyed "0" to "6"; "6" is the only one that also says the money was
		// returned.
		withDrawStatusMap.put("1", "处理中");
		withDrawStatusMap.put("2", "成功");
		withDrawStatusMap.put("3", "失败");
		withDrawStatusMap.put("4", "审核未通过");
		withDrawStatusMap.put("5", "待处理");
		withDrawStatusMap.put("6", "提现失败,已返款");

		/**
		 * 充值类型 0银联 1IPS 2支付宝 3代销商管理资金下，代销商账户和投注用户账户的资金流水(河北) 4刷卡
		 */
		chargeTypeMap.put("0", "银联");
		// Keys match the codes listed in the block comment above.
		chargeTypeMap.put("1", "IPS");
		chargeTypeMap.put("2", "支付宝");
		chargeTypeMap.put("3", "代销商管理资金下，代销商账户和投注用户账户的资金流水(河北)");
		chargeTypeMap.put("4", "刷卡");

		// 活动渠道类型
		activityRangeMap.put("0", "网站WEB");
		// Channel codes "0" to "5", read through getActivityRangeMap.
		activityRangeMap.put("1", "手机WAP");
		activityRangeMap.put("2", "语音IVR");
		activityRangeMap.put("3", "短信");
		activityRangeMap.put("4", "手机客户端(安卓版)");
		activityRangeMap.put("5", "手机客户端(苹果版)");

		// Activity kinds keyed "0" to "3".
		activityTypeMap.put("0", "充值活动");
		activityTypeMap.put("1", "注册活动");
		activityTypeMap.put("2", "生成礼券码活动");
		activityTypeMap.put("3", "购彩活动");

		// Only "0", "2" and "4" exist, so a lookup with "1" or "3" returns null.
		activityGoucaiWayMap.put("0", "直投");
		activityGoucaiWayMap.put("2", "追号");
		activityGoucaiWayMap.put("4", "套餐");
		
		

		// 银行对应卡bin
		bankNumberMap.put("工商银行", "427020,427030,530990,622230,622235,622210,622215,622200,955880");
		// Prefixes are not all six digits (for example 49102 and 53591), so callers must not
		// assume a fixed prefix length.
		bankNumberMap.put("农业银行", "552599,404119,404121,519412,403361,558730,520083,520082,519413,49102,404120,404118,53591,404117,622836,622837,622848");
		bankNumberMap.put("广东发展", "622568,520152,520382,911121,548844");
		bankNumberMap.put("兴业银行", "451289,622902,622901,527414,524070,486493,486494,451290,523036,486861,622922");
		bankNumberMap.put("华夏银行", "539867,528709,523959,622637,622636,528708,539868");
		bankNumberMap.put("深圳发展", "435744,622526,435745,998801,998802,622525,622538");
		bankNumberMap.put("上海银行", "402674,622892");

		/**
		 * 交易卡银行对应码
		 */
		backCardCodeMap.put("厦门国际", "781");
		// 27 entries, including the 未知银行 entry with code 9999.
		backCardCodeMap.put("工商银行", "102");
		backCardCodeMap.put("建设银行", "105");
		backCardCodeMap.put("中国银行", "104");
		backCardCodeMap.put("浦东发展", "310");
		backCardCodeMap.put("恒丰银行", "315");
		backCardCodeMap.put("徽商银行", "319");
		backCardCodeMap.put("农业银行", "103");
		backCardCodeMap.put("交通银行", "301");
		backCardCodeMap.put("上海银行", "311");
		backCardCodeMap.put("商业银行", "313");
		backCardCodeMap.put("招商银行", "308");
		backCardCodeMap.put("中信银行", "302");
		backCardCodeMap.put("民生银行", "305");
		backCardCodeMap.put("光大银行", "303");
		backCardCodeMap.put("深圳发展", "307");
		backCardCodeMap.put("华夏银行", "304");
		backCardCodeMap.put("邮政储蓄", "100");
		backCardCodeMap.put("兴业银行", "309");
		backCardCodeMap.put("汇丰银行", "501");
		backCardCodeMap.put("广东发展", "306");
		backCardCodeMap.put("农信社", "402");
		backCardCodeMap.put("未知银行", "9999");
		backCardCodeMap.put("渤海银行", "318");
		backCardCodeMap.put("浙商银行", "316");
		backCardCodeMap.put("农业发展", "203");
		backCardCodeMap.put("农行上海分行", "9103");

		// Exact inverse of backCardCodeMap: for example "308" gives 招商银行, and 招商银行 gives "308"
		// there.
		codeChangeBackNameMap.put("308", "招商银行");
		codeChangeBackNameMap.put("105", "建设银行");
		codeChangeBackNameMap.put("102", "工商银行");
		codeChangeBackNameMap.put("103", "农业银行");
		codeChangeBackNameMap.put("301", "交通银行");
		codeChangeBackNameMap.put("104", "中国银行");
		codeChangeBackNameMap.put("310", "浦东发展");
		codeChangeBackNameMap.put("311", "上海银行");
		codeChangeBackNameMap.put("781", "厦门国际");
		codeChangeBackNameMap.put("315", "恒丰银行");
		codeChangeBackNameMap.put("319", "徽商银行");
		codeChangeBackNameMap.put("313", "商业银行");
		codeChangeBackNameMap.put("302", "中信银行");
		codeChangeBackNameMap.put("305", "民生银行");
		codeChangeBackNameMap.put("303", "光大银行");
		codeChangeBackNameMap.put("307", "深圳发展");
		codeChangeBackNameMap.put("304", "华夏银行");
		codeChangeBackNameMap.put("100", "邮政储蓄");
		codeChangeBackNameMap.put("309", "兴业银行");
		codeChangeBackNameMap.put("501", "汇丰银行");
		codeChangeBackNameMap.put("306", "广东发展");
		codeChangeBackNameMap.put("402", "农信社");
		codeChangeBackNameMap.put("9999", "未知银行");
		codeChangeBackNameMap.put("318", "渤海银行");
		codeChangeBackNameMap.put("316", "浙商银行");
		codeChangeBackNameMap.put("203", "农业发展");
		codeChangeBackNameMap.put("9103", "农行上海分行");

		// Names come from the same 27 keys as backCardCodeMap; a name added there needs an entry
		// here to appear in this ordered list.
		codeChangeBackNameList.add("工商银行");
		codeChangeBackNameList.add("建设银行");
		codeChangeBackNameList.add("招商银行");
		codeChangeBackNameList.add("农业银行");
		codeChangeBackNameList.add("交通银行");
		codeChangeBackNameList.add("中国银行");
		codeChangeBackNameList.add("浦东发展");
		codeChangeBackNameList.add("上海银行");
		codeChangeBackNameList.add("厦门国际");
		codeChangeBackNameList.add("恒丰银行");
		codeChangeBackNameList.add("徽商银行");
		codeChangeBackNameList.add("商业银行");
		codeChangeBackNameList.add("中信银行");
		codeChangeBackNameList.add("民生银行");
		codeChangeBackNameList.add("光大银行");
		codeChangeBackNameList.add("深圳发展");
		codeChangeBackNameList.add("华夏银行");
		codeChangeBackNameList.add("邮政储蓄");
		codeChangeBackNameList.add("兴业银行");
		codeChangeBackNameList.add("汇丰银行");
		codeChangeBackNameList.add("广东发展");
		codeChangeBackNameList.add("农信社");
		codeChangeBackNameList.add("未知银行");
		codeChangeBackNameList.add("渤海银行");
		codeChangeBackNameList.add("浙商银行");
		codeChangeBackNameList.add("农业发展");
		codeChangeBackNameList.add("农行上海分行");

		/**
		 * 充值卡bin充值类型（2.支付宝;8.站主充值;999.全部充值）
		 */
		backCardTypeMap.put("2", "支付宝");
		// Keys are "2", "8" and "999", taken from the block comment above.
		backCardTypeMap.put("8", "站主充值");
		backCardTypeMap.put("999", "全部充值");

		/**
		 * 礼券码状态
		 */
		giftTypeMap.put("0", "未领取");
		// Gift code states "0" to "6"; "3" and "6" are both expiry states, reached from different
		// prior states.
		giftTypeMap.put("1", "已领取");
		giftTypeMap.put("2", "已使用");
		giftTypeMap.put("3", "领取已过期");
		giftTypeMap.put("4", "使用未成功");
		giftTypeMap.put("5", "赠送");
		giftTypeMap.put("6", "未领取已过期");

		/**
		 * 投注站状态
		 */
		stationTypeMap.put("0", "待审核");
		// Besides "0" to "3", the map holds the four-digit code "9065", so a caller may pass a
		// full status code as well as a state digit.
		stationTypeMap.put("1", "运行中(即正常)");
		stationTypeMap.put("2", "冻结");
		stationTypeMap.put("3", "关站");
		stationTypeMap.put("9065", "投注站已不可用");
	}

	public static String checkStatus(RespHeader respHeader) {

		// Returns the message only when the status is not "000" and the message is non-empty; a
		// null status counts as not successful. With status "501" and message "x" the result is
		// "x", while a "000" status gives null whatever the message says. A null respHeader throws
		// NullPointerException.
		if (!SUCCESS.equals(respHeader.status) && respHeader.msg != null && !"".equals(respHeader.msg)) {
			return respHeader.msg;
		}
		// null means either success or a failure with no message, so callers cannot tell those two
		// cases apart from the result alone.
		return null;
	}

	/**
	 * 根据类型code获取交易类型名称
	 */
	public static String getTradeType(String code) {
		// Shared getter pattern: a missing code makes get return null, and "".equals(null) is
		// false, so the caller gets null. UNKNOW_ERROR_MSG is returned only when the stored text
		// is the empty string.
		String errMsg = tradeTypeMap.get(code);
		// The second get repeats the first lookup, so the result always matches errMsg whenever
		// the fallback is not taken.
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : tradeTypeMap.get(code);
	}

	/**
	 * 根据状态code获取停追类型名称
	 */
	public static String getStopType(String code) {
		// For example "2" gives 大奖停追, and "3" gives null.
		String errMsg = stopTypeMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : stopTypeMap.get(code);
	}

	/**
	 * 根据状态code获取订单状态
	 */
	public static String getOrderStatus(String code) {
		// For example "4" gives 等待支付 here, not 部分成功.
		String errMsg = orderStatusMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : orderStatusMap.get(code);
	}

	/**
	 * 根据状态code获取订单明细状态
	 */
	public static String getOrderdetailStatus(String code) {
		// For example "4" gives 部分成功 here, unlike getOrderStatus.
		String errMsg = orderdetailStatusMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : orderdetailStatusMap.get(code);
	}

	/**
	 * 根据状态code获取中奖情况
	 */
	public static String getPrizeStatus(String code) {
		// For example "3" gives 已派奖.
		String errMsg = prizeStatusMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : prizeStatusMap.get(code);
	}

	/**
	 * 根据状态code获取追号状态
	 */
	public static String getbookStatusMap(String code) {
		// For example "2" gives 追号完成.
		String errMsg = bookStatusMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : bookStatusMap.get(code);
	}

	/**
	 * 根据状态code获取追号期次状态
	 */
	public static String getbookIssueStatus(String code) {
		// For example "5" gives 取消追号.
		String errMsg = bookIssueStatusMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : bookIssueStatusMap.get(code);
	}

	/**
	 * 根据状态code获取提现状态
	 */
	public static String getWithDrawStatus(String code) {
		// For example "6" gives 提现失败,已返款.
		String errMsg = withDrawStatusMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : withDrawStatusMap.get(code);
	}

	/**
	 * 根据状态code获取充值状态
	 */
	public static String getChargeStatus(String code) {
		String errMsg = chargeStatusMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : chargeStatusMap.get(code);
	}

	/**
	 * 根据状态code获取充值类型
	 */
	public static String getChargeType(String code) {
		// For example "2" gives 支付宝.
		String errMsg = chargeTypeMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : chargeTypeMap.get(code);
	}

	/**
	 * 根据银行名称获取银行卡bin
	 */
	public static String getbankNumberM(String code) {
		// The key is a bank name and the result is the raw comma-separated prefix string, or null
		// for a bank not listed.
		String errMsg = bankNumberMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : bankNumberMap.get(code);
	}

	/**
	 * 根据code获取活动类型
	 */
	public static String getActivityType(String code) {
		// For example "3" gives 购彩活动.
		String errMsg = activityTypeMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : activityTypeMap.get(code);
	}

	/**
	 * 根据code获购彩方式
	 */
	public static String getActivityGoucaiWayMap(String code) {
		// For example "2" gives 追号, and "1" gives null.
		String errMsg = activityGoucaiWayMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : activityGoucaiWayMap.get(code);
	}

	/**
	 * 根据code获活动渠道类型
	 */
	public static String getActivityRangeMap(String code) {
		String errMsg = activityGoucaiWayMap.get(code);
		// The returned text is read from activityRangeMap: for example "1" gives null in errMsg,
		// so the fallback is not taken and 手机WAP is returned.
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : activityRangeMap.get(code);
	}

	/**
	 * 根据银行名称获交易卡银行码
	 */
	public static String getBackCardCodeMapMap(String code) {
		// The key is a bank name, for example 招商银行, which gives "308".
		String errMsg = backCardCodeMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : backCardCodeMap.get(code);
	}

	/**
	 * 根据code获充值卡bin充值类型
	 */
	public static String getBackCardTypeMapMap(String code) {
		// For example "999" gives 全部充值.
		String errMsg = backCardTypeMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : backCardTypeMap.get(code);
	}

	/**
	 * 根据交易卡银行码获银行名称
	 */
	public static String getChangeBackNameMapMap(String code) {
		// Reads the public reverse map, so any change callers have made to it shows up here.
		String errMsg = codeChangeBackNameMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : codeChangeBackNameMap.get(code);
	}

	/**
	 * 根据code获礼券码状态
	 */
	public static String getGiftTypeMap(String code) {
		// For example "5" gives 赠送.
		String errMsg = giftTypeMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : giftTypeMap.get(code);
	}

	/**
	 * 根据code获投注站状态
	 */
	public static String getStationTypeMap(String code) {
		// For example "9065" gives 投注站已不可用.
		String errMsg = stationTypeMap.get(code);
		return "".equals(errMsg) ? UNKNOW_ERROR_MSG : stationTypeMap.get(code);
	}

}
