/*
 * Holds one order as a plain data object: private fields for ids, prices, quantities, status
 * codes, shop and goods details, reached through getters and setters. Most accessors pass values
 * straight through, but three getters change what they return: getBusName falls back to
 * busNickName, getPatternName turns null into an empty string, and getApplyTime swaps the letter T
 * for a space. The status field starts at -100 rather than zero.
 */
package com.wellatra.utils.httpapi.bean;

import android.text.TextUtils;

import com.wellatra.rccar.bean.FilesBean;

import java.util.List;

//订单
public class OrderInfoBean {
    private int orderId;  //number true 		订单id
    private String applyTime;  //string true 		订单申请的时间
    private String priceType  ;//	string 	false		1积分2现金
    private int postType  ;//	number 	false		下单类型1拍单2到店自取
    /**
     * Amounts are doubles, and the class never combines price, postage and cutNum itself.
     */
    private double priceNum   ;//	number 	false		商品价格
    private double postage    ;//	number 	false		邮费
    private double   cutNum   ;//	number 	false		抵扣金额
    private int buyNum    ;//	number 	false		购买数量
    private String contactInfo  ;//	string	false		联系方式 ？？？
    private String addressMsg  ;//	string 	true		地址详情
    private int goodsId   ;//	number 	false		商品id
    private String goodsName  ;//	string 	false		商品名称
    private String contacts   ;//	string 	false		联系人
    private int emptionNum    ;//	number 	false		冻结数量
    private int payMethod  ;//	number 	false		支付1线上2线下
    private String payType  ;//	string	false		支付类型1微信2阿里
    private String payTime  ;//	string 	false		支付时间
    private int shopCartId   ;//	number 	false		购物车id
    private int commentState  ;//	number 	false		订单评论状态0未评论1已评论
    private String createDatetime  ;//	string 	false		创建时间 ？？ sjson
    private int patternId   ;//	number 	false		款式id
    private String patternName  ;//	string 	false		款式名字
    /**
     * May stay null when no gifts were given; getGifts hands out this same list.
     */
    private List<GiftsBean> gifts;  //	array 	false		赠品id
    private String filePath  ;//	string 	false		文件路径
    private FilesBean coverFile  ;//	object 	false		{“封面文件信息”}
    private int cancelStatus   ;//	number 	false		0没有取消操作 1申请取消 2取消失败 3取消成功 4退款中 5退款失败 6退款完成
    private double refundStatus  ;//	number 	false		0没有退款操作 1申请退款中 2退款中 3退款失败 4退款完成
    /**
     * Starts at -100, outside the 1 to 7 codes listed, so an order whose status was never set can
     * be told apart from one holding a real code.
     */
    private int status = -100  ;//	number 	false		订单状态1待付款2下单取消3付款失败4待发货5已发货6已完成7已关闭
    private String trackNo  ;//	string 	false		运单号
    private String payServiceNo  ;//	string 	false		第三方支付流水号
    private int unsaleNum  ;//	number 	false		虚拟销量
    private String busNickName  ;//	string 	false		商家昵称
    private String busName  ;//	string 	false		商家名字
    /**
     * avatar, busId and userName carry no field notes; they only pass through their getters and
     * setters.
     */
    private String avatar;
    private int busId;
    private String userName;

    public int getBusId() {
        return busId;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    /**
     * busNickName has no getter and is read only through getBusName as a fallback.
     */
    public void setBusNickName(String busNickName) {
        this.busNickName = busNickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns busName unless it is null or empty, then busNickName, which may itself be null; for
     * example busName "" with busNickName "Shop A" yields "Shop A".
     */
    public String getBusName() {
        if(TextUtils.isEmpty(busName)){
            return  busNickName ;
        }else {
            return busName;
        }
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * Reads postNum, a field distinct from postage that is declared further down among the
     * accessors.
     */
    public double getPostNum() {
        return postNum;
    }

    public void setPostNum(double postNum) {
        this.postNum = postNum;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }

    /**
     * Declared here rather than with the other fields; it has no entry in the field notes above.
     */
    private double postNum;

    public int getEmptionNum() {
        return emptionNum;
    }

    public void setEmptionNum(int emptionNum) {
        this.emptionNum = emptionNum;
    }

    public int getShopCartId() {
        return shopCartId;
    }

    public void setShopCartId(int shopCartId) {
        this.shopCartId = shopCartId;
    }

    /**
     * priceType is kept as a String, so compare it with "1" or "2", not with numbers.
     */
    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public FilesBean getCoverFile() {
        return coverFile;
    }

    public void setCoverFile(FilesBean coverFile) {
        this.coverFile = coverFile;
    }

    public String getAddressMsg() {
        return addressMsg;
    }

    public void setAddressMsg(String addressMsg) {
        this.addressMsg = addressMsg;
    }

    public double getPriceNum() {
        return priceNum;
    }

    public void setPriceNum(double priceNum) {
        this.priceNum = priceNum;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Never returns null: both null and an empty patternName come back as "", so callers can
     * concatenate without a check.
     */
    public String getPatternName() {
        if(TextUtils.isEmpty(patternName)){
            return "" ;
        }
        return patternName;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * payMethod is an int while payType is a String, so their codes are compared differently.
     */
    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayServiceNo() {
        return payServiceNo;
    }

    public void setPayServiceNo(String payServiceNo) {
        this.payServiceNo = payServiceNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    /**
     * Yields -100 until setStatus stores a value.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnsaleNum() {
        return unsaleNum;
    }

    public void setUnsaleNum(int unsaleNum) {
        this.unsaleNum = unsaleNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getPatternId() {
        return patternId;
    }

    public void setPatternId(int patternId) {
        this.patternId = patternId;
    }

    public int getCommentState() {
        return commentState;
    }

    public void setCommentState(int commentState) {
        this.commentState = commentState;
    }

    public double getCutNum() {
        return cutNum;
    }

    public void setCutNum(double cutNum) {
        this.cutNum = cutNum;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this order's
     * gifts.
     */
    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public double getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(double refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Replaces every letter T with a space, so a value shaped like "yyyy-MM-ddTHH:mm:ss" becomes
     * "yyyy-MM-dd HH:mm:ss"; any other T in the text is replaced too, and a null applyTime is
     * returned as null.
     */
    public String getApplyTime() {
        if(applyTime != null){
            return applyTime.replace("T", " ");
        }
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}
