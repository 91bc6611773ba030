/*
 * Holds dictionary codes as string constants, grouped by category. Each group has a category key
 * such as "SF", followed by its code values with the suffixes _01, _02 and so on. Fields in an
 * interface are implicitly public static final, so callers read them as Constant.SF_01, or
 * unqualified in implementing classes.
 */
package com.org.frameImpl;

/**
 * 示例变量定义
 */
public interface Constant {

	/**性别开始**/
	String SF = "SF";//性别		
	String SF_01 = "100101";//男	
	String SF_02 = "100102";//女
	/**性别结束**/
    
	/**有效标识开始**/
	String YXBS = "YXBS";//有效标识		
	String YXBS_01 = "100201";//有效
	String YXBS_02 = "100202";//无效
	/**有效标识结束**/
	
	/**学部开始**/
	String XB = "XB";//学部		
	String XB_01 = "100301";//小学
	String XB_02 = "100302";//中学
	/**学部结束**/

    
	/**用户类型开始**/	
	String YHLX = "YHLX";//用户类型
	String YHLX_01 = "100401";//局级用户
	String YHLX_02 = "100402";//校级用户
	String YHLX_03 = "100403";//囧年级
	/**用户类型结束**/
	
	/**数据库登陆开始**/	
	String SJMJ = "SJMJ";//数据库登陆
	/**
	 * Unlike most groups, these codes are single-digit strings and do not share the six-digit form
	 * used elsewhere.
	 */
	String SJMJ_01 = "1";//全行业
	String SJMJ_02 = "2";//小学
	String SJMJ_03 = "3";//初中
	String SJMJ_04 = "4";//高中
	String SJMJ_05 = "5";//小学区县
	String SJMJ_06 = "6";//初中区县
	String SJMJ_07 = "7";//高中区县
	String SJMJ_08 = "8";//直属小学
	String SJMJ_09 = "9";//直属初中
	/**数据库登陆结束**/
	
	
	/**监管级别开始**/
	String JGJB = "JGJB";//监管级别		
	String JGJB_01 = "100701";//小学
	String JGJB_02 = "100702";//初中
	String JGJB_03 = "100703";//直属小学
	String JGJB_04 = "100704";//直属初中
	String JGJB_05 = "100705";//高中
	/**
	 * The last two codes do not continue the sequence of the ones above, so the _NN suffix cannot
	 * be used to compute a code value.
	 */
	String JGJB_06 = "100798";//住建局
	String JGJB_07 = "100799";//宣传部
	/**监管级别结束**/
	
	
	/**关系方号开始**/
	String GXFH = "GXFH";//关系方号		
	/**
	 * This group holds SQL relational operator text instead of codes. "(+)" is Oracle's outer-join
	 * marker, so these strings are meant to sit between two column expressions.
	 */
	String GXFH_01 = "=";//等于
	String GXFH_02 = "(+)=";//左连接
	String GXFH_03 = "=(+)";//右连接
	String GXFH_04 = "!=";//不等于
	String GXFH_05 = ">";//大于
	String GXFH_06 = ">=";//大于等于
	String GXFH_07 = "<";//小于
	String GXFH_08 = "<=";//小于等于
	/**
	 * IN and NOT IN need a parenthesized list on their right-hand side, not a single value.
	 */
	String GXFH_09 = "IN";//in
	String GXFH_10 = "NOT IN";//not in
	/**关系方号结束**/
	
	/**签约级别开始**/
	String QYBS = "QYBS";//签约级别		
	String QYBS_01 = "100901";//局级
	String QYBS_02 = "100902";//校级
	/**签约级别结束**/
	
	/**政治类别开始**/
	String ZZLB = "ZZLB";//政治类别		
	String ZZLB_01 = "101001";//群众
	String ZZLB_02 = "101002";//共青团员
	String ZZLB_03 = "101003";//民革
	String ZZLB_04 = "101004";//中共党员
	String ZZLB_05 = "101005";//民盟
	String ZZLB_06 = "101006";//民进
	String ZZLB_07 = "101007";//民建
	String ZZLB_08 = "101008";//民建
	String ZZLB_09 = "101099";//其他
	/**政治类别结束**/
	
	/**业务类型开始**/
	String YWLX = "YWLX";//业务类型		
	String YWLX_01 = "101101";//报名
	String YWLX_02 = "101102";//报失
	String YWLX_03 = "101103";//退费
	/**业务类型结束**/
	
	/**挂失类型开始**/
	String GSLX = "GSLX";//挂失类型		
	String GSLX_01 = "101201";//先挂失后解挂
	String GSLX_02 = "101202";//先挂失后销户
	/**挂失类型结束**/

	/**发送状态开始**/
	String TXXXZT = "TXXXZT";//发送状态
	String TXXXZT_01 = "101301";//未发送
	String TXXXZT_02 = "101302";//发送中
	String TXXXZT_03 = "101303";//发送完成
	/**发送状态结束**/
	
	/**发送类型开始**/
	String TXLX = "TXLX";//发送类型
	String TXLX_01 = "101401";//手机短信
	String TXLX_02 = "101402";//微信
	String TXLX_03 = "101403";//邮箱
	/**发送类型结束**/
	
	/**厂家类型开始**/
	String TXCJLX = "TXCJLX";//厂家类型
	String TXCJLX_01 = "101501";//移动
	String TXCJLX_02 = "101502";//联通
	/**厂家类型结束**/

	/**银行权限开始**/
	String YHQX = "YHQX";//银行权限
	/**
	 * These codes start at "0", whereas the other numbered groups start their _01 entry at a
	 * nonzero value.
	 */
	String YHQX_01 = "0";//全专栏树
	String YHQX_02 = "1";//建行模板
	String YHQX_03 = "2";//交行模板
	/**银行权限结束**/
	
}
